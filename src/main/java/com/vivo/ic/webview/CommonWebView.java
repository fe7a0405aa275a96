/*
 * A WebView with JavaScript and DOM storage switched on for every instance, plus resume and pause
 * methods that forward to the view's own lifecycle calls.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 通用网页视图：开启脚本与本地存储
 */
public class CommonWebView extends WebView {

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Settings are applied in the constructor, so pages loaded at any later point already run
        // with scripts and storage enabled.
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void resume() {
        // Pauses or resumes the view's processing to match the host's lifecycle.
        onResume();
    }

    public void pause() {
        onPause();
    }
}
