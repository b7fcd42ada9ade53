// Facade for Cicerone's NavigatorHolder (com.github.terrakok.cicerone.NavigatorHolder, served) under
// the shrunk name c.d.a.a.i_2: a(navigator) is setNavigator, b() is removeNavigator. Cicerone makes
// its holders itself, so this one wraps a real holder: new i_2(cicerone.getNavigatorHolder()).
package c.d.a.a;

import com.github.terrakok.cicerone.Navigator;
import com.github.terrakok.cicerone.NavigatorHolder;

public final class i_2 implements NavigatorHolder {
    private final NavigatorHolder holder;

    public i_2(NavigatorHolder holder) {
        this.holder = holder;
    }

    /** setNavigator */
    public final void a(Navigator navigator) {
        this.holder.setNavigator(navigator);
    }

    /** removeNavigator */
    public final void b() {
        this.holder.removeNavigator();
    }

    @Override
    public void setNavigator(Navigator navigator) {
        this.holder.setNavigator(navigator);
    }

    @Override
    public void removeNavigator() {
        this.holder.removeNavigator();
    }
}
