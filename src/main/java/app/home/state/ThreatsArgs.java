/*
 * Builds a new ThreatsFragment on each call and ignores the FragmentFactory argument.
 */
package app.home.state;

import app.booster.core.ui.main.threats.ThreatsFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the threats tab.
 */
public final class ThreatsArgs implements Creator<FragmentFactory, Fragment> {
    /**
     * Shared instance; the creator holds no state, so one serves all uses.
     */
    public static final ThreatsArgs INSTANCE = new ThreatsArgs();

    @Override
    public Fragment create(FragmentFactory factory) {
        return new ThreatsFragment();
    }
}
