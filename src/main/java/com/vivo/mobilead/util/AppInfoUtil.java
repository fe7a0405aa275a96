/*
 * An ad counts as having app details only when it is non-null and carries a banner config.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * 广告的应用信息
 */
public class AppInfoUtil {
    /** 广告带有应用详情 */
    public static boolean hasAppInfo(AdItem ad) {
        return ad != null && ad.getBannerConfig() != null;
    }
}
