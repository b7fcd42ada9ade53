package app.battery;

import app.battery.ui.BatteryOptimizedFragment;

import c.d.a.a.o.d;

/**
 * Builds the battery result with the number of apps stopped.
 */
public final class ScanResultScreen<A, R> implements d {
    public final int appsStopped;

    public ScanResultScreen(int appsStopped) {
        this.appsStopped = appsStopped;
    }

    @Override
    public Object a(Object o) {
        BatteryOptimizedFragment batteryOptimizedFragment = new BatteryOptimizedFragment();
        batteryOptimizedFragment.appsStopped = this.appsStopped;
        return batteryOptimizedFragment;
    }
}
