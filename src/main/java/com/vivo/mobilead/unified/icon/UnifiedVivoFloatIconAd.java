/*
 * Loads an icon ad through the base class and, on show, adds a clickable image of the ad's icon to
 * an activity's content at a given offset. The base class's load callbacks become onAdReady or
 * onAdFailed on the listener, and destroy takes the icon off the screen again.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 悬浮图标广告：请求广告，有广告时 onAdReady；展示时把广告的图标放在页面的 (x, y) 处，销毁时拿走
 */
public class UnifiedVivoFloatIconAd extends BaseUnifiedAd {
    private final UnifiedVivoFloatIconAdListener listener;
    /**
     * The icon added last, kept so that a later show or destroy can detach it.
     */
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        requestAd(TYPE_ICON);
    }

    public void showAd(Activity activity, int x, int y) {
        // With no loaded ad, or after destroy, the listener gets a NO_AD error and no view is
        // added.
        if (adItem == null || destroyed) {
            listener.onAdFailed(new VivoAdError(NO_AD, ""));
            return;
        }
        // The previous icon is detached first, so repeated show calls leave one icon on screen.
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = imageView(adItem.getIconUrl(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        // Negative coordinates are clamped to 0. For example, (-20, 300) places the icon at (0,
        // 300).
        params.leftMargin = Math.max(x, 0);
        params.topMargin = Math.max(y, 0);
        // addContentView puts the icon over the activity's existing content, sized to wrap the
        // image.
        activity.addContentView(iconView, params);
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

    @Override
    public void destroy() {
        super.destroy();
        // Base cleanup runs first, then the icon is removed from whatever parent it still has.
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
    }
}
