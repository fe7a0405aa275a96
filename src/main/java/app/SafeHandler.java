package app;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's handler on the main thread.
 */
public final class SafeHandler extends Handler {

    private static final SafeHandler instance = new SafeHandler();

    private SafeHandler() {
        super(Looper.getMainLooper());
    }

    public static SafeHandler getInstance() {
        return instance;
    }
}
