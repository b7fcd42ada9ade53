// Facade for androidx.lifecycle.ViewModelProvider.KeyedFactory (package-private in lifecycle 2.2.0)
// under the shrunk name g.p.y: b(key, Class) is create(key, Class).
package g.p;

public interface y {
    <T extends w> T b(String key, Class<T> modelClass);
}
