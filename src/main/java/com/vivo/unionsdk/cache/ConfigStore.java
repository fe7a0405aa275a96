/*
 * Stores the server config as strings in the "union_config" preferences; putAll writes a whole map
 * in one edit.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The server config, kept as text values by key. */
public class ConfigStore {
    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        prefs = context.getSharedPreferences("union_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putAll(Map values) {
        SharedPreferences.Editor editor = prefs.edit();
        // Each key and value goes through String.valueOf, so a number 5 is stored as "5" and a
        // null value as "null".
        for (Object o : values.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            editor.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        // A single apply lands the whole batch together, with the disk write done in the
        // background.
        editor.apply();
    }
}
