/*
 * A chrome client that keeps all default browser-event handling and holds a context for
 * subclasses.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * 网页的浏览器事件（标题、进度、对话框等）按系统默认处理
 */
public class HtmlWebChromeClient extends WebChromeClient {
    /**
     * This field is protected so that subclasses can show dialogs or views with it.
     */
    protected final Context context;

    public HtmlWebChromeClient(Context context) {
        this.context = context;
    }
}
