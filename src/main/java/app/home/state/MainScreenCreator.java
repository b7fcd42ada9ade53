/*
 * Builds a new StartScanFragment on each call. The FragmentFactory argument is not used, and the
 * class has no state, so the single INSTANCE serves every navigation.
 */
package app.home.state;

import app.scan.start.StartScanFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the start scan screen that follows Get started.
 */
public final class MainScreenCreator implements Creator<FragmentFactory, Fragment> {
    /**
     * Shared instance; there are no fields, so nothing varies between uses.
     */
    public static final MainScreenCreator INSTANCE = new MainScreenCreator();

    @Override
    public Fragment create(FragmentFactory factory) {
        return new StartScanFragment();
    }
}
