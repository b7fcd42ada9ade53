/*
 * Shows the result of a threat scan: an issue count and a list of flagged apps with trust-all and
 * go-back buttons, or, when nothing is found, an ok animation followed by a native ad.
 * onViewCreated gets a ThreatScanResultViewModel from the injected factory and observes its events
 * for failures and its state for scan status. An Initial status dispatches LoadThreats. A Loaded
 * status with threats fills the adapter. A Loaded status with no threats, or an Empty status,
 * calls showNoIssues, which also clears ThreatsService. Views are fetched through findViewCached,
 * whose map is emptied when the view is destroyed. navigateToMain and the Back callback both
 * replace the local router's screen with the main tabs.
 */
package app.threats.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.scan.presenter.ThreatsService;
import app.antivirus.core.domain.model.Threat;
import app.cleaner.booster.presentation.base.BaseFragment;
import app.home.state.HomeArgs;
import app.home.state.FirstScreenAction;
import app.home.HomeFragment;
import app.main.tabs.MainTabFragment;
import app.antivirus.core.presentation.screens.threats.state.ScanStatus;
import app.antivirus.core.presentation.screens.threats.state.ThreatScanAction;
import app.antivirus.core.presentation.screens.threats.state.ThreatScanEvent;
import app.antivirus.core.presentation.screens.threats.state.ThreatScanState;
import app.antivirus.core.presentation.utils.OverlayHelper;
import app.cleaner.booster.presentation.extensions.ViewAnimator;
import app.notification2.LiveEventSource;
import app.notification2.ViewModelFactory;
import app.ui.decoration.DividerItemDecoration;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.di.Injector;
import compat.activity.BackPressedCompat;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import pl.droidsonroids.gif.GifImageView;

public final class ThreatScanResultFragment extends BaseFragment {
    /**
     * The cast is needed because the Lazy holder is untyped. The adapter is built on the first
     * call and kept in a fragment field, so it survives the view being recreated.
     */
    public final ThreatAdapter getAdapter() {
        return (ThreatAdapter)this.threatAdapter.getValue();
    }
    
    public final Lazy threatAdapter = LazyKt.lazy(ThreatAdapterInitializer.INSTANCE);
    
