/*
 * Runs the total scan screen: it gets a TotalScanViewModel, observes its states and events with
 * the view lifecycle and plays the binocular GIF through Glide. The fragment itself starts the
 * scan work when the Start state arrives. It fills the view model's texts, starts two RxJava
 * interval timers and hands their subscriptions to the view model, then starts the ad load.
 * Progress states update a percentage label and a circular bar, and ShowText events replace the
 * status line. Views are reached through an id-keyed cache that onDestroyView empties.
 */
package c.a.a.a.a.total;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.state.FirstScreenAction;
import app.home.state.HomeArgs;
import app.home.HomeFragment;
import app.main.tabs.MainTabFragment;
import c.a.a.a.a.total.state.TotalScanEvent;
import c.a.a.a.a.total.state.TotalScanState;
import app.cleaner.booster.presentation.extensions.ViewAnimator;
import app.cleaner.booster.presentation.base.BaseFragment;
import app.notification2.LiveEventSource;
import app.notification2.ViewModelFactory;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import app.di.Injector;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.DU.antivirus.cleaner.boosterapp.presentation.custom.progressbar.CircleProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Screen for the total scan. It follows TotalScanViewModel: states drive progress and finish
 * handling, and events drive the status text. On Start it loads an ad; on Finished it shows it if
 * it is loaded, otherwise it navigates to the main tabs with Home as the first screen.
 */
public final class TotalScanFragment extends BaseFragment {
    /**
     * Provides the view model in onViewCreated, which throws if this is still null at that point.
     */
    public ViewModelFactory factory;

    public TotalScanViewModel viewModel;

    /**
     * Passed to the ad load on Start without a null check, then checked on Finished, where null
     * throws.
     */
    public InterstitialAd interstitialAd;

    /**
     * Needed both to start the ad load on Start and on Finished, where a null value throws before
     * the ad is checked.
     */
    public AdRequest adRequest;

    /**
     * Opens the main tabs on Finished when no ad is loaded.
     */
    public Router router;

    public static final int initialState = 0;

