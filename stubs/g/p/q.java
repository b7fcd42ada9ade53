// Facade for androidx.lifecycle.Observer under the shrunk name g.p.q: a() is onChanged.
package g.p;

import androidx.lifecycle.Observer;

public interface q<T> extends Observer<T> {
    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
