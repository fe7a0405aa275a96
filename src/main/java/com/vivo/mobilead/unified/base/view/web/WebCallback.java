/*
 * Base class of empty callbacks for an ad web page's load, tick, click, download and completion
 * events, so subclasses override only the events they handle.
 */
package com.vivo.mobilead.unified.base.view.web;

/**
 * 广告网页的回调；只需重写关心的事件
 */
public class WebCallback {
    /** 每秒一次，网页可交互期间 */
    public void onTick() {
    }

    public void onPageFinished(String url) {
    }

    public void onPageError() {
    }

    /** 网页上的下载按钮被点击：点击结果与应用是否已安装 */
    public void onDownloadClick(int result, boolean installed) {
    }

    public void onLoadStart() {
    }

    public void onLoadResult(String url) {
    }

    public void onClick(int count, boolean needDeepLink) {
    }

    public void onComplete() {
    }
}
