/*
 * Builds one report URL per ad event from a base report address, the event name, the ad's ids and
 * a flat list of name-value pairs, then sends it on a background pool. Every public method goes
 * through report, and report goes through send. When the URL check fails, the URL is stored in the
 * database queue with the event name as its source. The third-party methods pass no AdItem, so
 * their URLs carry only the values they are given.
 */
package com.vivo.mobilead.util;

import android.net.Uri;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.DatabaseManager;
import com.vivo.mobilead.model.AdRequestUrls;
import com.vivo.mobilead.net.UrlChecker;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * 广告事件上报：每个事件是对广告服务端上报地址的一次请求，带上事件名、广告与事件的各项值；
 * 发送失败的链接存入数据库队列，由 ConnectionManager 补发
 */
public class AdReporter {

    /** 发送一条上报链接，失败时入队 */
    public static void send(final String url, final String source) {
        // The check and any queue insert run on the small pool, so send returns at once and
        // callers are not held up by the network check.
        ThreadUtils.executeOnSmallPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Only an unreachable result is stored; a reachable URL counts as delivered and
                // nothing is kept.
                if (!new UrlChecker().isUrlReachable(url)) {
                    // When called from report, the source saved with the URL is the event name,
                    // for example "click".
                    DatabaseManager.getInstance().insert(new AdRecord(url, source));
                }
            }
        });
    }

    /** 上报一个事件；keyValues 为成对的名称与值 */
    private static void report(AdItem ad, String event, Object... keyValues) {
        // The event name is the first parameter added, after any query the base address already
        // carries.
        Uri.Builder builder = Uri.parse(AdRequestUrls.reportUrl).buildUpon().appendQueryParameter("event", event);
        // With a null ad, as in the third-party methods, adId, creativeId and token are all left
        // off.
        if (ad != null) {
            builder.appendQueryParameter("adId", ad.getAdId())
                    .appendQueryParameter("creativeId", ad.getCreativeId())
                    .appendQueryParameter("token", ad.getBidToken());
        }
        // The test i + 1 < length stops at the last complete pair, so an odd trailing name is
        // dropped. For example, ("a", 1, "b") adds only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // String.valueOf turns null into the text "null" and booleans into "true" or "false",
            // so a missing value still shows up as a parameter.
            builder.appendQueryParameter(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        // The event name is also the source stored if the send fails.
        send(builder.build().toString(), event);
    }

    public static void reportAdEvent(AdItem ad, String eventId, String extraParams) {
        // Sent under event adEvent; reportEvent uses event and also adds sourceAppend.
        report(ad, "adEvent", "eventId", eventId, "extra", extraParams);
    }

    public static void reportEvent(AdItem ad, String eventId, String sourceAppend, String extra) {
        report(ad, "event", "eventId", eventId, "sourceAppend", sourceAppend, "extra", extra);
    }

    public static void reportAppInfoClick(AdItem ad, String sourceAppend) {
        report(ad, "appInfoClick", "sourceAppend", sourceAppend);
    }

    /** 网页上的点击 */
    public static void reportClick(AdItem ad, int feedbackStatus, int clickArea, int buttonType, int downX, int downY,
                                   int upX, int upY, int clickType, String reportId, String sourceName,
                                   String sdkVersion, int scene, boolean autoDownload, String reason,
                                   boolean isPopup) {
        // Page clicks go out as event click, with the source name under source and flags such as
        // autoDownload and popup as true or false.
        report(ad, "click", "feedbackStatus", feedbackStatus, "clickArea", clickArea, "buttonType", buttonType,
                "downX", downX, "downY", downY, "upX", upX, "upY", upY, "clickType", clickType, "reportId", reportId,
                "source", sourceName, "sdkVersion", sdkVersion, "scene", scene, "autoDownload", autoDownload,
                "reason", reason, "popup", isPopup);
    }

    /** 模板视图上的点击 */
    public static void reportClick(AdItem ad, String extra, int downX, int downY, int upX, int upY, int clickResult,
                                   String sourceAppend, String token, String sdkVersion, int scene, String level,
                                   boolean isH5, int clickArea, String reportId) {
        // Uses the same event click as the page overload. The two are told apart only by their
        // parameters, for example clickResult and h5 here against feedbackStatus and popup there.
        // The token on the URL is the ad's own bid token.
        report(ad, "click", "extra", extra, "downX", downX, "downY", downY, "upX", upX, "upY", upY,
                "clickResult", clickResult, "sourceAppend", sourceAppend, "sdkVersion", sdkVersion, "scene", scene,
                "level", level, "h5", isH5, "clickArea", clickArea, "reportId", reportId);
    }

    /** 第三方广告的点击 */
    public static void reportClick(String event, String source, String token, String positionId, String requestId,
                                   int scene, boolean isCache, boolean loadRequested) {
        // Third-party click: with no AdItem, the given token is sent as its own parameter, and bid
        // records loadRequested.
        report(null, "thirdClick", "eventId", event, "source", source, "token", token, "positionId", positionId,
                "requestId", requestId, "scene", scene, "cache", isCache, "bid", loadRequested);
    }

    /** 第三方广告的展示 */
    public static void reportShow(String event, String source, String token, String positionId, String requestId,
                                  long showTime, int scene, boolean loadRequested) {
        // showTime is a long, written as plain digits, for example showTime=1500.
        report(null, "thirdShow", "eventId", event, "source", source, "token", token, "positionId", positionId,
                "requestId", requestId, "showTime", showTime, "scene", scene, "bid", loadRequested);
    }

    /** 第三方广告的请求 */
    public static void reportRequest(String requestId, String positionId, String event, int count, int scene,
                                     int adType, int source, int mode, boolean loadRequested) {
        // Request reports carry count plus the numeric source and mode as given, and no token.
        report(null, "thirdRequest", "eventId", event, "requestId", requestId, "positionId", positionId,
                "count", count, "scene", scene, "adType", adType, "source", source, "mode", mode,
                "bid", loadRequested);
    }

    /** 第三方广告的加载结果 */
    public static void reportLoadResult(String requestId, String positionId, String event, String token, int scene,
                                        int adType, int status, int code, String msg, Integer source,
                                        boolean loadRequested) {
        // source is an Integer and may be null, in which case it is sent as the text null.
        report(null, "thirdLoad", "eventId", event, "requestId", requestId, "positionId", positionId,
                "token", token, "scene", scene, "adType", adType, "status", status, "code", code, "msg", msg,
                "source", source, "bid", loadRequested);
    }

    public static void reportExposure(AdItem ad, String sourceAppend, String token, String sdkVersion, int scene,
                                      String reportId) {
        // Adds sourceAppend, SDK version, scene and report id to the ad's ids.
        report(ad, "exposure", "sourceAppend", sourceAppend, "sdkVersion", sdkVersion, "scene", scene,
                "reportId", reportId);
    }

    public static void reportClose(AdItem ad, String sourceAppend, String token, int scene, int progress,
                                   int closeType) {
        // progress and closeType are sent exactly as the caller passes them.
        report(ad, "close", "sourceAppend", sourceAppend, "scene", scene, "progress", progress,
                "closeType", closeType);
    }

    public static void reportCloseWithReason(AdItem ad, String sourceAppend, String token, int scene, int progress,
                                             int closeType, String reason, int clickArea) {
        // Uses the same event name, close, as reportClose and adds reason and clickArea, so the
        // server receives both as one event type.
        report(ad, "close", "sourceAppend", sourceAppend, "scene", scene, "progress", progress,
                "closeType", closeType, "reason", reason, "clickArea", clickArea);
    }

    public static void reportCloseClick(AdItem ad, String sourceAppend) {
        // A separate event, closeClick, carrying only sourceAppend beyond the ad's ids.
        report(ad, "closeClick", "sourceAppend", sourceAppend);
    }

    public static void reportInteraction(AdItem ad, String sourceAppend, double startX, double startY, double endX) {
        // Doubles are written in Java's default form, for example 12.0 for 12 and 0.5 for a half.
        report(ad, "interaction", "sourceAppend", sourceAppend, "startX", startX, "startY", startY, "endX", endX);
    }

    public static void reportVideoStart(AdItem ad, String sourceAppend, String token, String sdkVersion) {
        report(ad, "videoStart", "sourceAppend", sourceAppend, "sdkVersion", sdkVersion);
    }

    public static void reportVideoComplete(AdItem ad, int position, int duration, int scene, String sourceAppend,
                                           String token) {
        // position and duration are sent as raw ints, in whatever unit the caller uses.
        report(ad, "videoComplete", "position", position, "duration", duration, "scene", scene,
                "sourceAppend", sourceAppend);
    }

    public static void reportVideoClick(AdItem ad, int clickArea, int clickUrlType, int clickId, int downX, int downY,
                                        int upX, int upY, int clickResult, String sourceAppend, String token,
                                        String sdkVersion, int scene, boolean onPlayButton, String appStatus,
                                        int position, boolean deepLink) {
        // The flags playButton and deepLink appear as true or false, and appStatus is sent as
        // text.
        report(ad, "videoClick", "clickArea", clickArea, "clickUrlType", clickUrlType, "clickId", clickId,
                "downX", downX, "downY", downY, "upX", upX, "upY", upY, "clickResult", clickResult,
                "sourceAppend", sourceAppend, "sdkVersion", sdkVersion, "scene", scene, "playButton", onPlayButton,
                "appStatus", appStatus, "position", position, "deepLink", deepLink);
    }

    public static void reportVideoError(AdItem ad, int scene, String sourceAppend, String token) {
        // Carries only scene and sourceAppend beyond the ad's ids.
        report(ad, "videoError", "scene", scene, "sourceAppend", sourceAppend);
    }

    public static void reportVideoStuck(AdItem ad, String sourceAppend, String token, String sdkVersion,
                                        long position) {
        // position is a long and is written as plain digits.
        report(ad, "videoStuck", "sourceAppend", sourceAppend, "sdkVersion", sdkVersion, "position", position);
    }

    public static void reportDownloadStart(AdItem ad) {
        // With no pairs, the URL holds only the event and, for a non-null ad, the ad's ids; the
        // same holds for the two install events below.
        report(ad, "downloadStart");
    }

    /** 下载结果：result 1 成功，0 失败（status 为下载状态） */
    public static void reportDownloadResult(AdItem ad, int result, int status, String msg) {
        // For example, a failed download with status 3 and a null message sends result=0, status=3
        // and msg=null.
        report(ad, "downloadResult", "result", result, "status", status, "msg", msg);
    }

    public static void reportInstallStart(AdItem ad) {
        report(ad, "installStart");
    }

    public static void reportInstalled(AdItem ad) {
        report(ad, "installed");
    }
}
