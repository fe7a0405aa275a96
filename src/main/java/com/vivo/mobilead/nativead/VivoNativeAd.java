/*
 * Requests a native ad and hands the result to a NativeAdListener. The shared request flow in
 * BaseUnifiedAd calls back into onAdLoaded or onAdFailed, which convert the result into the
 * listener's own types.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Collections;

/**
 * 原生广告：请求广告，把广告的素材（NativeResponse）交给 onADLoaded，失败时 onNoAD；媒体自己拼视图再 registerView
 */
public class VivoNativeAd extends BaseUnifiedAd {
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        // Only the position id is passed on, and it becomes the unified AdParams used for the
        // request.
        super(activity, new AdParams.Builder(params.getPositionId()).build());
        this.listener = listener;
    }

    public void loadAd() {
        requestAd(TYPE_NATIVE);
    }

    @Override
    protected void onAdLoaded(AdItem item) {
        // Every load delivers a list with a single response, which keeps the listener so that
        // later view events reach it.
        listener.onADLoaded(Collections.singletonList(new NativeResponse(context, item, adParams, listener)));
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        // Passes the error's code and message through, with the two other fields of AdError set to
        // null.
        listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
    }
}
