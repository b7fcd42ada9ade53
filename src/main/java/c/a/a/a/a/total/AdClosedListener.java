package c.a.a.a.a.total;

import app.home.HomeFragment;
import app.home.state.FirstScreenAction;
import app.home.state.HomeArgs;
import app.main.tabs.MainTabFragment;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the interstitial shown after the total scan is closed: opens the main tabs with Home
 * first, as the screen does at once when no ad is loaded.
 */
public final class AdClosedListener extends Lambda<Unit> implements Function0<Unit> {
    public final TotalScanFragment fragment;

    public AdClosedListener(TotalScanFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        Router router = fragment.router;
        if (router == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }
        FragmentScreen home = FragmentScreen.Companion.invoke(HomeFragment.class.getName(), true, new HomeArgs(false));
        router.navigateTo(FragmentScreen.Companion.invoke(MainTabFragment.class.getName(), true, new FirstScreenAction(home)));
        return Unit.INSTANCE;
    }
}
