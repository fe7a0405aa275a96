package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import ads.host.plugin.AdHost;

/**
 * Small values in SharedPreferences: a key in a named file ("" for the app's default file).
 */
public final class PrefsStore {

    private PrefsStore() {
    }

    private static SharedPreferences prefs(String name) {
        Context context = AdHost.getInstance().getContext();
        return context.getSharedPreferences(name.isEmpty() ? context.getPackageName() : name, Context.MODE_PRIVATE);
    }

    public static void putLong2(String key, String name, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static void putString3(String key, String name, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public static boolean containsKey(String key, String name) {
        return prefs(name).contains(key);
    }

    public static long getLong(String key, String name, long defaultValue) {
        return prefs(name).getLong(key, defaultValue);
    }

    public static String getString(String key, String name, String defaultValue) {
        return prefs(name).getString(key, defaultValue);
    }

    public static void putBoolean2(String key, String name, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, String name, int defaultValue) {
        return prefs(name).getInt(key, defaultValue);
    }
}
