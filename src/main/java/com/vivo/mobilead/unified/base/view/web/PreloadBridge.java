/*
 * Holds an int flag that app code sets and that page script reads through the JavaScript interface
 * getter.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.webkit.JavascriptInterface;

/**
 * 给网页的预加载标记：1 为预加载中，0 为已展示
 */
public class PreloadBridge {
    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getFlag() {
        return flag;
    }
}
