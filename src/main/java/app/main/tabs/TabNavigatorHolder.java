package app.main.tabs;

import com.github.terrakok.cicerone.Navigator;
import com.github.terrakok.cicerone.NavigatorHolder;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One MainTabFragment's handle on the app's tab NavigatorHolder. A MainTabFragment that replaces
 * another (a new root with the main tabs) resumes before the old one pauses, so the old one's
 * removeNavigator would take away its successor's navigator and leave the tabs without one.
 * Here removeNavigator removes only the navigator that this handle set, while it is still the
 * holder's.
 */
public final class TabNavigatorHolder implements NavigatorHolder {
    /** The navigator each shared holder has now, as set through these handles (main thread). */
    private static final Map<NavigatorHolder, Navigator> CURRENT = new WeakHashMap<>();

    private final NavigatorHolder holder;
    private Navigator navigator;

    public TabNavigatorHolder(NavigatorHolder holder) {
        this.holder = holder;
    }

    @Override
    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
        CURRENT.put(this.holder, navigator);
        this.holder.setNavigator(navigator);
    }

    @Override
    public void removeNavigator() {
        if (this.navigator != null && CURRENT.get(this.holder) == this.navigator) {
            CURRENT.remove(this.holder);
            this.holder.removeNavigator();
        }
        this.navigator = null;
    }
}
