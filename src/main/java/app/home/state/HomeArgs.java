/*
 * Builds a new HomeFragment and copies pendingTranslation onto it, so each navigation decides
 * whether the tiles slide in. The FragmentFactory argument is not used.
 */
package app.home.state;

import app.home.HomeFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds HomeFragment; with pendingTranslation its tiles slide in when it shows.
 */
public final class HomeArgs implements Creator<FragmentFactory, Fragment> {
    /**
     * Fixed per creator, so every HomeFragment built from this instance gets the same value.
     */
    public final boolean pendingTranslation;

    public HomeArgs(boolean pendingTranslation) {
        this.pendingTranslation = pendingTranslation;
    }

    @Override
    public Fragment create(FragmentFactory factory) {
        HomeFragment homeFragment = new HomeFragment();
        // The flag is set before the fragment is returned, so it is in place before the fragment
        // first shows.
        homeFragment.pendingTranslation = this.pendingTranslation;
        return homeFragment;
    }
}