    /**
     * Reached both from a Loaded status with an empty list and from an Empty status. It clears the
     * stored threats before changing any view. INVISIBLE hides the card, list and button but keeps
     * their space in the layout.
     */
    public final void showNoIssues() {
        ThreatsService threatsService = this.threatsService;
        threatsService.clearThreats();
        TextView textView = (TextView)findViewCached(R.id.textViewIssues);
        textView.setText(getString(R.string.issues, new Object[] { Integer.valueOf(0) }));
        CardView materialCardView = (CardView)findViewCached(R.id.cardView);
        materialCardView.setVisibility(View.INVISIBLE);
        RecyclerView recyclerView = (RecyclerView)findViewCached(R.id.recyclerViewThreats);
        recyclerView.setVisibility(View.INVISIBLE);
        Button button = (Button)findViewCached(R.id.buttonTrustAll);
        button.setVisibility(View.INVISIBLE);
        View view = findViewCached(R.id.no_issue_layout);
        view.setVisibility(View.VISIBLE);
        GifImageView gifImageView = (GifImageView)findViewCached(R.id.imageViewAnimation);
        ViewAnimator.playAnimation(gifImageView, R.raw.ok, true, new NativeBannerAction());
        ((Button)findViewCached(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FirebaseAnalytics firebaseAnalytics = ThreatScanResultFragment.this.analytics;
                firebaseAnalytics.logEvent("threats_btn_ok", null);
                ThreatScanResultFragment.this.navigateToMain();
            }
        });
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        firebaseAnalytics.logEvent("threats_screen_complete", (Bundle)null);
    }
    
    // Loads the native ad banner once the "ok" animation has been played.
    private final class NativeBannerAction implements Function0<Unit> {
        @Override
        public Unit invoke() {
            TemplateView nativeBanner = (TemplateView)findViewCached(R.id.nativeBanner);
            // findViewCached returns null once the fragment has no view, which can happen if the
            // animation finishes after the view is gone.
            if (nativeBanner != null) {
                ThreatScanResultFragment fragment = ThreatScanResultFragment.this;
                AdRequest adRequest = fragment.adRequest;
                Context context = fragment.requireContext();
                ViewAnimator.loadNativeAd(nativeBanner, adRequest, context);
            }
            return Unit.INSTANCE;
        }
    }
    
    public ViewModelFactory factory;
    
    public ThreatScanResultViewModel viewModel;

    public Router localRouter;
    public ThreatsService threatsService;
    public FirebaseAnalytics analytics;
    public AdRequest adRequest;
    public HashMap findViewCache;
    public final Lazy overlayHelper;

    /**
     * Memoizes findViewById results per id in a map that is created on first use. It returns null
     * when getView is null, before the view exists or after it is destroyed. The map is emptied in
     * onDestroyView so that views from an old hierarchy are never returned.
     */
    public View findViewCached(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Works in two steps. It first opens Home with HomeArgs(true) through the base class's
     * openScreen. It then has the local router replace the current screen with the main tab
     * fragment, whose first screen is Home with HomeArgs(false). Both the ok button and
     * onBackPressed reach this method.
     */
    public final void navigateToMain() {
        openScreen(FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(true)));
        Router router = this.localRouter;
        FragmentScreen firstShowScreen = FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(false));
        router.replaceScreen(FragmentScreen.Companion.invoke(MainTabFragment.class.getName(), true, new FirstScreenAction(firstShowScreen)));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate so that the injected fields are already set when
        // the base class's onCreate runs.
        Injector.inject(this);
        super.onCreate(bundle);
        ComponentActivity activity = requireActivity();
        OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
        // Builds the same main-tab screen as the second step of navigateToMain; the callback
        // argument is not used.
        final class BackPressedHandler implements Function1<OnBackPressedCallback, Unit> {
            @Override
            public Unit invoke(OnBackPressedCallback callback) {
                Router router = ThreatScanResultFragment.this.localRouter;
                FragmentScreen firstShowScreen = FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(false));
                router.replaceScreen(FragmentScreen.Companion.invoke(MainTabFragment.class.getName(), true, new FirstScreenAction(firstShowScreen)));
                return Unit.INSTANCE;
            }
        }
        // This fragment owns the callback, so it takes Back only while this screen is started; it
        // starts enabled. Unlike navigateToMain, this back handler only replaces the screen and
        // does not open Home first.
        BackPressedCompat.addCallback(dispatcher, this, true, new BackPressedHandler());
    }

    @Override
    public void onDestroyView() {
        // The cached views belong to the hierarchy being destroyed, so keeping them would hand old
        // views to code running on the next view.
        super.onDestroyView();
        HashMap findViewCache = this.findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewModelFactory factory = this.factory;
        // The provider is scoped to this fragment, so the view model outlives view re-creation. It
        // is also stored in a field because the state observer dispatches LoadThreats through it.
        ThreatScanResultViewModel scanViewModel = new ViewModelProvider(this, factory).get(ThreatScanResultViewModel.class);
        viewModel = scanViewModel;
        LiveEventSource events = scanViewModel.events;
        LifecycleOwner owner = getViewLifecycleOwner();
        // Observing with the view lifecycle owner stops callbacks once the view is destroyed. Only
        // Failure events are handled; any other event is ignored.
        events.observe(owner, new Observer() {
            @Override
            public void onChanged(Object o) {
                ThreatScanEvent event = (ThreatScanEvent) o;
                BaseFragment fragment = ThreatScanResultFragment.this;
                if (event instanceof ThreatScanEvent.Failure) {
                    fragment.handleError(((ThreatScanEvent.Failure) event).error);
                }
            }
        });
        scanViewModel.state.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                ThreatScanState state = (ThreatScanState) o;
                ThreatScanResultFragment fragment = ThreatScanResultFragment.this;
                ScanStatus status = state.status;
                // Initial means no threats have been loaded yet. Dispatching LoadThreats leads to
                // a later state emission that carries the result.
                if (status instanceof ScanStatus.Initial) {
                    ThreatScanResultViewModel currentViewModel = fragment.viewModel;
                    currentViewModel.dispatch(ThreatScanAction.LoadThreats.INSTANCE);
                } else if (status instanceof ScanStatus.Loaded) {
                    List<Threat> threats = state.threats;
                    // The count is logged as issues_count and used to format the issues text; for
                    // example, 3 threats log 3 and the issues string is formatted with 3.
                    int size = threats.size();
                    Bundle params = new Bundle();
                    params.putInt("issues_count", size);
                    FirebaseAnalytics firebaseAnalytics = fragment.analytics;
                    firebaseAnalytics.logEvent("threats_screen_issues", params);
                    TextView textViewIssues = (TextView) fragment.findViewCached(R.id.textViewIssues);
                    textViewIssues.setText(fragment.getString(R.string.issues, Integer.valueOf(threats.size())));
                    // An empty Loaded list falls through to the same no-issue screen as an Empty
                    // status.
                    if (!threats.isEmpty()) {
                        CardView cardView = (CardView) fragment.findViewCached(R.id.cardView);
                        cardView.setVisibility(View.VISIBLE);
                        RecyclerView recyclerView = (RecyclerView) fragment.findViewCached(R.id.recyclerViewThreats);
                        recyclerView.setVisibility(View.VISIBLE);
                        Button button = (Button) fragment.findViewCached(R.id.buttonTrustAll);
                        button.setVisibility(View.VISIBLE);
                        TextView textViewThreatsWarning = (TextView) fragment.findViewCached(R.id.textViewThreatsWarning);
                        textViewThreatsWarning.setText(Html.fromHtml(fragment.getString(R.string.threats_warning,
                                Integer.valueOf(threats.size()))));
                        ThreatAdapter adapter = fragment.getAdapter();
                        // Clearing the list and then adding all threats replaces the contents in
                        // place, because the adapter keeps its own list instance.
                        // notifyDataSetChanged then rebinds every row.
                        adapter.threats.clear();
                        adapter.threats.addAll(threats);
                        adapter.notifyDataSetChanged();
                    } else {
                        fragment.showNoIssues();
                    }
                } else if (status instanceof ScanStatus.Empty) {
                    fragment.showNoIssues();
                }
            }
        });
        // The warning text is formatted with zero until a Loaded state with threats overwrites it.
        // Html.fromHtml renders any markup in the string resource.
        TextView textViewThreatsWarning = (TextView) findViewCached(R.id.textViewThreatsWarning);
        textViewThreatsWarning.setText(Html.fromHtml(getString(R.string.threats_warning, Integer.valueOf(0))));
        ((Button) findViewCached(R.id.buttonTrustAll)).setOnClickListener(new ResultButtonClickListener(0, this));
        ((Button) findViewCached(R.id.buttonGoBack)).setOnClickListener(new ResultButtonClickListener(1, this));
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerViewThreats);
        recyclerView.setAdapter(getAdapter());
        ((RecyclerView) findViewCached(R.id.recyclerViewThreats)).setHasFixedSize(true);
        RecyclerView recyclerViewThreats = (RecyclerView) findViewCached(R.id.recyclerViewThreats);
        RecyclerView recyclerViewForContext = (RecyclerView) findViewCached(R.id.recyclerViewThreats);
        Context context = recyclerViewForContext.getContext();
        Context requiredContext = requireContext();
        // Spacing of 8 is converted by dpToPx against the required context before it is given to
        // the divider decoration.
        int spacing = ViewAnimator.dpToPx(8, requiredContext);
        recyclerViewThreats.addItemDecoration(new DividerItemDecoration(context, spacing));
        ThreatAdapter adapter = getAdapter();
        // The listener is reassigned on every view creation, so row taps reach this fragment
        // instance.
        ThreatSelectionListener listener = new ThreatSelectionListener(this);
        adapter.onThreatClick = listener;
    }

    public ThreatScanResultFragment() {
        super(R.layout.fragment_threat_scan_result);
        final class OverlayHelperFactory implements Function0<OverlayHelper> {
            @Override
            public OverlayHelper invoke() {
                Context context = ThreatScanResultFragment.this.requireContext();
                OverlayCallback callback = new OverlayCallback(ThreatScanResultFragment.this);
                return new OverlayHelper(context, callback);
            }
        }
        // Lazy creation defers requireContext to first use. A constructor runs before the fragment
        // is attached, when no context exists yet.
        overlayHelper = LazyKt.lazy(new OverlayHelperFactory());
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap findViewCache = this.findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handled here goes through navigateToMain, so Home is opened before the replace. The
        // dispatcher callback registered in onCreate only replaces the screen.
        navigateToMain();
    }
}
