package app.home.state;

import app.main.tabs.MainTabFragment;

import c.d.a.a.o.e_2;

import c.d.a.a.o.d;

/**
 * Builds the main tabs with screen as the first tab shown.
 */
public final class FirstScreenAction implements d {
    public final e_2 screen;

    public FirstScreenAction(e_2 screen) {
        this.screen = screen;
    }

    @Override
    public Object a(Object o) {
        MainTabFragment mainTabFragment = new MainTabFragment();
        mainTabFragment.homeScreen = this.screen;
        return mainTabFragment;
    }
}
