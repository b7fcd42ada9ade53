package app.cleaner.booster.presentation.screens;

import c.a.a.a.a.total.TotalScanFragment;

import c.d.a.a.o.d;

/**
 * Builds the first total scan; scanStart is the creator that the start screen opens.
 */
public final class HomeState implements d {
    public static final HomeState scanStart = new HomeState();

    @Override
    public Object a(Object o) {
        return new TotalScanFragment();
    }
}
