/*
 * Base FrameLayout for reward video ad views. Subclasses take a media listener, a reward listener,
 * and the ad data with back-url info, source string, ad index and style. They also implement pause
 * and resume.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * 激励视频广告的视图
 */
public abstract class BaseRewardView extends FrameLayout {

    public BaseRewardView(Context context) {
        super(context);
    }

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setAdData(AdItem adModel, BackUrlInfo backUrlInfo, String sourceAppend, int adIndex,
                                   int adStyle);

    public abstract void pauseAd();

    public abstract void resumeAd();
}
