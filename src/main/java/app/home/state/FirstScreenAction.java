/*
 * Builds a new MainTabFragment and stores the given screen in its public homeScreen field before
 * returning it, so the tabs start on that screen. The FragmentFactory argument is not used.
 */
package app.home.state;

import app.main.tabs.MainTabFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

/**
 * Builds the main tabs with screen as the first tab shown.
 */
public final class FirstScreenAction implements Creator<FragmentFactory, Fragment> {
    public final FragmentScreen screen;

    public FirstScreenAction(FragmentScreen screen) {
        this.screen = screen;
    }

    @Override
    public Fragment create(FragmentFactory factory) {
        MainTabFragment mainTabFragment = new MainTabFragment();
        // The field is set before the fragment is returned, so it is in place before Cicerone adds
        // the fragment and any of its lifecycle callbacks run.
        mainTabFragment.homeScreen = this.screen;
        return mainTabFragment;
    }
}
