package app.home.state;

import app.battery.scan.BatteryScanFragment;

import c.d.a.a.o.d;

import com.DU.antivirus.cleaner.boosterapp.domain.models.BatteryMode;

import androidx.fragment.app.FragmentFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a new BatteryScanFragment for the battery mode captured at construction; the argument is
 * only checked, not used.
 */
public final class BatteryModeFunction<A, R> implements d {
    public final BatteryMode batteryMode;

    @Override
    public Object a(Object o) {
        Intrinsics.checkNotNullParameter((FragmentFactory) o, "it");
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
