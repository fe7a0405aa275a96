/*
 * Loads an interstitial ad through the base class and shows its cover image in a dialog. The image
 * path and the video path share the same request and the same show code; the video path only adds
 * a start callback. Dismissing the dialog calls destroy before the listener hears onAdClose.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * 插屏广告（图片或视频）：请求广告，有广告时 onAdReady；展示时在对话框里显示广告，关闭对话框时 onAdClose
 */
public class UnifiedVivoInterstitialAd extends BaseUnifiedAd {
    private final UnifiedVivoInterstitialAdListener listener;
    /**
     * Optional; only showVideoAd uses it, and only when it is set.
     */
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        requestAd(TYPE_INTERSTITIAL);
    }

    /**
     * Sends the same request as loadAd.
     */
    public void loadVideoAd() {
        requestAd(TYPE_INTERSTITIAL);
    }

    public void showAd() {
        // Uses the context held by the base class rather than an activity passed in at show time.
        show(context);
    }

    public void showVideoAd(Activity activity) {
        // Readiness is read with the same test that show uses, so onVideoStart fires only when the
        // dialog was actually shown.
        boolean ready = adItem != null && !destroyed;
        show(activity);
        if (ready && mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    private void show(Context where) {
        if (adItem == null || destroyed) {
            listener.onAdFailed(new VivoAdError(NO_AD, ""));
            return;
        }
        // A new dialog is built on every call and no reference to it is kept, so it closes through
        // the user dismissing it.
        final Dialog dialog = new Dialog(where);
        dialog.setContentView(imageView(adItem.getCoverUrl(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // destroy runs before onAdClose, so the ad is already destroyed when the listener
                // hears of the close.
                destroy();
                listener.onAdClose();
            }
        });
        dialog.show();
        // onAdShow fires as soon as dialog.show returns, not once the window has been drawn.
        listener.onAdShow();
    }

    @Override
    protected void onAdLoaded(AdItem item) {
        listener.onAdReady();
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
