/*
 * Stand-in for the Kotlin runtime's null checks (kotlin.jvm.internal.Intrinsics) under the name the code was renamed
 * to. Each hands on to kotlin-stdlib itself.
 */
package runtime.util.lambda;

import kotlin.jvm.internal.Intrinsics;

public final class AppHolder {

    private AppHolder() {
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
    }

    public static void checkValueIsNotNull(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }
}
