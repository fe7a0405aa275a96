/*
 * Forwards an ad statistics event to AdReporter, passing an empty string as the third argument and
 * the material index as the last.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * 广告统计事件，经 {@link AdReporter} 上报
 */
public class AdStatsUtil {
    public static void report(AdItem ad, String event, String materialIndex) {
        AdReporter.reportEvent(ad, event, "", materialIndex);
    }
}
