/*
 * Reads an ad's style type, falling back to 0 when the ad is null.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * 广告的样式类型
 */
public class AdStyleUtil {
    public static int getStyleType(AdItem ad) {
        return ad == null ? 0 : ad.getAdStyle();
    }
}
