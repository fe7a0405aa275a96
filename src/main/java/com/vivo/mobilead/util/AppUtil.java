/*
 * Answers per-ad app questions: whether the ad's package is installed, checked with the shared
 * application context, and which click areas download directly, read as bits of the report
 * config's click area.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdContextHolder;

/**
 * 广告应用的状态与点击方式
 */
public class AppUtil {

    public static boolean isAppInstalled(AdItem ad) {
        return ad != null && AppInstallUtil.isAppInstalled(AdContextHolder.getInstance().getContext(),
                ad.getAppPackage());
    }

    /** 点击按钮直接下载：广告位点击区域的第 1 位 */
    public static boolean isAutoDownloadOnButton(AdItem ad) {
        // Example: click area 3 sets both bits, so button and video clicks both download; a value
        // of 2 sets only the video bit.
        return ad != null && ad.getReportConfig() != null && (ad.getReportConfig().getClickArea() & 1) != 0;
    }

    /** 点击视频直接下载：广告位点击区域的第 2 位 */
    public static boolean isAutoDownloadOnVideo(AdItem ad) {
        return ad != null && ad.getReportConfig() != null && (ad.getReportConfig().getClickArea() & 2) != 0;
    }
}
