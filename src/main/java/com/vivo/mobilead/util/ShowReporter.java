/*
 * Sends an ad's monitor URLs for show events. Every entry point ends in reportClick, which picks
 * the exposure or click URL list from the ad's report info. It fills each URL's placeholders with
 * the current time, touch coordinates and optional viewport size, then hands the URL to
 * AdReporter.send tagged with the event name.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdReportInfo;
import com.vivo.ad.model.ViewportSize;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.net.UrlHelper;

import java.util.Collections;
import java.util.List;

/**
 * 展示类埋点：把广告带的曝光、点击监测链接中的宏替换后发送（经 {@link AdReporter#send}）
 */
public class ShowReporter {

    public static void report(AdItem ad, AdConstants.ShowEvent event, String sourceAppend) {
        // Events without a touch pass -999 for all eight coordinates and no viewport size.
        reportClick(ad, event, -999, -999, -999, -999, -999, -999, -999, -999, null, sourceAppend);
    }

    /** 首次点击：发送点击监测链接 */
    public static void reportEvent(AdItem ad, AdConstants event, int downXD, int downYD, int upXD, int upYD,
                                   int downX, int downY, int upX, int upY, String reportId) {
        // Always sends the CLICK list, whatever event is passed; reportId arrives as sourceAppend.
        reportClick(ad, AdConstants.ShowEvent.CLICK, downXD, downYD, upXD, upYD, downX, downY, upX, upY, null,
                reportId);
    }

    public static void reportClick(AdItem ad, AdConstants.ShowEvent event, int downXD, int downYD, int upXD,
                                   int upYD, int downX, int downY, int upX, int upY, ViewportSize size,
                                   String sourceAppend) {
        // One timestamp is taken, so every URL of the event carries the same time.
        long now = System.currentTimeMillis();
        for (String url : monitorUrls(ad, event)) {
            AdReporter.send(UrlHelper.fillPlaceholders(url, now, 1, downXD, downYD, upXD, upYD, downX, downY, upX,
                    upY, size), event.name());
        }
    }

    /** 事件的监测链接：曝光与点击有，视频事件没有 */
    private static List<String> monitorUrls(AdItem ad, AdConstants.ShowEvent event) {
        // An ad without report info, or an event other than exposure or click, gives an empty
        // list, so nothing is sent.
        AdReportInfo info = ad == null ? null : ad.getAppInfo();
        if (info == null) {
            return Collections.emptyList();
        }
        switch (event) {
            case EXPOSURE:
                return info.getExposeUrls();
            case CLICK:
                return info.getClickUrls();
            default:
                return Collections.emptyList();
        }
    }
}
