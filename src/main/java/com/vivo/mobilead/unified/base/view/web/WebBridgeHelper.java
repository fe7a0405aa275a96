/*
 * Records which WebView shows which ad, and lets callers check whether a download request from a
 * page may go ahead.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.webkit.WebView;

import com.vivo.ad.model.AdItem;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网页与其展示的广告：只有展示广告的网页，且广告允许网页下载（下载方式 1）时，网页的脚本才能下载应用
 */
public class WebBridgeHelper {
    /**
     * Weak keys let a discarded WebView be collected along with its entry, and the synchronized
     * wrapper covers binds and lookups from different threads.
     */
    private static final Map<WebView, AdItem> ADS = Collections.synchronizedMap(new WeakHashMap<WebView, AdItem>());

    public static void bind(AdItem ad, WebView webView) {
        ADS.put(webView, ad);
    }

    public static boolean canDownload(int downloadMode, WebView webView) {
        // For example, mode 1 on a bound WebView gives true, while mode 2 or an unbound WebView
        // gives false.
        return downloadMode == 1 && ADS.get(webView) != null;
    }
}
