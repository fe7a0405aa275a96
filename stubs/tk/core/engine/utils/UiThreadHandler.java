/*
 * Stand-in for the TK engine's main-thread handler (tk.core.engine), which can't be had: a Handler on the main
 * looper.
 */
package tk.core.engine.utils;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadHandler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThreadHandler() {
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
