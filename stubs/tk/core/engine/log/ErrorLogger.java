/*
 * Stand-in for the TK engine's error log (tk.core.engine), which can't be had: it prints to the Android log.
 */
package tk.core.engine.log;

import android.util.Log;

public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logError(Object context, Throwable error) {
        Log.e("TK", String.valueOf(context), error);
    }
}
