package app.config.remote2;

import app.analytics.bridge.device.net.AppConfigManager;
import app.database.EventReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the collection server's config says of each event: sent at once (instant), allowed while reporting is
 * restricted (allowed), or held back with a state (limits: event name to state).
 */
public class AnalyticsCore {

    private static AnalyticsCore instance;

    private JSONObject config = new JSONObject();

    public static synchronized AnalyticsCore getInstance() {
        if (instance == null) {
            instance = new AnalyticsCore();
        }
        return instance;
    }

    public void initialize() {
        config = AppConfigManager.getInstance().getConfig();
    }

    public boolean isInstantEvent(String eventName) {
        return contains(config.optJSONArray("instant"), eventName);
    }

    public boolean isEventAllowed(String eventName) {
        return contains(config.optJSONArray("allowed"), eventName);
    }

    /** The event's state while held back, or -1 when it is not. */
    public int getLimitState(String eventName) {
        JSONObject limits = config.optJSONObject("limits");
        return limits == null ? -1 : limits.optInt(eventName, -1);
    }

    /** Keeps a held-back event in the store under its state; only state 0 is uploaded. */
    public void saveLimitedEvent(int state, String eventName, Map<String, Object> params) {
        EventReporter.getInstance().insertRecord(eventName,
                new JSONObject(params == null ? new HashMap<String, Object>() : params).toString(), state);
    }

    private static boolean contains(JSONArray names, String name) {
        for (int i = 0; names != null && i < names.length(); i++) {
            if (names.optString(i).equals(name)) {
                return true;
            }
        }
        return false;
    }
}
