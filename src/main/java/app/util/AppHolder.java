package app.util;

import android.content.Context;

/**
 * The app's seed: its project id, from the settings.
 */
public final class AppHolder {

    public static final String PROJECT_ID_KEY = "prjid";

    private AppHolder() {
    }

    public static String getSeed(Context context) {
        return ConfigStore.getInstance(context).getSectionValue(PROJECT_ID_KEY, "");
    }
}
