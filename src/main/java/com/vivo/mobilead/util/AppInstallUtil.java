/*
 * Helpers that check whether a package is installed, launch an installed app, start a download
 * through DownloadUtil, or open the ad's landing page with a VIEW intent. App launches and landing
 * page opens are reported through AdReporter.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * 广告应用的安装状态、打开、下载与详情页
 */
public class AppInstallUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // getPackageInfo throws when the package is absent, so any exception means not installed;
        // a null context or an empty name also gives false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 打开已安装的应用，返回是否打开 */
    public static boolean openApp(Context context, String packageName, AdItem ad, String reportId, String position,
                                  String materialIndex) {
        // A null launch intent means the package is absent or has no launchable activity; nothing
        // is started or reported then.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The report is sent only after startActivity returns; the last argument joins position
        // and material index, e.g. position 2 and index 0 give "2,0".
        AdReporter.reportEvent(ad, "openApp", reportId, position + "," + materialIndex);
        return true;
    }

    public static void download(Context context, AdItem ad, boolean isPopup, String reportId, int materialIndex) {
        // Hands the click to the ad's download task; only the ad is passed on.
        DownloadUtil.download(ad);
    }

    /** 在浏览器中打开广告的详情（落地）页 */
    public static void openDetail(Context context, AdItem ad, boolean fromButton, boolean autoDownload,
                                  BackUrlInfo backUrlInfo, String sourceAppend, int clickArea, int scene, int adIndex,
                                  boolean needReport, String reason, int playPosition, boolean playComplete) {
        // With no ad or no landing page, nothing is opened and nothing is reported, even when
        // needReport is true.
        if (ad == null || TextUtils.isEmpty(ad.getLandingPage())) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLandingPage()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed start, such as no app handling the URL, is only logged; the report below
            // still runs.
            LogUtil.e("AppInstallUtil", String.valueOf(e));
        }
        if (needReport) {
            // The extra field joins reason, play position and completion flag, e.g. reason "",
            // position -1 and false give ",-1,false".
            AdReporter.reportEvent(ad, "detail", sourceAppend, reason + "," + playPosition + "," + playComplete);
        }
    }
}
