// Facade for androidx.lifecycle.LifecycleOwner under the shrunk name g.p.j_2. It adds nothing, so any
// Lifecycle can be handed out as one: j_2 owner = () -> lifecycle;
package g.p;

import androidx.lifecycle.LifecycleOwner;

public interface j_2 extends LifecycleOwner {
}
