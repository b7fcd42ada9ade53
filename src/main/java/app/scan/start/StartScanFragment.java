/*
 * Shows the start-of-scan screen. Once the view exists it logs a screen event, wires the start
 * button to navigate to the scan and log a button event, and plays an entry animation on the arrow
 * image. Views are found through findCachedView, which fills a per-fragment map from id to view;
 * the map is emptied when the view is destroyed, so views from an old hierarchy are not returned.
 * Injector.inject in onCreate must set the router and analytics fields before onViewCreated or a
 * click runs, otherwise the Kotlin runtime throws an uninitialized-property exception.
 */
package app.scan.start;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import app.cleaner.booster.presentation.base.BaseFragment;
import app.cleaner.booster.presentation.extensions.ViewAnimator;
import app.cleaner.booster.presentation.screens.HomeState;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import app.di.Injector;

import com.DU.antivirus.cleaner.boosterapp.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StartScanFragment extends BaseFragment {
    /**
     * Created lazily in findCachedView; keys are boxed view ids and values are the views found,
     * which may be null.
     */
    public HashMap viewCache;
    public FirebaseAnalytics analytics;
    public Router router;

    public StartScanFragment() {
        super(R.layout.fragment_start_scan);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are already set when base-class code
        // or a later lifecycle step reads them.
        Injector.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        // A null analytics field means injection did not set it; the path below throws instead of
        // carrying on with no click listener wired.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("welcomestart_screen", null);
            Button button = (Button) findCachedView(R.id.buttonStart);
            Intrinsics.checkNotNullExpressionValue(button, "buttonStart");
            ViewAnimator.onClick(button, new StartButtonClickHandler());
            ((ImageView) findCachedView(R.id.imageViewShowStart)).startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.anim_arrow_start_show));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("analytics");
        throw null;
    }

    /**
     * Click handler for the start button, passing arity 1 to Lambda. It navigates first and logs
     * second, so a missing analytics field throws only after navigation was already requested.
     */
    private final class StartButtonClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
        @Override // kotlin.jvm.functions.Function1
        public Unit invoke(View view) {
            Intrinsics.checkNotNullParameter(view, "it");
            Router router = StartScanFragment.this.router;
            if (router != null) {
                // Pushes a fragment screen built from HomeState.scanStart onto the router; the
                // null and true arguments are passed through unchanged.
                router.navigateTo(FragmentScreen.Companion.invoke(null, true, HomeState.scanStart));
                FirebaseAnalytics firebaseAnalytics = StartScanFragment.this.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("btn_start", null);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("analytics");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }

        public StartButtonClickHandler() {
            super(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views that belong to the destroyed hierarchy; a recreated view fills the map again
        // on demand.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // app.cleaner.booster.presentation.base.BaseFragment
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks up views lazily and caches them by id. Returns null when getView() is null.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A cached null entry looks the same as a miss, so an id that findViewById could not find
        // is searched again on every call.
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                // Nothing is cached while there is no view, so a call made after the view exists
                // still performs the lookup.
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
