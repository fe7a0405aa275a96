/*
 * Returns the ads a list request loaded, or an error code and message when it failed.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdItem;

import java.util.List;

/**
 * 广告列表请求的结果
 */
public interface AdListListener {
    void onAdsLoaded(List<AdItem> ads);

    void onFailure(int errorCode, String errorMsg);
}
