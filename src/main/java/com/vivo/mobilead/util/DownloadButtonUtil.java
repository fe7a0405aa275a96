/*
 * Supplies a download button's text from the ad, or empty for a null ad. It also gives an install
 * status (1 installed, 0 not) and whether the ad uses a video template.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;

/**
 * 广告下载按钮的文字与状态
 */
public class DownloadButtonUtil {

    public static String getButtonText(Context context, AdItem ad) {
        return ad == null ? "" : ad.getButtonText();
    }

    /** 应用状态：1 已安装，0 未安装 */
    public static int getFeedbackStatus(Context context, AdItem ad) {
        return AppUtil.isAppInstalled(ad) ? 1 : 0;
    }

    public static boolean isVideoAd(AdItem ad) {
        return ad != null && ad.isVideoTemplate();
    }
}
