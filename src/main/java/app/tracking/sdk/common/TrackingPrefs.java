package app.tracking.sdk.common;

import app.util.MmkvStore;

/**
 * What the attribution SDK answered at its start: the id and the data it gave ("" before an answer).
 */
public final class TrackingPrefs {
    private static final String ID_KEY = "tracking_id";
    private static final String DATA_KEY = "tracking_data";

    private TrackingPrefs() {
    }

    public static void saveId(String id) {
        MmkvStore.putString(ID_KEY, id);
    }

    public static void saveData(String data) {
        MmkvStore.putString(DATA_KEY, data);
    }

    public static String getId() {
        return MmkvStore.getString(ID_KEY, "");
    }

    public static String getData() {
        return MmkvStore.getString(DATA_KEY, "");
    }
}
