/*
 * Keeps boolean flags in the "union_settings" preferences through one lazily made instance. Reads
 * and writes go straight to SharedPreferences.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Flags the SDK keeps between starts (e.g. which channel the server config picks for this device). */
public final class SdkSettings {
    private static SdkSettings instance;
    private final SharedPreferences prefs;

    private SdkSettings(Context context) {
        prefs = context.getSharedPreferences("union_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot build two instances. The application context is
     * kept, so an activity passed in is not held by the singleton.
     */
    public static synchronized SdkSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SdkSettings(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
