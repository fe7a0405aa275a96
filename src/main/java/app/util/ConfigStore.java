package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's settings: the meta-data of the manifest's application element.
 */
public final class ConfigStore {

    private static ConfigStore instance;

    private final Bundle values;

    private ConfigStore(Context context) {
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        values = metaData != null ? metaData : new Bundle();
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    /** The value of the key, or the key itself when there is none. */
    public String resolveKey(String key) {
        return resolveEntry(key, true);
    }

    /** The value of the key; when there is none, the key itself if keyAsDefault, else "". */
    public String resolveEntry(String key, boolean keyAsDefault) {
        Object value = values.get(key);
        return value != null ? String.valueOf(value) : keyAsDefault ? key : "";
    }

    public String getSectionValue(String key, String defaultValue) {
        Object value = values.get(key);
        return value != null ? String.valueOf(value) : defaultValue;
    }

    /** Replaces the setting's value (app.config.store.AppConfig's external settings file). */
    public void putValue(String key, String value) {
        values.putString(key, value);
    }

    /** The setting's value, or "" when there is none. */
    public static String readMetaData(Context context, String key) {
        return getInstance(context).resolveEntry(key, false);
    }
}
