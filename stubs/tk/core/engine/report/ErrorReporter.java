/*
 * Stand-in for the TK engine's error report (tk.core.engine), whose server can't be had: it prints what it gets.
 */
package tk.core.engine.report;

import android.util.Log;

public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(String name, Throwable error) {
        Log.e("TK", "report " + name, error);
    }
}
