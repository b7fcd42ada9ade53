/*
 * Carries the number of stopped apps into a new BatteryOptimizedFragment each time Cicerone
 * creates this screen; the fragment factory is not used.
 */
package app.battery;

import app.battery.ui.BatteryOptimizedFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the battery result with the number of apps stopped.
 */
public final class ScanResultScreen implements Creator<FragmentFactory, Fragment> {
    public final int appsStopped;

    public ScanResultScreen(int appsStopped) {
        this.appsStopped = appsStopped;
    }

    @Override
    public Fragment create(FragmentFactory factory) {
        BatteryOptimizedFragment batteryOptimizedFragment = new BatteryOptimizedFragment();
        // The count is set on a field, not passed through fragment arguments.
        batteryOptimizedFragment.appsStopped = this.appsStopped;
        return batteryOptimizedFragment;
    }
}
