package app.cpu.cleaned;

import android.os.Bundle;
import android.view.View;

import app.cleaner.booster.presentation.base.BaseFragment;
import app.cleaner.booster.presentation.extensions.ViewAnimator;
import app.di.Injector;
import app.home.HomeFragment;
import app.home.state.FirstScreenAction;
import app.home.state.HomeArgs;
import app.main.tabs.MainTabFragment;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.github.terrakok.cicerone.Router;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;

import pl.droidsonroids.gif.GifImageView;

/**
 * The CPU cool-down result: a completion text and animation. OK, the go-back button and system
 * back lead back to the main tabs with Home, as MemoryCleanedFragment does.
 */
public final class CpuCleanedFragment extends BaseFragment {
    public Router localRouter;
    public FirebaseAnalytics analytics;
    public AdRequest adRequest;

    public CpuCleanedFragment() {
        super(R.layout.fragment_cpu_cleaned);
    }

    /**
     * Opens Home with HomeArgs(true), then replaces the router root with MainTab, whose first
     * screen is Home with HomeArgs(false).
     */
    public void navigateToFirstScreen() {
        openScreen(FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(true)));
        FragmentScreen firstShowScreen = FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(false));
        localRouter.newRootScreen(FragmentScreen.Companion.invoke(MainTabFragment.class.getName(), true, new FirstScreenAction(firstShowScreen)));
    }

    @Override
    public void onCreate(Bundle bundle) {
        Injector.inject(this);
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        analytics.logEvent("boost_screen_complete", null);
        GifImageView animation = view.findViewById(R.id.imageViewAnimation);
        // Once the animation has played, a native ad is loaded into the banner.
        ViewAnimator.playAnimation(animation, R.raw.ok, true, () -> {
            View root = getView();
            TemplateView banner = root != null ? root.findViewById(R.id.nativeBanner) : null;
            if (banner != null) {
                ViewAnimator.loadNativeAd(banner, adRequest, requireContext());
            }
            return Unit.INSTANCE;
        });
        view.findViewById(R.id.imageViewGoBack).setOnClickListener(v -> navigateToFirstScreen());
        view.findViewById(R.id.buttonOk).setOnClickListener(v -> navigateToFirstScreen());
    }

    @Override
    public void onBackPressed() {
        navigateToFirstScreen();
    }
}
