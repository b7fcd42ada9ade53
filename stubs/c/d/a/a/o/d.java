// Facade for Cicerone's Creator (com.github.terrakok.cicerone.androidx.Creator, served) under the
// shrunk name c.d.a.a.o.d: a(factory) is create(factory). For a fragment screen the argument is the
// FragmentFactory and the result the new Fragment.
package c.d.a.a.o;

import com.github.terrakok.cicerone.androidx.Creator;

public interface d<A, R> extends Creator<A, R> {
    Object a(Object factory);

    @SuppressWarnings("unchecked")
    @Override
    default R create(A factory) {
        return (R) a(factory);
    }
}
