/*
 * Cicerone creator for the battery tab: it ignores the given FragmentFactory and builds a new
 * BatteryModeFragment on every call.
 */
package app.home.state;

import app.battery.mode.BatteryModeFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the battery tab.
 */
public final class BatteryArgs implements Creator<FragmentFactory, Fragment> {
    /**
     * One shared instance, since it holds no state.
     */
    public static final BatteryArgs INSTANCE = new BatteryArgs();

    @Override
    public Fragment create(FragmentFactory factory) {
        return new BatteryModeFragment();
    }
}
