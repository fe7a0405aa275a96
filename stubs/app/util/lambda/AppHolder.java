/*
 * Stand-in for the Kotlin runtime's stack-trace trimming (Intrinsics.sanitizeStackTrace), under the name the code was
 * renamed to; kotlin-stdlib keeps that member to itself, so it is written here.
 */
package app.util.lambda;

import java.util.ArrayList;
import java.util.List;

public final class AppHolder {

    private AppHolder() {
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
