package app.home.state;

import app.battery.mode.BatteryModeFragment;

import c.d.a.a.o.d;

/**
 * Builds the battery tab.
 */
public final class BatteryArgs implements d {
    public static final BatteryArgs a = new BatteryArgs();

    @Override
    public Object a(Object o) {
        return new BatteryModeFragment();
    }
}
