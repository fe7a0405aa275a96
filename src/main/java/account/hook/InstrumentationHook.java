/*
 * After a fixed delay, replaces the activity's Instrumentation with a JumpInstrumentation that
 * wraps the old one. It reaches the instance through reflection on Activity's private
 * mInstrumentation field. Reflection failures are only logged, and the activity keeps the
 * Instrumentation it had.
 */
package account.hook;

import android.app.Activity;
import android.app.Instrumentation;

import java.lang.reflect.Field;

import app.util.Logger;
import app.util.MainThread;

/** Puts JumpInstrumentation in front of the activity's Instrumentation, a while after the activity started. */
public final class InstrumentationHook {

    /**
     * In milliseconds, so the swap happens 3000 ms (three seconds) after hookDelayed is called.
     */
    public static final long DELAY_MILLIS = 3000;

    private InstrumentationHook() {
    }

    public static void hookDelayed(final Activity activity) {
        MainThread.postDelayed3(new Runnable() {
            @Override
            public void run() {
                try {
                    Field field = Activity.class.getDeclaredField("mInstrumentation");
                    field.setAccessible(true);
                    Instrumentation base = (Instrumentation) field.get(activity);
                    // Without this check, a second call would wrap one JumpInstrumentation inside
                    // another.
                    if (!(base instanceof JumpInstrumentation)) {
                        field.set(activity, new JumpInstrumentation(base));
                    }
                } catch (ReflectiveOperationException e) {
                    Logger.logDebug("InstrumentationHook", "no hook: " + e);
                }
            }
        }, DELAY_MILLIS);
    }
}
