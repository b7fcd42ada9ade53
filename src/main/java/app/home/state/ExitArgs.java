/*
 * Builds a new ServiceSettingsFragment each time Cicerone asks for this screen. The
 * FragmentFactory argument is not used.
 */
package app.home.state;

import app.ui.servicesettings.ServiceSettingsFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the service settings screen.
 */
public final class ExitArgs implements Creator<FragmentFactory, Fragment> {
    /**
     * One shared instance is enough because the creator holds no state.
     */
    public static final ExitArgs INSTANCE = new ExitArgs();

    @Override
    public Fragment create(FragmentFactory factory) {
        return new ServiceSettingsFragment();
    }
}
