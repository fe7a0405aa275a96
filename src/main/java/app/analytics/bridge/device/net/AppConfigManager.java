package app.analytics.bridge.device.net;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import app.config.ServerSetting;
import app.config.remote2.AnalyticsCore;
import app.http.client.HttpApi;
import app.http.client.HttpResponse;
import app.util.MmkvStore;
import app.util.TimeSyncClock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-house event pipeline's settings and session data: the collection server's config (fetched at start and
 * kept), the counters, and the properties added to every event (configMap) and to the session report (sessionMap).
 */
public class AppConfigManager {

    /** The collection server's last config, a JSON object: interval, instant, allowed, limits, url, tag, id. */
    public static final String CONFIG_KEY = "analytics_remote_config";
    private static final String SESSION_KEY = "analytics_session_map";
    private static final String PROPERTIES_KEY = "analytics_config_map";
    private static final String MARK_KEY = "analytics_mark_time";
    /** Seconds between uploads while the server sets none; 0 from the server turns reporting off. */
    public static final int DEFAULT_SEND_INTERVAL = 60;

    private static AppConfigManager instance;

    public HashMap<String, Object> configMap = new HashMap<>();
    public HashMap<String, Object> sessionMap = new HashMap<>();
    public String remoteUrl = "";
    public String remoteTag = "";

    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    /** The config that the collection server sent last, or an empty one. */
    public JSONObject getConfig() {
        try {
            return new JSONObject(MmkvStore.getString(CONFIG_KEY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Asks the collection server for its config in the background and keeps it. */
    public void fetchRemoteConfig() {
        applyConfig();
        TaskExecutor.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpApi().postForm(ServerSetting.url("/analytics/config"), "");
                if (response.getStatusCode() == 200) {
                    try {
                        MmkvStore.putString(CONFIG_KEY, new JSONObject(response.getMessage()).toString());
                        applyConfig();
                        AnalyticsCore.getInstance().initialize();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void applyConfig() {
        JSONObject config = getConfig();
        remoteUrl = config.optString("url");
        remoteTag = config.optString("tag");
        if (config.has("id")) {
            MmkvStore.putString("analytics_identifier", config.optString("id"));
        }
    }

    public String getStoredIdentifier() {
        return MmkvStore.getString("analytics_identifier", "");
    }

    public int getSendInterval() {
        return getConfig().optInt("interval", DEFAULT_SEND_INTERVAL);
    }

    public String getUmengDeviceId(Context context) {
        return UMConfigure.getUMIDString(context);
    }

    public int incrementInt(String key, int delta) {
        int value = MmkvStore.getInt(key, 0) + delta;
        MmkvStore.putInt(key, value);
        return value;
    }

    public void putIntValue(String key, int value) {
        MmkvStore.putInt(key, value);
    }

    /** Marks now; the statistics events tell the time since the last mark. */
    public void markStartTime() {
        MmkvStore.putLong(MARK_KEY, TimeSyncClock.getInstance().getCurrentTime().getTime());
    }

    /** The statistics sent with an event: the milliseconds since the last mark (0 without one) and the value. */
    public HashMap<String, Object> buildStatsParams(String eventName, int value) {
        HashMap<String, Object> params = new HashMap<>();
        long mark = MmkvStore.getLong(MARK_KEY, 0);
        params.put("since_mark", mark == 0 ? 0 : TimeSyncClock.getInstance().getCurrentTime().getTime() - mark);
        params.put("value", value);
        return params;
    }

    /** Adds the properties of a JSON object to the session report. */
    public void applyJsonSession(String json) {
        try {
            sessionMap.putAll(toMap(new JSONObject(json)));
            MmkvStore.putString(SESSION_KEY, new JSONObject(sessionMap).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Adds a named group of properties to the session report. */
    public void reportEvent(String key, HashMap<String, String> properties) {
        sessionMap.put(key, new HashMap<>(properties));
        MmkvStore.putString(SESSION_KEY, new JSONObject(sessionMap).toString());
    }

    /** Adds properties to every later event. */
    public void updateConfigMap(Map<String, Object> properties) {
        configMap.putAll(properties);
        MmkvStore.putString(PROPERTIES_KEY, new JSONObject(configMap).toString());
    }

    public void loadSessionMap() {
        sessionMap.putAll(load(SESSION_KEY));
    }

    public void loadConfigMap() {
        configMap.putAll(load(PROPERTIES_KEY));
    }

    private static HashMap<String, Object> load(String key) {
        try {
            return toMap(new JSONObject(MmkvStore.getString(key, "{}")));
        } catch (JSONException e) {
            return new HashMap<>();
        }
    }

    private static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }
}
