package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.sdkplugin.plugin.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * The union SDK's preferences: the channel read from the package, its type, the config time, the report uuid,
 * the assist view's position and the last jump to the service app.
 */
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

    /** The assist view's saved position (x, y); the top left corner until one is saved. */
    public int[] getAssistPosition() {
        return new int[]{prefs.getInt("assistX", 0), prefs.getInt("assistY", 0)};
    }

    public void saveAssistPosition(int x, int y) {
        prefs.edit().putInt("assistX", x).putInt("assistY", y).apply();
    }

    public void setLastJumpTime(long time) {
        prefs.edit().putLong("jumpTime", time).apply();
    }

    /** What the service app gets with a sign-in: the channel and the device's report uuid. */
    public Map<String, String> getLoginParams() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", getChannel());
        params.put("uuid", getUuid());
        return params;
    }

    /** Whether the package has a signed-in account; the default when it has none. */
    public boolean isAccountExist(String packageName, boolean defaultValue) {
        return PluginRegistry.getInstance().findByPackage(packageName) != null || defaultValue;
    }
}
