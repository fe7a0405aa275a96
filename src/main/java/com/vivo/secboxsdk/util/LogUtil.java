/*
 * Thin wrappers over android.util.Log at info and error level that put a decoded prefix before
 * every tag, so all messages share one tag prefix. Each method returns Log's own result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import protect.runtime.strings.decoder.StringUtils.StringDecoder;

/**
 * 安全盒SDK日志类
 *
 *
 */
public final class LogUtil {

    // 日志标识前缀
    private static String getPrefixMsg(String msg) {
        return StringDecoder.decode(new byte[] {}, 208) + msg;
    }

    // Info等级日志
    public static int logInfo(String tag, String msg) {
        return Log.i(getPrefixMsg(tag), msg);
    }

    // Error等级日志
    public static int logError(String tag, String msg) {
        return Log.e(getPrefixMsg(tag), msg);
    }

    // 打印异常
    public static int logErrorWithCause(String tag, String msg, Throwable tr) {
        return Log.e(getPrefixMsg(tag), msg, tr);
    }
}
