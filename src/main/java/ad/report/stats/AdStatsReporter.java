/*
 * Sends ad statistics. postDelayedReport schedules a task through MainThread. The task copies
 * fields of an AdItem into a string map and adds pendingReportCount when it is non-zero. It then
 * passes the map to sendStatsReport when the map has more than two entries, and to
 * AnalyticsManager in every case. sendStatsReport forwards the map only when isReportEnabled finds
 * a config flag equal to 1, and then delivers it on a newly started thread through
 * ServiceLocator's analytics service. pendingReportCount is static state shared by all calls, and
 * it is cleared only after a task finishes all its puts and sends without throwing.
 */
package ad.report.stats;

import android.text.TextUtils;

import com.renbevik.ConfigCache;
import com.h.analytics.AnalyticsManager;
import com.vivo.ad.model.AdItem;

import ad.lib.text.codec.strings.ByteStringDecoder;
import ad.lib.text.codec.strings.StringDecoder;
import app.message.services.modules.AnalyticsService;
import app.services.ServiceLocator;
import app.util.MainThread;
import app.util.Logger;
import ads.host.plugin.AdHost;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告上报
 */
public class AdStatsReporter {
    /**
     * Public and static, so any code may raise it; it is read and cleared inside the delayed task,
     * and a task that throws leaves it unchanged.
     */
    public static int pendingReportCount; // 不为 0 时随上报附带，上报后清零
    /** 最近一次展示的广告的 token */
    public static String token;

    /**
     * 检查是否开启上报
     */
    private static boolean isReportEnabled() {
        // Reads the cached config synchronously on the caller's thread; a null or empty result
        // goes to the else branch and yields false.
        String config = ConfigCache.readConfig(StringDecoder.decode(new byte[]{}, 160));

        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                // Reporting is on only when the key is present and its value is exactly 1, so 0 or
                // 2 both give false; getInt throws JSONException for a missing or non-numeric
                // value, and the catch turns that into false as well.
                if (json.has(StringDecoder.decode(new byte[]{}, 54))) {
                    int report = json.getInt(ByteStringDecoder.decode(new byte[]{}, 129));
                    Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 89),
                            StringDecoder.decode(new byte[]{}, 255) + report);
                    return report == 1;
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        } else {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 233),
                    StringDecoder.decode(new byte[]{}, 198));
        }
        // Reached on empty config, an absent key or bad JSON, so reporting defaults to off.
        return false;
    }


    /**
     * 延时上报
     */
    public static void postDelayedReport(AdItem adItem) {
        // The task runs after a delay of 1000 in whatever unit postDelayed3 uses, and it reads the
        // AdItem at run time, so changes made to it in between are reported.
        MainThread.postDelayed3(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 0),
                        ByteStringDecoder.decode(new byte[]{}, 113));

                try {

                    // A raw HashMap holding string keys and values; numbers become strings by
                    // concatenating them with an empty string.
                    HashMap map = new HashMap<>();

                    map.put(ByteStringDecoder.decode(new byte[]{}, 111), adItem.getAdId());

                    map.put(StringDecoder.decode(new byte[]{}, 6), adItem.getSourceType() + "");

                    map.put(StringDecoder.decode(new byte[]{}, 221), adItem.getType() + "");

                    // The value is one of two fixed strings: the first when a play config exists
                    // and its kind is 1, the second when it is null or of any other kind.
                    map.put(StringDecoder.decode(new byte[]{}, 136),
                            (adItem.getPlayConfig() != null && adItem.getPlayConfig().getKind() == 1) ? StringDecoder.decode(new byte[]{}, 91)
                                    : ByteStringDecoder.decode(new byte[]{}, 92));

                    // At most one of these three branches adds its entry: the JSON field from the
                    // description takes priority, then the extra config, then a non-empty banner
                    // md5; a null description would throw here and end in the catch below.
                    if (adItem.getAppInfo() != null) {
                        if (adItem.getAppInfo().getDesc().contains(StringDecoder.decode(new byte[]{}, 73))) {
                            // The description is parsed only when it contains the marker string;
                            // if it still is not valid JSON, the JSONException goes to the catch,
                            // and optString yields an empty string when the field is absent.
                            JSONObject jsonObject = new JSONObject(adItem.getAppInfo().getDesc());
                            map.put(ByteStringDecoder.decode(new byte[]{}, 66),
                                    jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 58)));
                        } else if (adItem.getExtraConfig() != null) {
                            map.put(ByteStringDecoder.decode(new byte[]{}, 218), adItem.getExtraConfig().toString());
                        } else if (adItem.getBannerConfig() != null && !TextUtils.isEmpty(adItem.getBannerConfig().getMd5())) {
                            map.put(StringDecoder.decode(new byte[]{}, 127), adItem.getBannerConfig().getMd5());
                        }
                    }

                    if (adItem.getAppInfo() != null) {
                        map.put(ByteStringDecoder.decode(new byte[]{}, 130), adItem.getAppInfo().getDesc());
                    }

                    if (adItem.getBannerConfig() != null) {
                        map.put(StringDecoder.decode(new byte[]{}, 104), adItem.getBannerConfig().getMd5());


                        // The banner source is parsed only when non-empty; invalid JSON here also
                        // aborts the whole report through the catch.
                        if (!TextUtils.isEmpty(adItem.getBannerConfig().getSource())) {
                            JSONObject jsonObject = new JSONObject(adItem.getBannerConfig().getSource());

                            map.put(ByteStringDecoder.decode(new byte[]{}, 218),
                                    jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 93)));
                        }
                    }

                    // Zero is left out of the map, so receivers see the count only when reports
                    // are pending.
                    if (pendingReportCount != 0) {
                        map.put(StringDecoder.decode(new byte[]{}, 77), pendingReportCount + "");
                    }
                    // sendStatsReport is called only when the map has more than two entries, while
                    // the AnalyticsManager event below is sent with whatever the map holds.
                    if (map.size() > 2) {
                        sendStatsReport(map);
                    }
                    AnalyticsManager.getInstance().event(AdHost.getInstance().getDisplayContext(),
                            StringDecoder.decode(new byte[]{}, 210), map);

                    // 上报后清零
                    pendingReportCount = 0;
                } catch (Exception e) {
                    // An exception thrown before the sends means no report goes out, and in every
                    // case that reaches here the reset is skipped, so pendingReportCount carries
                    // over to the next task.
                    Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 125),
                            ByteStringDecoder.decode(new byte[]{}, 224));
                }

            }
        }, 1000);
    }
    /**
     * 上报数据
     */
    public static void sendStatsReport(final HashMap map) {
        // The config check runs on the caller's thread before any thread is started, so a disabled
        // flag starts no thread.
        if (!isReportEnabled()) {
            return;
        }
        // A new thread is started for each report and the map is handed over by reference, so the
        // caller must not change it afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnalyticsService analytics = ServiceLocator.analyticsService;
                // If the service has not been set, the report is dropped without any log.
                if (analytics != null) {
                    analytics.onEvent(AdHost.getInstance().getApplication(),
                            ByteStringDecoder.decode(new byte[]{}, 183), map);
                }

            }
        }).start();
        // This log runs right after start(), so it can appear before the event is actually sent.
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 51),
                StringDecoder.decode(new byte[]{}, 156) + map.toString());
    }
}
