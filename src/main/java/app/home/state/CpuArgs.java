/*
 * Cicerone creator for the CPU tab: it ignores the given FragmentFactory and builds a new
 * CpuFragment on every call.
 */
package app.home.state;

import app.ui.cpu.CpuFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the CPU tab.
 */
public final class CpuArgs implements Creator<FragmentFactory, Fragment> {
    /**
     * One shared instance, as it keeps no state.
     */
    public static final CpuArgs INSTANCE = new CpuArgs();

    @Override
    public Fragment create(FragmentFactory factory) {
        return new CpuFragment();
    }
}
