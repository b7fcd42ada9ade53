// Facade for Cicerone's Router (com.github.terrakok.cicerone.Router, served) under the shrunk name
// c.d.a.a.m_2. Cicerone 7.1's navigateTo has no clearContainer argument: the flag lives on the
// FragmentScreen, so e() hands on a screen that carries the flag asked for.
package c.d.a.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.Screen;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

public class m_2 extends Router {

    /**
     * navigateTo(screen) with clearContainer: whether the fragments already in the container are
     * removed (true) or kept under the new one (false). Only fragment screens have the flag.
     */
    public final void e(Screen screen, boolean clearContainer) {
        if (screen instanceof FragmentScreen && ((FragmentScreen) screen).getClearContainer() != clearContainer) {
            screen = new FlaggedScreen((FragmentScreen) screen, clearContainer);
        }
        navigateTo(screen);
    }

    /**
     * The Kotlin $default form of e(): bit 2 of mask means clearContainer was left out (default true).
     * The marker is the compiler's and is not used.
     */
    public static void f(m_2 router, Screen screen, boolean clearContainer, int mask, Object marker) {
        if ((mask & 2) != 0) {
            clearContainer = true;
        }
        router.e(screen, clearContainer);
    }

    /** replaceScreen */
    public final void g(Screen screen) {
        replaceScreen(screen);
    }

    /** newRootScreen */
    public final void c(Screen screen) {
        newRootScreen(screen);
    }

    /** exit */
    public final void d() {
        exit();
    }

    /**
     * The same fragment screen (key and fragment) with another clearContainer flag.
     */
    private static final class FlaggedScreen implements FragmentScreen, n_2 {
        private final FragmentScreen screen;
        private final boolean clearContainer;

        FlaggedScreen(FragmentScreen screen, boolean clearContainer) {
            this.screen = screen;
            this.clearContainer = clearContainer;
        }

        @Override
        public String getScreenKey() {
            return this.screen.getScreenKey();
        }

        @Override
        public boolean getClearContainer() {
            return this.clearContainer;
        }

        @Override
        public Fragment createFragment(FragmentFactory factory) {
            return this.screen.createFragment(factory);
        }
    }
}
