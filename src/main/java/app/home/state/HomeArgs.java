package app.home.state;

import app.home.HomeFragment;

import c.d.a.a.o.d;

/**
 * Builds HomeFragment; with pendingTranslation its tiles slide in when it shows.
 */
public final class HomeArgs implements d {
    public final boolean pendingTranslation;

    public HomeArgs(boolean pendingTranslation) {
        this.pendingTranslation = pendingTranslation;
    }

    @Override
    public Object a(Object o) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.pendingTranslation = this.pendingTranslation;
        return homeFragment;
    }
}
