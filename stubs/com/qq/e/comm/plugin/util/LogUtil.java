/*
 * Stand-in for Tencent GDT's (ad SDK) log helper, which can't be had: it prints to the Android log.
 */
package com.qq.e.comm.plugin.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtil {

    private static final String TAG = "GDT";

    private LogUtil() {
    }

    public static void debug(String message, Object[] args) {
        Log.d(TAG, message + (args.length == 0 ? "" : " " + Arrays.toString(args)));
    }

    public static void debug(String tag, String message, Object[] args) {
        Log.d(tag, message + (args.length == 0 ? "" : " " + Arrays.toString(args)));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
