/*
 * Reports analytics events to the Umeng SDK along with a shared set of device fields. The track
 * methods build a map in buildEventMap, which holds those fields, the time since init and a
 * duration capped at 40. They pass the map to sendEvent, which merges it over fresh device fields
 * from buildParams and reports only when AdHost supplies a display context. init should run before
 * tracking, since it sets startTime and configures the SDK; all state is static.
 */
package app.analytics2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.device.DeviceInfo;

import app.lib.text.codec.strings.ByteStringDecoder;
import app.lib.text.codec.strings.StringDecoder;

import ads.host.plugin.AdHost;
import ads.host.plugin.Reporter;
import app.util.ConfigStore;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    public static final String TAG = StringDecoder.decode(new byte[]{}, 221);
    private static String channel = "";
    private static boolean initialized = false;
    private static long startTime = 0;

    public static void trackEvent(String eventId) {
        // Only for this one event id is the cached channel refreshed from DeviceInfo before
        // sending; passing 0 makes buildEventMap compute the duration itself.
        if (ByteStringDecoder.decode(new byte[]{}, 16).equals(eventId)) {
            channel = DeviceInfo.getChannel();
        }
        sendEvent(eventId, buildEventMap(eventId, 0));
    }

    /**
     * Caller entries are copied last, so they replace any device field with the same key; account
     * id and value C are added only when non-empty, and null params yields just the device fields.
     */
    public static HashMap<String, Object> buildParams(Map<String, Object> params) {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put(StringDecoder.decode(new byte[]{}, 32), DeviceInfo.getPackageSignature());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredAccountId())) {
            eventMap.put(ByteStringDecoder.decode(new byte[]{}, 242), DeviceInfo.getStoredAccountId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredValueC())) {
            eventMap.put(ByteStringDecoder.decode(new byte[]{}, 224), DeviceInfo.getStoredValueC());
        }
        eventMap.put(StringDecoder.decode(new byte[]{}, 72), DeviceInfo.getBuildTag());
        if (params != null) {
            for (String key : params.keySet()) {
                eventMap.put(key, params.get(key));
            }
        }
        return eventMap;
    }

    public static void sendEvent(String eventId, Map<String, Object> params) {
        // Logging happens before the context check, so dropped events still show in the log.
        Log.i(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 145) + eventId + ByteStringDecoder.decode(new byte[]{}, 203) + params);
        Context context = AdHost.getInstance().getDisplayContext();
        // Without a display context the event is dropped with no error.
        if (context != null) {
            // A null map sends the bare event; otherwise the params pass through buildParams
            // first.
            if (params != null) {
                MobclickAgent.onEventObject(context, eventId, buildParams(params));
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    public static void trackEventWithParams(String eventId, Map<String, Object> params) {
        // Caller params are put after the computed fields, so a caller key overrides them.
        HashMap<String, Object> eventMap = buildEventMap(eventId, 0);
        if (params != null) {
            eventMap.putAll(params);
        }
        sendEvent(eventId, eventMap);
    }

    public static void trackEventWithDuration(String eventId, int duration) {
        // A nonzero duration is used as given; 0 falls back to the seconds since Reporter's start
        // time.
        Log.i(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 58) + eventId);
        sendEvent(eventId, buildEventMap(eventId, duration));
    }

    public static void init(Context context) {
        // The flag is set before any SDK call, so later calls are no-ops even if this first one
        // throws partway.
        if (!initialized) {
            initialized = true;
            startTime = System.currentTimeMillis();
            UMGameAgent.init(context);
            String appKey = ConfigStore.readMetaData(context, StringDecoder.decode(new byte[]{}, 59));
            String chan = ConfigStore.readMetaData(context, ByteStringDecoder.decode(new byte[]{}, 76));
            String deviceId = DeviceInfo.getOrCreateDeviceId();
            Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 156) + deviceId);
            UMConfigure.init(context, appKey, deviceId, 1, chan);
            UMConfigure.setLogEnabled(true);
            UMConfigure.setProcessEvent(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        }
    }

    private static HashMap<String, Object> buildEventMap(String eventId, int duration) {
        HashMap<String, Object> eventMap = buildBaseParams((Map<String, String>) null);
        // Milliseconds since init, narrowed to int, with a negative result clamped to 0; before
        // init, startTime is 0, so this is the raw clock value.
        int sessionDuration = (int) (System.currentTimeMillis() - startTime);
        if (sessionDuration < 0) {
            sessionDuration = 0;
        }
        eventMap.put(StringDecoder.decode(new byte[]{}, 249), sessionDuration);
        if (duration == 0) {
            // The cast applies to the millisecond difference before the division, so 25,400 ms
            // gives 25.
            duration = (int) (System.currentTimeMillis() - Reporter.getStartTime()) / 1000;
        }
        // Durations over 40 are reported as 40 together with an extra marker entry
        if (duration > 40) {
            // Example: duration 55 stores 40 and "40" plus the marker entry; duration 12 stores 12
            // and "12" under other keys, with no marker.
            eventMap.put(ByteStringDecoder.decode(new byte[]{}, 251), 40);
            eventMap.put(ByteStringDecoder.decode(new byte[]{}, 215), "" + 40);
            eventMap.put(ByteStringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 153));
        } else {
            eventMap.put(ByteStringDecoder.decode(new byte[]{}, 210), duration);
            eventMap.put(StringDecoder.decode(new byte[]{}, 231), "" + duration);
        }
        return eventMap;
    }

    /**
     * Built the same way as buildParams but with string-valued extras; buildEventMap passes null
     * to get only the device fields.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 14), DeviceInfo.getPackageSignature());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredAccountId())) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 106), DeviceInfo.getStoredAccountId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredValueC())) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 182), DeviceInfo.getStoredValueC());
        }
        params.put(StringDecoder.decode(new byte[]{}, 214), DeviceInfo.getBuildTag());
        if (extra != null) {
            for (String key : extra.keySet()) {
                params.put(key, extra.get(key));
            }
        }
        return params;
    }
}
