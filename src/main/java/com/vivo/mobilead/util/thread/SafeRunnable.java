/*
 * Base class for tasks whose failures must not propagate. Subclasses put their work in safelyRun,
 * and run calls it, catches any Throwable and only logs the message as a warning.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

import obfuscation.support.strings.codec.StringUtils.StringDecoder;

/**
 * 安全的Runnable
 * - 不会因为Runnable的异常而crash
 *
 */
public abstract class SafeRunnable implements Runnable {
    public static final String TAG = null;

    public abstract void safelyRun();

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable e) {
            // Concatenating with "" turns a null exception message into the text "null" rather
            // than passing null to the logger.
            LogUtil.w(StringDecoder.decode(new byte[]{}, 61), "" + e.getMessage());
        }
    }
}
