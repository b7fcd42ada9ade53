// Facade for Cicerone's Screen (com.github.terrakok.cicerone.Screen, served) under the shrunk name
// c.d.a.a.n_2: a() is getScreenKey(). The screen facade c.d.a.a.o.e_2 is one, so screens posted on
// EventBus reach subscribers that take an n_2.
package c.d.a.a;

import com.github.terrakok.cicerone.Screen;

public interface n_2 extends Screen {
    default String a() {
        return getScreenKey();
    }
}
