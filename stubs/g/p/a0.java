// Facade for androidx.lifecycle.ViewModelStore under the shrunk name g.p.a0. The real store keeps its
// map private, so this store owns a map of its own; its field a is the map that the copied
// ViewModelProvider blocks read and write. Its owner calls a() (onCleared) on each model in it when
// it is destroyed for good.
package g.p;

import java.util.HashMap;

public class a0 {
    public final HashMap<String, w> a = new HashMap<>();
}
