/*
 * Ad actions a web page can call: report an event, check viewability and download the app.
 */
package com.vivo.mobilead.unified.base.view.js;

/**
 * 互动网页可调用的广告接口
 */
public interface JsAdCallback {
    void reportAdEvent(String eventId, String extraParams);

    Boolean isViewable();

    void downloadApp();
}
