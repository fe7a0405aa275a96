/*
 * Reads and writes the SDK's settings in one private SharedPreferences file, which it finds
 * through the AdContextHolder context. When no context has been set, reads return their defaults
 * and writes are dropped. The default uid is created on first use and then reused.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 广告SDK的持久设置（SharedPreferences）：开关、服务端下发的间隔与刷新时间、默认 uid
 */
public class AdManager {
    private static final String PREFS_NAME = "vivo_mobilead_settings";
    private static final String KEY_INTERVAL = "interval";
    private static final String KEY_REFRESH_TIME = "refresh_time";
    private static final String KEY_DEFAULT_UID = "default_uid";
    private static final String KEY_AD_ALLOWED = "ad_allowed";

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The preferences are looked up on every call, so they work as soon as the holder receives a
     * context.
     */
    private SharedPreferences prefs() {
        Context context = AdContextHolder.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk asynchronously, but later reads in this process see the value
            // at once.
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    /**
     * Kept private so that integer settings are written only through the named setters below.
     */
    private void putInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    /** 服务端下发的广告间隔（秒） */
    public void setInterval(int interval) {
        putInt(KEY_INTERVAL, interval);
    }

    /** 服务端下发的刷新时间（秒） */
    public void setRefreshTime(int refreshTime) {
        putInt(KEY_REFRESH_TIME, refreshTime);
    }

    /** 媒体未提供 uid 时使用的随机 uid，首次生成后保存 */
    public synchronized String getDefaultUid() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            // Without a context this returns an empty string and stores nothing, so a uid is only
            // created once a context exists.
            return "";
        }
        String uid = prefs.getString(KEY_DEFAULT_UID, null);
        if (uid == null) {
            // A random UUID with its hyphens removed, which leaves 32 hex characters.
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEFAULT_UID, uid).apply();
        }
        return uid;
    }

    public boolean isAdAllowed() {
        // Ads are allowed unless the flag has been stored as false.
        return getBoolean(KEY_AD_ALLOWED, true);
    }
}
