// Facade for androidx.lifecycle.ViewModelProvider.OnRequeryFactory (package-private in lifecycle
// 2.2.0) under the shrunk name g.p.z. The copied ViewModelProvider blocks only test for it and cast
// to it; a factory that is one is told nothing more.
package g.p;

public interface z {
}
