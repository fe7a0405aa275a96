/*
 * Builds analytics events as parameter maps and either reports each one at once or caches it for a
 * batched upload. trackEvent first runs checkCanReport as a filter, then adds stats and common
 * fields, notifies UserInfoStore, and routes the event through handleOfflineEvent to
 * EventReporter. Pause and resume callbacks for IStart activities share sessionStartTime: pause
 * stamps a start time, and resume measures the elapsed time, clears it and uploads the cache. init
 * stores the context and starts the collaborators in a fixed order.
 */
package app.config.remote2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IStart;

import sdk.base.util.text.codec.ByteStringDecoder;
import sdk.base.util.text.codec.StringDecoder;
import app.analytics.bridge.device.DeviceInfo;
import app.analytics.bridge.device.net.AppConfigManager;
import app.database.EventReporter;
import app.util.Logger;
import app.util.MmkvStore;
import app.util.TimeSyncClock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class EventTracker {
    /**
     * Lazily created singleton. getInstance creates it on the first call and takes no lock.
     */
    public static EventTracker instance;
    public Context context;
    public long lastActiveTime = 0;
    /**
     * A value of 0 means no interval is open. onPagePause and markActive set it, and onPageResume
     * clears it. lastActiveTime is written only by markActive.
     */
    public long sessionStartTime = 0;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * Synchronized on this, the same lock onPageResume takes. Any Throwable from a collaborator is
     * printed and the event is dropped, so nothing is thrown to the caller.
     */
    public synchronized void trackEvent(String eventName, Map<String, Object> eventParams) {
        try {
            // A true result blocks the event, so it is neither reported nor cached, and the
            // 30-record upload check below is skipped as well.
            if (checkCanReport(eventName, eventParams)) return;
            // A null map is replaced because later steps write into it. Otherwise the caller's own
            // map is changed in place.
            if (eventParams == null) eventParams = new HashMap<>();
            // Two specific event names get extra stats params. These are added before the common
            // fields, so a common field with the same key overwrites the stats value.
            if (StringDecoder.decode(new byte[]{}, 18).equals(eventName) ||
                    StringDecoder.decode(new byte[]{}, 201).equals(eventName)) {
                eventParams.putAll(AppConfigManager.getInstance().buildStatsParams(eventName, 0));
            }
            addCommonFields(eventName, eventParams);
            UserInfoStore.getInstance().onEvent(eventName, eventParams);
            // 未被直接上报的事件写入缓存
            if (!handleOfflineEvent(eventName, eventParams)) {
                String eventJson = new JSONObject(eventParams).toString();
                EventReporter.getInstance().insertRecord(eventName, eventJson);
            }
            // Checked after each event that passes the filter, including instantly reported ones.
            // For example, with 29 records cached, caching this event makes 30 and triggers an
            // upload.
            if (EventReporter.getInstance().countRecords() >= 30) EventReporter.getInstance().uploadCachedEvents();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Later puts override earlier keys on a clash. The configMap entries are added last, so they
     * can override the event name, time or id.
     */
    public void addCommonFields(String eventName, Map<String, Object> eventParams) {
        // 事件名和时间
        eventParams.put(StringDecoder.decode(new byte[]{}, 14), eventName);
        eventParams.put(StringDecoder.decode(new byte[]{}, 111),
                TimeSyncClock.getInstance().getCurrentTime().getTime());
        // 唯一事件id
        eventParams.put(StringDecoder.decode(new byte[]{}, 229),
                UUID.randomUUID().toString());
        // Two counters, each incremented by 1 per call under its own key. The value returned by
        // incrementInt is what gets stored.
        eventParams.put(StringDecoder.decode(new byte[]{}, 92),
                AppConfigManager.getInstance().incrementInt(
                        ByteStringDecoder.decode(new byte[]{}, 74), 1));
        eventParams.put(ByteStringDecoder.decode(new byte[]{}, 7),
                AppConfigManager.getInstance().incrementInt(
                        ByteStringDecoder.decode(new byte[]{}, 248), 1));
        // Stores 1 when TimeSyncClock reports synced and 0 otherwise, which records whether the
        // timestamp above came from a synced clock.
        eventParams.put(ByteStringDecoder.decode(new byte[]{}, 209),
                TimeSyncClock.getInstance().synced ? 1 : 0);
        eventParams.put(StringDecoder.decode(new byte[]{}, 138), TimeSyncClock.getInstance().elapsedRealtime());
        HashMap<String, Object> sessionData = AppConfigManager.getInstance().configMap;
        // A null or empty config map adds nothing.
        if (null != sessionData && sessionData.size() > 0) {
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 65), ByteStringDecoder.decode(new byte[]{}, 59) + sessionData);
            eventParams.putAll(sessionData);
        }
    }

    public void saveString(String sessionId) {
        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 1), sessionId);
    }

    public void setUserName(String session) {
        AppConfigManager.getInstance().applyJsonSession(session);
    }

    public void setSessionProperties(String key, HashMap<String, String> session) {
        AppConfigManager.getInstance().reportEvent(key, session);
    }

    public void onPageResume(Activity activity) {
        Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 43) + activity.getLocalClassName());
        // Only IStart activities affect session timing. Other activities are only logged.
        if (activity instanceof IStart) {
            Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 90), ByteStringDecoder.decode(new byte[]{}, 181) + sessionStartTime);
            synchronized (this) {
                if (sessionStartTime > 0) {
                    int time = (int) (TimeSyncClock.getInstance().getCurrentTime().getTime() - sessionStartTime);
                    // Cleared before the upload, so a second resume with no pause in between finds
                    // 0 and reports nothing. For example, a pause at 1,000,000 ms and a resume at
                    // 1,004,500 ms pass 4500 to uploadRecords.
                    sessionStartTime = 0;
                    if (time > 0) {
                        UserInfoStore.getInstance().uploadRecords(time);
                    }
                }
            }
            //上报缓存数据
            EventReporter.getInstance().uploadCachedEvents();
        }
    }

    public void recordFirstLaunch() {
        // Writes the current time only when the long read here is 0 or absent.
        if (MmkvStore.getLong(ByteStringDecoder.decode(new byte[]{}, 169), 0) == 0) {
            MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 77), TimeSyncClock.getInstance().getCurrentTime().getTime());
        }
    }

    public void onPagePause(Activity activity) {
        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 96), ByteStringDecoder.decode(new byte[]{}, 19) + activity.getLocalClassName());
        if (activity instanceof IStart) {
            // Only the first pause after a reset stamps the time. Later pauses keep the earlier
            // start.
            if (sessionStartTime == 0) {
                sessionStartTime = TimeSyncClock.getInstance().getCurrentTime().getTime();
            }
        }
    }

    /**
     * Returns true after a direct report for events AnalyticsCore marks as instant. A false result
     * tells trackEvent to cache the event instead.
     */
    public final boolean handleOfflineEvent(String event, Map<String, Object> params) {
        if (AnalyticsCore.getInstance().isInstantEvent(event)) {
            EventReporter.getInstance().report(event, params);
            return true;
        } else return false;
    }

    public String getDailyTag() {
        // Picks one of two tags depending on whether at least 86,400,000 ms (24 h) have passed
        // since a stored time. An absent stored time reads as 0, so the elapsed time equals the
        // current epoch time and the first tag is chosen.
        return TimeSyncClock.getInstance().getCurrentTime().getTime() - MmkvStore.getLong(ByteStringDecoder.decode(new byte[]{}, 253), 0) >= 24 * 60 * 60 * 1000 ? StringDecoder.decode(new byte[]{}, 2) : ByteStringDecoder.decode(new byte[]{}, 55);
    }

    public void init(Context context) {
        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 62));
        this.context = context;
        // The first Throwable stops the remaining steps. For example, a failure in
        // fetchRemoteConfig skips the device refresh, the prefs load, the AdManager start and both
        // map loads, and the failure is only logged.
        try {
            AppConfigManager.getInstance().putIntValue(ByteStringDecoder.decode(new byte[]{}, 29), 0);
            AnalyticsCore.getInstance().initialize();
            // 开启时间同步
            TimeSyncClock.getInstance().syncTime();
            EventReporter.getInstance().init(context);

            AppConfigManager.getInstance().fetchRemoteConfig();

            DeviceInfo.getInstance().refresh();
            UserInfoStore.getInstance().loadFromPrefs();

            AdManager.getInstance().start();

            AppConfigManager.getInstance().loadSessionMap();
            AppConfigManager.getInstance().loadConfigMap();

        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 166),
                    ByteStringDecoder.decode(new byte[]{}, 142) + e);
        }
    }

    public void sendRecord(Map<String, Object> props) {
        AppConfigManager.getInstance().updateConfigMap(props);
    }

    public void flush() {
        AdManager.getInstance().flush();
    }

    public void onExit() {
        AppConfigManager.getInstance().markStartTime();
    }

    public void trackStatus(int type, String target, String trigger) {
        // Uses the same event name that addCommonFields uses as a key. The event goes through
        // trackEvent, so the normal filtering and caching apply.
        HashMap<String, Object> eventParams = UserInfoStore.getInstance().buildParams(type, target, trigger);
        trackEvent(StringDecoder.decode(new byte[]{}, 229), eventParams);
    }

    public void markActive() {
        lastActiveTime = TimeSyncClock.getInstance().getCurrentTime().getTime();
        // As in onPagePause, an interval is opened only when none is open.
        if (sessionStartTime == 0) {
            sessionStartTime = TimeSyncClock.getInstance().getCurrentTime().getTime();
        }
    }

    // check return true mean that go interception
    public boolean checkCanReport(String eventName, Map<String, Object> eventParams) {
        // An interval of 0 blocks every event.
        int reportInterval = AppConfigManager.getInstance().getSendInterval();
        if (reportInterval == 0) {
            Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 249),
                    StringDecoder.decode(new byte[]{}, 204));
            return true;
        }

        String lastTime = MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 21), "");
        // When the stored string equals a decoded constant, only events that AnalyticsCore allows
        // get past this point.
        if (ByteStringDecoder.decode(new byte[]{}, 255).equals(lastTime) && !AnalyticsCore.getInstance().isEventAllowed(eventName)) {
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 41), eventName + StringDecoder.decode(new byte[]{}, 166) + lastTime + ByteStringDecoder.decode(new byte[]{}, 80));
            return true;

        } else {
            //事件上传限制属性检查
            int state = AnalyticsCore.getInstance().getLimitState(eventName);
            // A state of -1 means no limit. Any other state stores the event through
            // saveLimitedEvent and keeps it out of the normal pipeline.
            if (state != -1) {
                Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 94),
                        StringDecoder.decode(new byte[]{}, 183) + eventName + StringDecoder.decode(new byte[]{}, 196) + eventParams);
                // 插入限制的数据
                AnalyticsCore.getInstance().saveLimitedEvent(state, eventName, eventParams);
                return true;
            } else {
                return false;
            }
        }
    }
}
