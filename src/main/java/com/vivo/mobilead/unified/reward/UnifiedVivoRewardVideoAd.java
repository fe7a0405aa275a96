/*
 * Loads a reward video ad through the base class and, on show, builds a RewardVideoView inside a
 * full-screen dialog that cannot be cancelled. Events from the view are forwarded to the caller's
 * listener. The view's close event also dismisses the dialog and destroys the ad before onAdClose.
 * The template id is picked from the activity's orientation at show time.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.model.VafViewModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;

/**
 * 激励视频广告：请求广告，有广告时 onAdReady；展示时在全屏对话框里放激励视频视图（RewardVideoView），它关闭时对话框也关
 */
public class UnifiedVivoRewardVideoAd extends BaseUnifiedAd {
    /** 竖屏的模板 */
    private static final int TEMPLATE_PORTRAIT = 45;
    /**
     * Template id given to the view when the activity is in landscape.
     */
    private static final int TEMPLATE_LANDSCAPE = 46;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        requestAd(TYPE_REWARD);
    }

    public void showAd(Activity activity) {
        // A null activity fails the same way as a missing ad, because the dialog needs an activity
        // to attach to.
        if (adItem == null || destroyed || activity == null) {
            listener.onAdFailed(new VivoAdError(NO_AD, ""));
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        // Child views are built with the dialog's context so that they take on its full-screen
        // theme.
        Context dialogContext = dialog.getContext();
        // Orientation is read once, when show is called, so rotating afterwards does not change
        // the template.
        int template = activity.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? TEMPLATE_LANDSCAPE : TEMPLATE_PORTRAIT;
        RewardVideoView view = new RewardVideoView(dialogContext,
                new VafViewModel(new VafContext(dialogContext), new FrameLayout(dialogContext)), template);
        view.setMediaListener(mediaListener);
        // The wrapper lets the dialog react to the close event; every other event is passed
        // through unchanged.
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                listener.onAdReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                // The order is dismiss, then destroy, then notify, so when the caller's onAdClose
                // runs the dialog is gone and the ad is destroyed.
                dialog.dismiss();
                destroy();
                listener.onAdClose();
            }

            @Override
            public void onRewardVerify() {
                listener.onRewardVerify();
            }
        });
        // The ad style comes from the loaded item itself.
        view.setAdData(adItem, null, adParams.getSourceAppend(), 0, adItem.getAdStyle());
        dialog.setContentView(view);
        // The back key and outside touches cannot close the dialog; in this code it is dismissed
        // only from onAdClose.
        dialog.setCancelable(false);
        dialog.show();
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
