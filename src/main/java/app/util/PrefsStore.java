package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import ads.host.plugin.AdHost;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small values in SharedPreferences: a key in a named file ("" for the app's default file).
 */
public final class PrefsStore {

    private static Context appContext;

    private PrefsStore() {
    }

    /** Takes the context whose files hold the values (until then the host's). */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs(String name) {
        Context context = appContext != null ? appContext : AdHost.getInstance().getContext();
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

    /** Keeps a map of JSON objects under the key (app's default file), as one JSON object. */
    public static void putMap(String key, HashMap<String, JSONObject> map) {
        putString3(key, "", new JSONObject(map).toString());
    }

    /** The map of maps kept under the key, or null when there is none. */
    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        String json = getString(key, "", null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, HashMap<String, String>> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String name = keys.next();
                map.put(name, jsonToMap(object.getJSONObject(name).toString()));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    /** A JSON object's values as text. */
    public static HashMap<String, String> jsonToMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String name = keys.next();
            map.put(name, object.getString(name));
        }
        return map;
    }
}
