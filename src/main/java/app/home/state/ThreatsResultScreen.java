/*
 * Builds a new ThreatScanResultFragment on each call. The FragmentFactory argument is not used.
 */
package app.home.state;

import app.threats.ui.ThreatScanResultFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the threats scan result.
 */
public final class ThreatsResultScreen implements Creator<FragmentFactory, Fragment> {
    /**
     * Shared instance; the creator holds no state, so every navigation can reuse it.
     */
    public static final ThreatsResultScreen INSTANCE = new ThreatsResultScreen();

    @Override
    public Fragment create(FragmentFactory factory) {
        return new ThreatScanResultFragment();
    }
}
