// Facade for Cicerone's AppNavigator (com.github.terrakok.cicerone.androidx.AppNavigator, served)
// under the shrunk name c.d.a.a.o.b.
package c.d.a.a.o;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;

import com.github.terrakok.cicerone.androidx.AppNavigator;

public class b extends AppNavigator {
    public b(FragmentActivity activity, int containerId, FragmentManager fragmentManager, FragmentFactory fragmentFactory) {
        super(activity, containerId, fragmentManager, fragmentFactory);
    }
}
