/*
 * Requests an express ad through the base class and hands each returned AdItem to a new
 * KsFeedAdWrapper. The wrapper loads the item and reports ready or failed directly to the same
 * listener.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.feed.KsFeedAdWrapper;

/**
 * 模板广告：请求广告，服务端下发的广告交给对应平台的模板广告（快手：KsFeedAdWrapper）去加载，它建好视图后回调 onAdReady
 */
public class UnifiedVivoNativeExpressAd extends BaseUnifiedAd {
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        requestAd(TYPE_EXPRESS);
    }

    @Override
    protected void onAdLoaded(AdItem item) {
        // Each loaded item gets its own wrapper with this ad's context and params. The load time
        // passed is the moment the item arrived. Request failures skip the wrapper and go straight
        // to the listener.
        NativeExpressAd ad = new KsFeedAdWrapper(context, adParams);
        ad.setListener(listener);
        ad.handleAdModel(item, System.currentTimeMillis());
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
