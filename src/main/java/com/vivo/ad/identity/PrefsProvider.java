/*
 * Opens one private SharedPreferences file on first request and caches it for the process.
 * Double-checked locking on the volatile field makes callers that race on first use share a single
 * instance.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import obfuscator.runtime.support.strings.decode.ByteStringDecoder;

public class PrefsProvider {
    private volatile static SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (prefs == null) {
            synchronized (PrefsProvider.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, 41), Context.MODE_PRIVATE);
                }
            }
        }

        return prefs;
    }
}
