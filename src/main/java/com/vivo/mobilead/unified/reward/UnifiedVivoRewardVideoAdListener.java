/*
 * Callbacks for a reward video ad's load result, display, clicks and close, plus the point where
 * the reward is earned.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 激励视频广告的监听
 */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    /** 满足奖励条件 */
    void onRewardVerify();
}
