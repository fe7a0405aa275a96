package app.util;

import android.app.Application;
import android.content.Context;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /** Whether this is the app's main process (named as its package). */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
