// Facade for Kotlin's kotlin.jvm.internal.Lambda (served) under the shrunk name k.m.b.h_2: the base of
// the lambda classes, constructed with their arity.
package k.m.b;

import kotlin.jvm.internal.Lambda;

public abstract class h_2<R> extends Lambda<R> {
    public h_2(int arity) {
        super(arity);
    }
}
