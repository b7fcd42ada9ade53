// Facade for Kotlin's kotlin.jvm.internal.Intrinsics (served) under the shrunk package name
// k.m.b.Intrinsics, with the shrunk member names used there.
package k.m.b;

public final class Intrinsics {
    private Intrinsics() {
    }

    /** checkNotNullExpressionValue */
    public static void d(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullParameter */
    public static void e(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** throwUninitializedPropertyAccessException: always throws. */
    public static void i(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
