/*
 * Stand-in for the Kotlin runtime's Intrinsics members that the code's lambda helpers call, under the name the code
 * was renamed to. The null check hands on to kotlin-stdlib; kotlin-stdlib keeps its stack-trace trimming to itself,
 * so that one is written here.
 */
package app.util.lambda;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AppHolder {

    private AppHolder() {
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    /** Drops the frames of the named class (and those above them) from the throwable's stack trace. */
    public static <T extends Throwable> T markStackTrace(T throwable, String className) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        List<StackTraceElement> kept = new ArrayList<>();
        for (int i = last + 1; i < trace.length; i++) {
            kept.add(trace[i]);
        }
        throwable.setStackTrace(kept.toArray(new StackTraceElement[0]));
        return throwable;
    }
}
