/*
 * Shows the finishing screen of a battery optimization. When the view is created, it logs an
 * analytics event, fills in the stopped-app count, and plays a completion animation whose callback
 * loads a native ad into the banner view. The OK button and the back button both run
 * onBackPressed, which opens the home screen and then resets the router's root to the tab
 * container. Dependencies arrive through Injector in onCreate and must be set before
 * onViewCreated, which dereferences them. View lookups go through a per-fragment cache that is
 * emptied when the view is destroyed.
 */
package app.battery.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.cleaner.booster.presentation.base.BaseFragment;
import app.cleaner.booster.presentation.extensions.ViewAnimator;
import app.home.state.HomeArgs;
import app.home.state.FirstScreenAction;
import app.home.HomeFragment;
import app.main.tabs.MainTabFragment;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.google.android.gms.ads.AdRequest;
import app.di.Injector;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pl.droidsonroids.gif.GifImageView;

public final class BatteryOptimizedFragment extends BaseFragment {

    /**
     * Maps a view id to the view found for it; created lazily by findCachedView and emptied in
     * onDestroyView and clearFindViewByIdCache.
     */
    public HashMap viewCache;
    /**
     * Formatted into the apps_stopped string; it is 0 unless something outside this class assigns
     * it.
     */
    public int appsStopped;
    public FirebaseAnalytics analytics;//not null after injected
    public Router localRouter;//not null after injected
    public AdRequest adRequest;//not null after injected

    /**
     * The layout id goes to the base class, which inflates it.
     */
    public BatteryOptimizedFragment() {
        super(R.layout.fragment_battery_optimized);
    }

    @Override
    public void onBackPressed() {
        // Two navigation steps run in this order. openScreen receives HomeArgs(true) first, then
        // the router is handed the tab screen.
        openScreen(FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(true)));
        // Reading the field into a local lets the null check and the call use the same value;
        // throw null raises a NullPointerException when the router was never injected.
        Router localRouter = this.localRouter;
        if (localRouter == null) {
            throw null;
        } else {
            FragmentScreen firstShowScreen = FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(false));
            Intrinsics.checkNotNullParameter(firstShowScreen, "firstShowScreen");
            // The home screen built with HomeArgs(false) is wrapped in FirstScreenAction and
            // passed as the tab container's argument. newRootScreen then clears the router's stack
            // and makes that container the root.
            FragmentScreen mainTabsScreen = FragmentScreen.Companion.invoke(MainTabFragment.class.getName(), true, new FirstScreenAction(firstShowScreen));
            localRouter.newRootScreen(mainTabsScreen);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so the injected fields are set before any later
        // lifecycle callback reads them.
        Injector.inject(this);
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle view_savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, view_savedInstanceState);
        FirebaseAnalytics analytics = this.analytics;
        if (analytics == null) {
            // Raises a NullPointerException if analytics was not injected, before any view is
            // touched.
            throw null;
        } else {
            Bundle eventParams = null;
            // Logged with no parameters every time onViewCreated runs on this fragment.
            analytics.logEvent("battery_screen_complete", eventParams);
            TextView appsStoppedView = (TextView) this.findCachedView(R.id.textViewAppsStopped);
            Intrinsics.checkNotNullExpressionValue(appsStoppedView, "textViewAppsStopped");
            // The count is passed as the format argument of the apps_stopped string resource.
            appsStoppedView.setText(this.getString(R.string.apps_stopped, this.appsStopped));
            GifImageView animationView = (GifImageView) this.findCachedView(R.id.imageViewAnimation);
            Intrinsics.checkNotNullExpressionValue(animationView, "imageViewAnimation");
            ShowBanner showBanner;
            showBanner = new ShowBanner(this);

            // Nothing but ShowBanner is chained to the animation here, so the banner only loads
            // through that callback.
            ViewAnimator.playAnimation(animationView, R.raw.ok, true, showBanner);
            ((Button) findCachedView(R.id.buttonOk)).setOnClickListener(v -> onBackPressed());
            ((ImageButton) findCachedView(R.id.buttonGoBack)).setOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so cached views from the destroyed hierarchy are
        // dropped; otherwise a recreated view would be served stale objects.
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        // Empties the same cache without touching the views themselves.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Lazily creates the cache and memoizes lookups against the current root view getView(). If it is null,
     * nothing is cached and null is returned. A missing id stores null, so it is looked up again
     * next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key, matching the key type used by put below.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    // Loads the native banner once the animation has been shown.
    static final class ShowBanner extends Lambda<Unit> implements Function0<Unit> {

        /**
         * Held so the callback can reach the fragment's views, ad request and context when it
         * runs.
         */
        private final BatteryOptimizedFragment fragment;

        ShowBanner(BatteryOptimizedFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Unit invoke() {
            TemplateView banner = (TemplateView) this.fragment.findCachedView(R.id.nativeBanner);
            // findCachedView returns null once the fragment has no view, so in that case no ad is
            // requested.
            if (banner != null) {
                AdRequest adRequest = this.fragment.adRequest;
                if (adRequest == null) {
                    throw null;
                }

                // requireContext throws IllegalStateException if the fragment is not attached to a
                // context at this point.
                Context context = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                ViewAnimator.loadNativeAd(banner, adRequest, context);
            }
            // Function0 must return a value, so Unit.INSTANCE is returned on both paths.
            return Unit.INSTANCE;
        }
    }
}
