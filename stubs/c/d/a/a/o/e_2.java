// Facade for Cicerone's FragmentScreen (com.github.terrakok.cicerone.androidx.FragmentScreen, served)
// under the shrunk name c.d.a.a.o.e_2: FragmentScreen(key, creator), clearContainer true. It is also a
// c.d.a.a.n_2, so a() is getScreenKey().
package c.d.a.a.o;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import c.d.a.a.n_2;

import com.github.terrakok.cicerone.androidx.Creator;
import com.github.terrakok.cicerone.androidx.FragmentScreen;

public class e_2 implements FragmentScreen, n_2 {
    private final String key;
    private final Creator<?, ?> creator;

    /**
     * A null key falls back to the creator's class name, as Cicerone's own FragmentScreen does. The
     * creator is a c.d.a.a.o.d or any real Creator&lt;FragmentFactory, Fragment&gt;.
     */
    public e_2(String key, Creator<?, ?> creator) {
        this.key = key != null ? key : creator.getClass().getName();
        this.creator = creator;
    }

    /**
     * The Kotlin $default form: bit 1 of mask means key was left out (default null).
     */
    public e_2(String key, Creator<?, ?> creator, int mask) {
        this((mask & 1) != 0 ? null : key, creator);
    }

    @Override
    public String getScreenKey() {
        return this.key;
    }

    @Override
    public boolean getClearContainer() {
        return true;
    }

    /**
     * Asks the creator for the fragment: a c.d.a.a.o.d through a(factory), any other Creator through
     * create(factory).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Fragment createFragment(FragmentFactory factory) {
        if (this.creator instanceof d) {
            return (Fragment) ((d) this.creator).a(factory);
        }
        return (Fragment) ((Creator) this.creator).create(factory);
    }
}
