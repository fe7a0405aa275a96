package com.vivo.mobilead.unified.reward;

/**
 * 激励视频广告的监听
 */
public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    /** 满足奖励条件 */
    void onRewardVerify();
}
