package app.home.state;

import app.booster.core.ui.main.threats.ThreatsFragment;

import c.d.a.a.o.d;

/**
 * Builds the threats tab.
 */
public final class ThreatsArgs implements d {
    public static final ThreatsArgs a = new ThreatsArgs();

    @Override
    public Object a(Object o) {
        return new ThreatsFragment();
    }
}
