/*
 * Logging front for the ad SDK. Debug, warning and plain error messages go to Android Log only
 * when AdLog.debug is set. Info messages and errors with a throwable go to AdLog, which decides on
 * their output. The long-named aliases forward to the short forms.
 */
package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.identity.AdLog;

/**
 * 广告SDK日志，与 {@link AdLog} 共用开关；info 和带异常的 error 由 AdLog 输出
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (AdLog.debug) {
            // String.valueOf turns a null message into the text "null", which Log accepts, while a
            // null message would make it throw.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        AdLog.logInfo(tag, msg);
    }

    public static void i(String tag, String msg) {
        AdLog.logInfo(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (AdLog.debug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        AdLog.logError(tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        if (AdLog.debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        AdLog.logError(tag, msg, throwable);
    }
}
