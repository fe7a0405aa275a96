/*
 * Keeps http and https links inside the WebView and hands every other scheme, such as an app deep
 * link, to the system as a VIEW intent. Each launch is reported as a deeplink event. The
 * constructor stores only the context and the ad.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.LogUtil;

/**
 * 广告网页的加载：网页地址在网页内打开，其他地址（应用的深度链接）交给系统打开并上报
 */
public class AdWebViewClient extends WebViewClient {
    private final Context context;
    private final AdItem ad;

    public AdWebViewClient(Context context, WebView webView, View adView, boolean fromDetail, boolean autoDownload,
                           AdItem ad) {
        this.context = context;
        this.ad = ad;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Returning false lets the WebView load the page itself; the scheme test is
        // case-sensitive, so a scheme written in capitals goes to the system.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Reached only when startActivity returns; if no app handles the link, the exception
            // is logged and nothing is reported.
            AdReporter.reportEvent(ad, "deeplink", "", url);
        } catch (Exception e) {
            LogUtil.e("AdWebViewClient", String.valueOf(e));
        }
        // Returning true on both paths tells the WebView not to load the link itself.
        return true;
    }
}
