// Facade under the shrunk name c.f.a4, where the shrinker merged static helpers: x, y and z inject an
// activity, a broadcast receiver and a fragment (all through app.di.Injector), E is Kotlin's lazy().
package c.f;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.di.Injector;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class a4 {
    private a4() {
    }

    /** Injects an activity. */
    public static void x(Activity activity) {
        Injector.inject(activity);
    }

    /** Injects a receiver; the context is the one onReceive got, which the injector does not need. */
    public static void y(BroadcastReceiver receiver, Context context) {
        Injector.inject(receiver);
    }

    /** Injects a fragment. */
    public static void z(Fragment fragment) {
        Injector.inject(fragment);
    }

    /** lazy(initializer): the initializer runs once, on the first getValue(). */
    public static <T> Lazy<T> E(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
