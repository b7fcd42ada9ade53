/*
 * Builds a new MemoryFragment on each call and ignores the FragmentFactory argument.
 */
package app.home.state;

import app.ui.memory.MemoryFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the memory tab.
 */
public final class MemoryArgs implements Creator<FragmentFactory, Fragment> {
    /**
     * Shared instance; the creator holds no state.
     */
    public static final MemoryArgs INSTANCE = new MemoryArgs();

    @Override
    public Fragment create(FragmentFactory factory) {
        return new MemoryFragment();
    }
}
