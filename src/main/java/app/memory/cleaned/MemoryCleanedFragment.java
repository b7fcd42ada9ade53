/*
 * Shows the memory-cleaned result screen. onCreate injects the fields and asks the ScanPresenter
 * to load scan results before the view is built. Once the view exists it logs an analytics event,
 * writes the total junk size from AppMemoryStats into two labels and plays the ok animation, which
 * loads a native ad when done. Back presses call navigateToFirstScreen, and the go-back image
 * button and the OK button get ClickListener instances with indices 0 and 1. navigateToFirstScreen
 * first opens Home with HomeArgs(true), then resets the local router's root to MainTabFragment,
 * carrying a Home screen with HomeArgs(false) as its first action.
 */
package app.memory.cleaned;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import app.home.state.FirstScreenAction;
import app.home.state.HomeArgs;
import app.home.HomeFragment;
import app.main.tabs.MainTabFragment;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import compat.activity.BackPressedCompat;
import app.cleaner.booster.presentation.base.BaseFragment;
import app.cleaner.booster.presentation.extensions.ViewAnimator;
import app.scan.presenter.ScanPresenter;
import data.storage.AppMemoryStats;
import app.di.Injector;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import pl.droidsonroids.gif.GifImageView;

public final class MemoryCleanedFragment extends BaseFragment {
    public HashMap findViewCache;
    public Router localRouter;
    public ScanPresenter memoryService;
    public FirebaseAnalytics analytics;
    public AdRequest adRequest;

    public MemoryCleanedFragment() {
        super(R.layout.fragment_memory_cleaned);
    }

    /**
     * Static and taking the fragment explicitly so the back-press callback can call it; openScreen
     * runs before newRootScreen, and newRootScreen replaces the local router's whole stack with
     * the tab screen.
     */
    public static final void navigateToFirstScreen(MemoryCleanedFragment memoryCleanedFragment) {
        Objects.requireNonNull(memoryCleanedFragment);
        memoryCleanedFragment.openScreen(FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(true)));
        Router router = memoryCleanedFragment.localRouter;
        FragmentScreen firstShowScreen = FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(false));
        router.newRootScreen(FragmentScreen.Companion.invoke(MainTabFragment.class.getName(), true, new FirstScreenAction(firstShowScreen)));
    }

    /**
     * Cached lookup keyed by view id: a hit is returned directly, no view yields null uncached,
     * and a missing id is cached as null and looked up again next time.
     */
    public View findCachedView(int i) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View findViewById = rootView.findViewById(i);
        this.findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Emptied after the view goes so later lookups use the new hierarchy.
        super.onDestroyView();
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        firebaseAnalytics.logEvent("memory_screen_complete", null);
        AppMemoryStats appMemoryStats = AppMemoryStats.INSTANCE;
        // The value under this key must be an Integer, or the cast throws; when the key holds
        // nothing, both labels fall back to 0.
        Integer num = (Integer) AppMemoryStats.get("TOTAL_JUNK_SIZE");
        if (num != null) {
            int intValue = num.intValue();
            TextView textView = (TextView) findCachedView(R.id.textViewCleaning);
            // For a stored 120 both the cleaning label and the junk-cleaned label are formatted
            // with 120.
            textView.setText(getString(R.string.cleaning_mb, Integer.valueOf(intValue)));
            TextView textView2 = (TextView) findCachedView(R.id.textViewJunkCleaned);
            textView2.setText(getString(R.string.mb_junk_cleaned, Integer.valueOf(intValue)));
        } else {
            TextView textView3 = (TextView) findCachedView(R.id.textViewCleaning);
            textView3.setText(getString(R.string.cleaning_mb, 0));
            TextView textView4 = (TextView) findCachedView(R.id.textViewJunkCleaned);
            textView4.setText(getString(R.string.mb_junk_cleaned, 0));
        }
        GifImageView gifImageView = (GifImageView) findCachedView(R.id.imageViewAnimation);
        // The callback loads a native ad into the banner, if the layout has one
        ViewAnimator.playAnimation(gifImageView, R.raw.ok, true, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                TemplateView templateView = (TemplateView) MemoryCleanedFragment.this.findCachedView(R.id.nativeBanner);
                // Also null if the view has already been destroyed when the animation callback
                // runs, since the lookup then returns null.
                if (templateView != null) {
                    MemoryCleanedFragment memoryCleanedFragment = MemoryCleanedFragment.this;
                    AdRequest request = memoryCleanedFragment.adRequest;
                    Context context = memoryCleanedFragment.requireContext();
                    ViewAnimator.loadNativeAd(templateView, request, context);
                }
                return Unit.INSTANCE;
            }
        });
        ComponentActivity activity = requireActivity();
        OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
        // Registered with the view lifecycle owner, so the handler goes away with the view; while
        // it is in place, back leads to the home flow instead of the previous screen.
        BackPressedCompat.addCallback(onBackPressedDispatcher, getViewLifecycleOwner(), true, new Function1<OnBackPressedCallback, Unit>() {
            @Override
            public Unit invoke(OnBackPressedCallback onBackPressedCallback) {
                MemoryCleanedFragment.navigateToFirstScreen(MemoryCleanedFragment.this);
                return Unit.INSTANCE;
            }
        });
        ((ImageButton) findCachedView(R.id.imageViewGoBack)).setOnClickListener(new ClickListener(0, this));
        ((Button) findCachedView(R.id.buttonOk)).setOnClickListener(new ClickListener(1, this));
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        Injector.inject(this);
        // memoryService is only set by the inject call above, so loadScanResults must come after
        // injection; both run before super.onCreate.
        ScanPresenter service = this.memoryService;
        service.loadScanResults();
        super.onCreate(bundle);
    }
}
