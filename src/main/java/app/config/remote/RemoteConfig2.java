package app.config.remote;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import ads.host.plugin.AdHost;
import app.util.ConfigStore;

/**
 * The game's switches, read from the app's settings (ConfigStore) under the keys below.
 */
public final class RemoteConfig2 {

    public static final String ORIENTATION_KEY = "screen_orientation";
    public static final String AD_ENABLED_KEY = "ad_enabled";
    public static final String FORCE_UPDATE_KEY = "force_update";
    public static final String DEEP_LINK_ACTIVITY_KEY = "deep_link_activity";
    public static final String FULLSCREEN_KEY = "fullscreen";

    private static final RemoteConfig2 instance = new RemoteConfig2();

    public static RemoteConfig2 getInstance() {
        return instance;
    }

    private String value(String key, String defaultValue) {
        return ConfigStore.getInstance(AdHost.getInstance().getContext()).getSectionValue(key, defaultValue);
    }

    /** The screen orientation of the game's activity (an ActivityInfo.SCREEN_ORIENTATION_* value). */
    public int getColumnCount() {
        return Integer.parseInt(value(ORIENTATION_KEY, String.valueOf(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)));
    }

    public boolean isAdEnabled() {
        return Boolean.parseBoolean(value(AD_ENABLED_KEY, "false"));
    }

    public boolean isForceUpdate() {
        return Boolean.parseBoolean(value(FORCE_UPDATE_KEY, "false"));
    }

    /** The name (or part of it) of the activity whose intents carry deep-link parameters. */
    public String getHintText() {
        return value(DEEP_LINK_ACTIVITY_KEY, "");
    }

    /** Makes the activity's window full screen when the settings ask for it. */
    public void applyFullscreen(Activity activity) {
        if (Boolean.parseBoolean(value(FULLSCREEN_KEY, "false"))) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
