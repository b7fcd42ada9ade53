package app.cleaner.booster.presentation.screens;

import c.a.a.a.a.total.TotalScanFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.Creator;

/**
 * Builds the first total scan; scanStart is the creator that the start screen opens.
 */
public final class HomeState implements Creator<FragmentFactory, Fragment> {
    public static final HomeState scanStart = new HomeState();

    @Override
    public Fragment create(FragmentFactory factory) {
        return new TotalScanFragment();
    }
}
