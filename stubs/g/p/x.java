// Facade for androidx.lifecycle.ViewModelProvider.Factory under the shrunk name g.p.x: a(Class) is
// create(Class) for the models that extend g.p.w.
package g.p;

import androidx.lifecycle.ViewModelProvider;

public interface x extends ViewModelProvider.Factory {
    <T extends w> T a(Class<T> modelClass);
}
