/*
 * A Cicerone screen creator that always builds a new MemoryCleanedFragment and ignores the given
 * FragmentFactory. The single INSTANCE can be shared because it holds no state.
 */
package app.cleaner.core.presentation.screens;

import app.memory.cleaned.MemoryCleanedFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the memory cleaned result.
 */
public final class NoArgs implements Creator<FragmentFactory, Fragment> {
    public static final NoArgs INSTANCE = new NoArgs();

    @Override
    public Fragment create(FragmentFactory factory) {
        return new MemoryCleanedFragment();
    }
}
