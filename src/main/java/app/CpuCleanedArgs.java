/*
 * A single stateless creator that gives Cicerone a new CpuCleanedFragment on each create call.
 */
package app;

import app.cpu.cleaned.CpuCleanedFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the CPU cooled-down result.
 */
public final class CpuCleanedArgs implements Creator<FragmentFactory, Fragment> {
    public static final CpuCleanedArgs INSTANCE = new CpuCleanedArgs();

    @Override
    public Fragment create(FragmentFactory factory) {
        // The passed factory is not used.
        return new CpuCleanedFragment();
    }
}
