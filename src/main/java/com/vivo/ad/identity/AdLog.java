/*
 * Writes Android info and error log entries only while the static debug flag is set, and adds a
 * fixed prefix to every tag.
 */
package com.vivo.ad.identity;

import android.util.Log;

import obfuscator.runtime.support.strings.decode.StringDecoder;
import obfuscator.runtime.support.strings.decode.ByteStringDecoder;

public class AdLog {

    /**
     * Off by default; other classes also check it before they build long log messages.
     */
    public static boolean debug = false;

    public static void logInfo(String tag, String msg) {
        if (debug) {
            Log.i(StringDecoder.decode(new byte[]{}, 8) + tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        if (debug) {
            Log.e(ByteStringDecoder.decode(new byte[]{}, 182) + tag, msg, throwable);
        }
    }

}
