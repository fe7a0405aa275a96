package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The union SDK's preferences: the channel read from the package, its type, the config time and the report uuid. */
public final class AccountManager {
    private static AccountManager instance;
    private final SharedPreferences prefs;

    private AccountManager(Context context) {
        prefs = context.getSharedPreferences("union_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void setChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getChannelType() {
        return prefs.getInt("channelType", 0);
    }

    public void setChannelType(int type) {
        prefs.edit().putInt("channelType", type).apply();
    }

    public long getLastConfigRequestTime() {
        return prefs.getLong("configTime", 0L);
    }

    public void setLastConfigRequestTime(long time) {
        prefs.edit().putLong("configTime", time).apply();
    }

    public String getUuid() {
        return prefs.getString("uuid", null);
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }
}
