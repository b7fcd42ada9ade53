/*
 * A single shared creator that gives Cicerone a new ThreatsScanFragment on each create call,
 * without using the factory.
 */
package app.booster.core.ui.main.threats;

import c.a.a.a.a.threats.ThreatsScanFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the threats scan.
 */
public final class ThreatsScanScreen implements Creator<FragmentFactory, Fragment> {
    public static final ThreatsScanScreen INSTANCE = new ThreatsScanScreen();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ThreatsScanScreen() {
    }

    @Override
    public Fragment create(FragmentFactory factory) {
        return new ThreatsScanFragment();
    }
}
