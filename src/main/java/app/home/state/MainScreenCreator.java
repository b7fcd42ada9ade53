package app.home.state;

import app.scan.start.StartScanFragment;

import c.d.a.a.o.d;

/**
 * Builds the start scan screen that follows Get started.
 */
public final class MainScreenCreator implements d {
    public static final MainScreenCreator INSTANCE = new MainScreenCreator();

    @Override
    public Object a(Object o) {
        return new StartScanFragment();
    }
}
