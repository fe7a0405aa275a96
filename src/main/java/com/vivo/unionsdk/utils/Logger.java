package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * The union SDK's log. Debug lines are written only while {@link #debugEnabled} is set (see EnvUtils);
 * the short names (d/i/w/e) and the long ones are the same levels.
 */
public final class Logger {
    public static boolean debugEnabled = false;

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void errorWithCause(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /** Marks a step of the SDK's flow (the calling method) in the debug log. */
    public static void d(Level level) {
        if (debugEnabled) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Log.d(caller.getClassName(), level + " " + caller.getMethodName());
        }
    }

    public enum Level {
        START
    }
}
