/*
 * A stateless singleton used as a Cicerone fragment creator for the memory clean scan; INSTANCE is
 * the only object, since the constructor is private.
 */
package app.ui.memory;

import app.memory.ui.MemoryScanFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the memory clean scan.
 */
public final class MemoryScanScreen implements Creator<FragmentFactory, Fragment> {
    public static final MemoryScanScreen INSTANCE = new MemoryScanScreen();

    private MemoryScanScreen() {
    }

    /**
     * The factory argument is ignored; each call builds a new fragment.
     */
    @Override
    public Fragment create(FragmentFactory factory) {
        return new MemoryScanFragment();
    }
}
