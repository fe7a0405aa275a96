/*
 * Static reporting helpers around an analytics SDK and a simple HTTP fetch. Event calls go through
 * report, reportKeyValue and sendEvent into sendInternal, which copies the parameters and hands
 * them to AnalyticsUtils. reportLevel keeps progress in the static currentLevel and startTime
 * fields and attaches the CPU ABI and elapsed time to each new level's event. fetch posts a task
 * to ExecutorManager and reports the response body, or an empty string, through a callback.
 */
package ads.host.plugin;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.cyraren.AnalyticsUtils;

import app.http.client.HttpApi;
import app.http.client.HttpResponse;
import app.message.task.ExecutorManager;
import app.text.codec.ByteStringDecoder;
import app.text.codec.StringDecoder;
import app.util.LaunchTimer;
import app.util.Logger;
import app.util.MmkvStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class Reporter {

    /**
     * Highest level accepted so far. The starting value of -1 means none, so level 0 and above
     * pass the first check.
     */
    public static int currentLevel = -1;
    /**
     * Epoch milliseconds of the first accepted reportLevel call, where 0 means not yet set.
     */
    public static long startTime = 0;

    public interface ResultCallback {
        void onResult(String result);
    }

    public static void fetch(final String url, final ResultCallback callback) {
        String info = ByteStringDecoder.decode(new byte[]{}, 0) + url;
        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 234), info);
        ExecutorManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpResponse rsp = new HttpApi().postForm(url, "");
                // Only status 200 counts as success. Any other code, such as 204 or 500, gives the
                // callback an empty string.
                if (rsp.getStatusCode() == 200) {
                    String result = StringDecoder.decode(new byte[]{}, 103) + rsp.getMessage();
                    Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 245), result);
                    if (callback != null) {
                        callback.onResult(rsp.getMessage());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 127), ByteStringDecoder.decode(new byte[]{}, 7));
                }
            }
        });
    }

    public static void sendInternal(String eventName, Map<String, String> map, boolean hasCallback) {
        // Copies the caller's map into a fresh HashMap, so a null map becomes empty parameters.
        HashMap<String, String> params = new HashMap<>();
        if (map != null) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                params.put(key, map.get(key));
            }
        }
        String info = ByteStringDecoder.decode(new byte[]{}, 37) + eventName;
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 243), info);
        AnalyticsUtils.logEventWithParams(eventName, params);
    }

    public static void report(String eventName) {
        // Sends the event with its own name as both the single parameter key and its value.
        reportKeyValue(eventName, eventName);
    }

    /**
     * 简单的打点
     *
     * @param eventName 事件名称
     * @param value     数值
     */
    public static void reportKeyValue(String eventName, String value) {
        ArrayMap<String, String> map = new ArrayMap<String, String>(1);
        map.put(eventName, value);
        sendEvent(eventName, map);
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void reportLevel(int level) {
        // Levels only rise: a level at or below the last accepted one is dropped. So jumping from
        // 1 to 3 means level 2 is never sent.
        if (level <= currentLevel) {
            return;
        }
        currentLevel = level;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        String event = "";
        // Only levels 1 to 3 map to an event. Any other accepted level still raises currentLevel
        // but sends nothing.
        switch (currentLevel) {
            case 1:
                event = ByteStringDecoder.decode(new byte[]{}, 166);
                break;
            case 2:
                event = ByteStringDecoder.decode(new byte[]{}, 192);
                break;
            case 3:
                event = ByteStringDecoder.decode(new byte[]{}, 36);
                break;
        }
        if (event.length() > 0) {
            ArrayMap<String, String> map = new ArrayMap<String, String>(1);
            String abi = android.os.Build.CPU_ABI;
            map.put(StringDecoder.decode(new byte[]{}, 178), abi);
            String timeToNow = "";
            // 耗时最多取十分钟，负数记为 -1，其余按 100ms 取整
            long ts = System.currentTimeMillis() - startTime;
            if (ts > 10 * 60 * 1000) {
                ts = 10 * 60 * 1000;
            } else if (ts < 0) {
                ts = -1;
            } else {
                // For example, 12,345 ms becomes 12,300 and 700,000 ms is clamped to 600,000. The
                // first accepted level usually reports 0 because startTime was set in the same
                // call.
                ts = (ts / 100) * 100;
            }
            timeToNow += ts;
            map.put(StringDecoder.decode(new byte[]{}, 199), timeToNow);
            // When the level's event equals one particular name, a second event with the same map
            // is sent before it.
            if (event.equals(StringDecoder.decode(new byte[]{}, 198))) {
                sendEvent(StringDecoder.decode(new byte[]{}, 51), map);
            }
            sendEvent(event, map);

            // 存储的标记为 0 时额外上报一次，并写入标记
            if (TextUtils.equals(event, ByteStringDecoder.decode(new byte[]{}, 251))) {
                int count = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 19), 0);
                if (count == 0) {
                    HashMap<String, String> appOpenMap = new HashMap<>();
                    String activeTime = LaunchTimer.getShared().getMillisSinceFirstLaunch() + "";
                    appOpenMap.put(StringDecoder.decode(new byte[]{}, 238), activeTime);
                    MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 10), 1);
                    sendEvent(ByteStringDecoder.decode(new byte[]{}, 95), appOpenMap);
                }
            }
        }
    }

    public static void sendEvent(String eventName, Map<String, String> params) {
        sendInternal(eventName, params, false);
    }

}
