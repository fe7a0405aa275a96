/*
 * Lazily created singleton around one SharedPreferences file taken from the context in
 * AdContextHolder. The file is opened only in the constructor, so if no context exists at that
 * moment this instance has no storage permanently, and each method then does nothing or returns an
 * empty string.
 */
package com.vivo.mobilead.storage;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdContextHolder;

import protection.strings.runtime.text.decoder.ByteStringDecoder;
import protection.strings.runtime.text.decoder.StringDecoder;

public class PreferenceCache {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static PreferenceCache instance;

    private SharedPreferences prefs;

    private PreferenceCache() {
        if (null != AdContextHolder.getInstance().getContext()) {
            prefs = AdContextHolder.getInstance().getContext().getSharedPreferences(ByteStringDecoder.
                    decode(new byte[]{}, 153), 0);
        }
    }

    public static PreferenceCache getInstance() {
        if (instance == null) {
            synchronized (PreferenceCache.class) {
                if (instance == null) {
                    instance = new PreferenceCache();
                }
            }
        }
        return instance;
    }

    public void putValue(String key, String value) {
        if (null == prefs) {
            return;
        }
        // commit writes synchronously, blocking the caller until the write completes.
        prefs.edit().putString(key, value).commit();
    }

    public String getValue(String key) {
        if (null == prefs) {
            return "";
        }
        // A missing key and a missing store both give an empty string, so callers cannot tell them
        // apart.
        return prefs.getString(key, "");
    }

    public void clearStored() {
        if (null == prefs) {
            return;
        }

        String stored = prefs.getString(StringDecoder.decode(new byte[]{}, 92), "");
        // The write happens only for a non-empty value, sparing a disk write when there is nothing
        // to clear.
        if (!TextUtils.isEmpty(stored)) {
            prefs.edit().putString(ByteStringDecoder.decode(new byte[]{}, 214), "").commit();
        }
    }
}
