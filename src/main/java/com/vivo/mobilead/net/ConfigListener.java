/*
 * Delivers a parsed ad config, or an error code and message when the config request failed.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdInfo;

/**
 * 配置请求的结果
 */
public interface ConfigListener {
    void onConfigLoaded(AdInfo adInfo);

    void onFailure(int errorCode, String errorMsg);
}
