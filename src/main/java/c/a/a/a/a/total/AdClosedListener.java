package c.a.a.a.a.total;

import app.home.HomeFragment;
import app.home.state.FirstScreenAction;
import app.home.state.HomeArgs;
import app.main.tabs.MainTabFragment;
import c.d.a.a.m_2;
import c.d.a.a.o.e_2;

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
        m_2 router = fragment.router;
        if (router == null) {
            Intrinsics.throwUninitializedPropertyAccessException("router");
            throw null;
        }
        e_2 home = new e_2(HomeFragment.class.getName(), new HomeArgs(false));
        m_2.f(router, new e_2(MainTabFragment.class.getName(), new FirstScreenAction(home)), false, 2, null);
        return Unit.INSTANCE;
    }
}
