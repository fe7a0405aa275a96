/*
 * Callbacks a banner ad makes to the app: ready view, load failure, show, click and close.
 */
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 横幅广告的监听
 */
public interface UnifiedVivoBannerAdListener {
    /** 广告视图已建好，由媒体放到界面上 */
    void onAdReady(View view);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
