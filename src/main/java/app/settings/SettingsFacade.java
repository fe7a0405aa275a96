/*
 * Wraps a ConfigStore obtained with the ad host's display context and hands each key lookup to it,
 * returning an empty string when no store exists.
 */
package app.settings;

import ads.host.plugin.AdHost;
import app.core.singleton.SingletonBase;
import app.util.ConfigStore;

public class SettingsFacade extends SingletonBase {

    public ConfigStore store = null;

    public SettingsFacade() {
        // store stays null only if getInstance returns null, and then every getter returns an
        // empty string.
        store = ConfigStore.getInstance(AdHost.getInstance4().getDisplayContext());
    }

    public static SettingsFacade shared() {
        return (SettingsFacade) getInstance(SettingsFacade.class);
    }

    /**
     * 获取string value值
     */
    public String getStringFlag(String key, boolean flag) {
        if (store == null) return "";
        return store.resolveEntry(key, flag);
    }

    /**
     * 获取字符串value值，带默认值
     */
    public String getStringWithDefault(String key, String defaultValue) {
        if (store == null) return "";
        return store.getSectionValue(key, defaultValue);
    }



    /**
     * 获取字符串value值
     */
    public String getStringValue(String key) {
        if (store == null) return "";
        return store.resolveKey(key);
    }
}
