/*
 * Callbacks for a splash ad's load result, display and clicks, and for its two ways of ending.
 */
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 开屏广告的监听
 */
public interface UnifiedVivoSplashAdListener {
    void onAdReady(View view);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    /** 用户跳过 */
    void onAdSkip();

    /** 倒计时结束 */
    void onAdTimeOver();
}
