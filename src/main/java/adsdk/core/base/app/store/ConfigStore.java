package adsdk.core.base.app.store;

import java.util.HashMap;

/** The values of the ad last shown. */
public final class ConfigStore {
    private static HashMap<String, String> lastShown = new HashMap<>();

    private ConfigStore() {
    }

    public static synchronized void save(HashMap<String, String> values) {
        lastShown = new HashMap<>(values);
    }
}
