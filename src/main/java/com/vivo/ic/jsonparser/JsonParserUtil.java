/*
 * Static helpers read typed values from a JSONObject and never throw, whether the object is null,
 * the key is missing or the value has the wrong type. Each two-argument form delegates to its
 * three-argument form with a zero default. The object and array getters return null when there is
 * nothing to read. The string-array getter builds on the array getter.
 */
package com.vivo.ic.jsonparser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 读取工具：键不存在或类型不符时返回默认值，不抛异常
 */
public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        // A key that is missing or holds JSON null gives null rather than a string, so callers can
        // tell absence apart from a real value.
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long defaultValue) {
        return json == null ? defaultValue : json.optLong(key, defaultValue);
    }

    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0f);
    }

    public static float getFloat(String key, JSONObject json, float defaultValue) {
        // The value is read as a double and narrowed, so 1.5 gives 1.5f and a missing key gives
        // the default unchanged.
        return json == null ? defaultValue : (float) json.optDouble(key, defaultValue);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    /**
     * 读取字符串数组，键不存在时返回空列表
     */
    public static List<String> getStringArray(String key, JSONObject json) {
        // A fresh list is always returned, so callers can add to it and never have to check for
        // null.
        List<String> list = new ArrayList<String>();
        JSONArray array = getJSONArray(key, json);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is converted with optString, so elements that are not strings still
                // give an entry and the list keeps the array's length.
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
