/*
 * Defers building the battery-scan screen until the navigation library asks for it. The creator
 * holds the chosen BatteryMode and, on create, returns a new BatteryScanFragment with that mode
 * assigned.
 */
package app.home.state;

import app.battery.scan.BatteryScanFragment;

import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryModeFunction implements Creator<FragmentFactory, Fragment> {
    public final BatteryMode batteryMode;

    @Override
    public Fragment create(FragmentFactory factory) {
        // The factory is only null-checked; the fragment is built directly rather than through it.
        Intrinsics.checkNotNullParameter(factory, "it");
        BatteryMode mode = this.batteryMode;
        Intrinsics.checkNotNullParameter(mode, "batteryMode");
        BatteryScanFragment batteryScanFragment = new BatteryScanFragment();
        batteryScanFragment.batteryMode = mode;
        return batteryScanFragment;
    }

    public BatteryModeFunction(BatteryMode batteryMode) {
        this.batteryMode = batteryMode;
    }
}
