/*
 * Routes an ad click to one of three outcomes and returns a RESULT code. handleClick first lets an
 * optional interceptor veto the click. It then launches the installed app, or downloads when the
 * banner config has a URL, or opens the landing page. Download state lives in a static map holding
 * one AppDownloadTask per ad id, created on first use and kept for later clicks.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.download.AppDownloadTask;
import com.vivo.mobilead.model.BackUrlInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告点击的处理：已安装则打开应用，应用广告则下载（每个广告一个 {@link AppDownloadTask}），否则打开落地页
 */
public class DownloadUtil {
    public static final int RESULT_NONE = 0;
    public static final int RESULT_OPEN_APP = 1;
    public static final int RESULT_DOWNLOAD = 2;
    public static final int RESULT_LANDING_PAGE = 3;

    /**
     * Keyed by the ad id as a string; nothing here removes entries, so repeated clicks on one ad
     * reach the same task.
     */
    private static final Map<String, AppDownloadTask> TASKS = new ConcurrentHashMap<>();

    /** 可拦下一次点击（返回 true 时不再处理） */
    public interface ClickInterceptor {
        /**
         * The second argument receives handleClick's isH5 flag.
         */
        boolean intercept(AdItem adItem, boolean isDeeplink);
    }

    /** 广告的下载任务 */
    public static AppDownloadTask getTask(AdItem ad) {
        // ad must be non-null; String.valueOf turns the id into the key, e.g. 42 becomes "42".
        String key = String.valueOf(ad.getAdId());
        AppDownloadTask task = TASKS.get(key);
        if (task == null) {
            task = new AppDownloadTask(ad);
            TASKS.put(key, task);
        }
        return task;
    }

    /** 点一下下载任务：开始、暂停、继续或安装 */
    public static void download(AdItem ad) {
        if (ad != null) {
            getTask(ad).onClick();
        }
    }

    public static int startDownload(Context context, AdItem ad, boolean installed, boolean isPopup, String reportId,
                                    String sourceName, BackUrlInfo backUrlInfo, int materialIndex, int position) {
        if (ad == null) {
            return RESULT_NONE;
        }
        // installed comes from the caller; when the launch fails for lack of a launch intent, the
        // method falls through to downloading.
        if (installed && AppInstallUtil.openApp(context, ad.getAppPackage(), ad, reportId, String.valueOf(position),
                String.valueOf(materialIndex))) {
            return RESULT_OPEN_APP;
        }
        download(ad);
        return RESULT_DOWNLOAD;
    }

    public static int handleSimpleClick(Context context, AdItem ad, boolean isH5, boolean deeplink, int downloadMode,
                                        int deeplinkType, String sourceAppend, String token,
                                        BackUrlInfo backUrlInfo, int scene, int adIndex) {
        // Same as handleClick without an interceptor.
        return handleClick(context, ad, isH5, deeplink, downloadMode, deeplinkType, sourceAppend, token, backUrlInfo,
                scene, adIndex, null);
    }

    public static int handleClick(Context context, AdItem ad, boolean isH5, boolean deeplink, int downloadMode,
                                  int deeplinkType, String sourceAppend, String token, BackUrlInfo backUrlInfo,
                                  int scene, int adIndex, ClickInterceptor interceptor) {
        // An intercepted click returns RESULT_NONE before any install check, launch or report.
        if (ad == null || (interceptor != null && interceptor.intercept(ad, isH5))) {
            return RESULT_NONE;
        }
        // The install check uses the application context; the token serves as the report id, and
        // the position is empty.
        if (AppUtil.isAppInstalled(ad)
                && AppInstallUtil.openApp(context, ad.getAppPackage(), ad, token, "", String.valueOf(adIndex))) {
            return RESULT_OPEN_APP;
        }
        // A banner config with a URL leads to a download; an empty or missing URL falls through to
        // the landing page.
        if (ad.getBannerConfig() != null && !TextUtils.isEmpty(ad.getBannerConfig().getUrl())) {
            download(ad);
            return RESULT_DOWNLOAD;
        }
        // needReport is false, so no detail event is sent; RESULT_LANDING_PAGE is returned even if
        // the page could not be opened.
        AppInstallUtil.openDetail(context, ad, false, false, backUrlInfo, sourceAppend, -1, scene, adIndex, false, "",
                -1, false);
        return RESULT_LANDING_PAGE;
    }
}