    /**
     * Maps view ids to the views found under getView(); stays null until the first getCachedView
     * call.
     */
    public HashMap viewCache;

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps getCachedView from handing out views of the
        // old hierarchy once a new view exists.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so the public fields are set before any later
        // lifecycle step reads them.
        Injector.inject(this);
        super.onCreate(bundle);
    }

    public TotalScanFragment() {
        super(R.layout.fragment_total_scan);
    }

    /**
     * Returns the view with id i under getView() and caches it by id. Returns null while getView() is
     * null. A cached null counts as a miss and is looked up again.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);

        if (view != null) {
            return view;
        }
        View root = this.getView();
        if (root == null) {
            return null;
        }
        view = root.findViewById(i);
        this.viewCache.put(i, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ViewModelProvider.Factory viewModelFactory = this.factory;
        if (viewModelFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("factory");
            throw null;
        }
        // A provider scoped to this fragment returns the same view model for the fragment's
        // lifetime, including across configuration changes.
        TotalScanViewModel scanModel = new ViewModelProvider(this, viewModelFactory).get(TotalScanViewModel.class);
        Intrinsics.checkNotNullExpressionValue(scanModel, "ViewModelProvider(this, \u2026ctory).get(T::class.java)");
        this.viewModel = scanModel;
        // Observing with the view lifecycle owner stops delivery after onDestroyView and resumes
        // it for the next view.
        scanModel.stateLive.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                TotalScanState state = (TotalScanState) value;
                if (state instanceof TotalScanState.Start) {
                    TotalScanViewModel viewModel = TotalScanFragment.this.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    String checkingApps = TotalScanFragment.this.getString(R.string.checking_install_apps);
                    Intrinsics.checkNotNullExpressionValue(checkingApps, "getString(R.string.checking_install_apps)");
                    String updatingDatabase = TotalScanFragment.this.getString(R.string.updating_threats_database);
                    Intrinsics.checkNotNullExpressionValue(updatingDatabase, "getString(R.string.updating_threats_database)");
                    String detectingCpuUsage = TotalScanFragment.this.getString(R.string.detecting_cpu_usage);
                    Intrinsics.checkNotNullExpressionValue(detectingCpuUsage, "getString(R.string.detecting_cpu_usage)");
                    String detectingJunkFiles = TotalScanFragment.this.getString(R.string.detecting_junk_files);
                    Intrinsics.checkNotNullExpressionValue(detectingJunkFiles, "getString(R.string.detecting_junk_files)");
                    // The four status texts are passed in this order; the text timer below divides
                    // by their count.
                    ArrayList list = CollectionsKt.arrayListOf(new String[]{checkingApps, updatingDatabase, detectingCpuUsage, detectingJunkFiles});
                    Intrinsics.checkNotNullParameter(list, "texts");
                    viewModel.texts = list;
                    // The progress timer fires every duration/100 ms, so about one hundred ticks
                    // span the scan: a duration of 8000 ms gives a tick every 80 ms, and each tick
                    // goes to ProgressTickConsumer.
                    Disposable progressTicks = Observable.interval(viewModel.duration / ((long) 100), TimeUnit.MILLISECONDS).subscribe(new ProgressTickConsumer<>(viewModel));

                    ArrayList<String> texts = viewModel.texts;
                    if (texts == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("texts");
                        throw null;
                    }
                    // The text timer spreads the duration over the texts, so 8000 ms over four
                    // texts gives a tick every 2000 ms; the list built above has four entries, so
                    // the divisor is never zero here.
                    Disposable textTicks = Observable.interval(viewModel.duration / ((long) texts.size()), TimeUnit.MILLISECONDS).filter(new TextTickFilter<>(viewModel)).subscribe(new
                                                                                                               TextTickConsumer<>(viewModel));

                    // Both subscriptions are kept in the view model's lists, not in the fragment.
                    viewModel.progressSubscriptions.add(progressTicks);
                    viewModel.textSubscriptions.add(textTicks);
                    // The ad loads while the scan runs, so that Finished can find it loaded.
                    InterstitialAd adToLoad = TotalScanFragment.this.interstitialAd;
                    AdRequest request = TotalScanFragment.this.adRequest;
                    // The listener is given this fragment.
                    ViewAnimator.loadInterstitialAd(adToLoad, request, new AdClosedListener(TotalScanFragment.this));
                } else if (state instanceof TotalScanState.Progress) {
                    TextView textView = (TextView) TotalScanFragment.this.getCachedView(R.id.textViewProgress);
                    Intrinsics.checkNotNullExpressionValue(textView, "textViewProgress");

                    TotalScanState.Progress progressState = (TotalScanState.Progress) state;

                    // A progress of 42 shows as the text "42%" and sets the circular bar to 42.
                    textView.setText(new StringBuilder().append(progressState.progress).append('%').toString());
                    ((CircleProgressBar) TotalScanFragment.this.getCachedView(R.id.progressBar)).setProgress(progressState.progress);
                } else if (state instanceof TotalScanState.Finished) {
                    AdRequest request = TotalScanFragment.this.adRequest;
                    if (request != null) {
                        // The ad load started with the scan; the check sees the ad as loaded
                        // only if that load has completed by now.
                        InterstitialAd interstitialAd = TotalScanFragment.this.interstitialAd;
                        if (interstitialAd == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                            throw null;
                        }
                        if (ViewAnimator.isAdLoaded(interstitialAd)) {
                            InterstitialAd interstitialAd2 = TotalScanFragment.this.interstitialAd;
                            if (interstitialAd2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                                throw null;
                            }
                            interstitialAd2.show();
                            // Returning here leaves navigation out of this handler once the ad is
                            // shown.
                            return;
                        }
                        Router router = TotalScanFragment.this.router;
                        if (router == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("router");
                            throw null;
                        }
                        // Home is built as the first screen with HomeArgs(false) and wrapped in a
                        // FirstScreenAction, so the main tabs open with Home in front.
                        FragmentScreen navigationCommand = FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(false));

                        Intrinsics.checkNotNullParameter(navigationCommand, "firstShowScreen");
                        router.navigateTo(FragmentScreen.Companion.invoke(MainTabFragment.class.getName(), true, new FirstScreenAction(navigationCommand)));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adRequest");
                        throw null;
                    }
                }
            }
        });
        LiveEventSource eventLive = scanModel.eventLive;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        // Only ShowText events are handled; any other event type is ignored.
        eventLive.observe(lifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                TotalScanEvent event = (TotalScanEvent) value;
                if (event instanceof TotalScanEvent.ShowText) {
                    TextView textView = (TextView) TotalScanFragment.this.getCachedView(R.id.textViewText);

                    Intrinsics.checkNotNullExpressionValue(textView, "textViewText");
                    textView.setText(((TotalScanEvent.ShowText) event).text);
                }
            }
        });
        // getView() already returns the new view during onViewCreated, so the cache lookup finds
        // the animation view for Glide.
        Glide.with(this).asGif().load(R.raw.binocular).into((ImageView) getCachedView(R.id.imageViewAnimation));
    }
}
