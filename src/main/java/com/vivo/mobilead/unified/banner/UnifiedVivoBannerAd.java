/*
 * Shows a banner ad. loadAd asks the base class for one banner-type ad, and the result comes back
 * on the main thread to onAdLoaded or onAdFailed. The first success builds a FrameLayout host,
 * hands it to onAdReady, and reports onAdShow once the host attaches to a window. Later successes
 * only swap the image inside that same host. With a positive refresh interval, each success, and
 * each failure after the first success, schedules the next request until destroy removes it.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * 横幅广告：请求广告，建好广告图片的视图交给 onAdReady；视图进入窗口时 onAdShow，点击时 onAdClick；设置了换一条的间隔时，
 * 展示中按间隔请求下一条
 */
public class UnifiedVivoBannerAd extends BaseUnifiedAd {
    private final UnifiedVivoBannerAdListener listener;
    private FrameLayout bannerView;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            requestAd(TYPE_BANNER);
        }
    };

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        requestAd(TYPE_BANNER);
    }

    @Override
    protected void onAdLoaded(AdItem item) {
        // first is true only before any ad has loaded; it decides whether the host is created, the
        // show listener attached and onAdReady called.
        boolean first = bannerView == null;
        if (first) {
            bannerView = new FrameLayout(context);
            onShown(bannerView, new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow();
                }
            });
        }
        // Clearing first keeps exactly one image in the host when a refresh brings a new ad.
        bannerView.removeAllViews();
        bannerView.addView(imageView(item.getCoverUrl(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        }));
        if (first) {
            listener.onAdReady(bannerView);
        }
        // Seconds become milliseconds, so 30 gives a 30000 ms delay; 0 or below schedules nothing.
        if (adParams.getRefreshIntervalSeconds() > 0) {
            ThreadUtils.postMainDelayed(refresh, adParams.getRefreshIntervalSeconds() * 1000L);
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        // The listener hears of a failure only before the first ad; once the banner is up, a
        // failed refresh keeps the old image and tries again after the interval.
        if (bannerView == null) {
            listener.onAdFailed(error);
        } else if (adParams.getRefreshIntervalSeconds() > 0) {
            ThreadUtils.postMainDelayed(refresh, adParams.getRefreshIntervalSeconds() * 1000L);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        ThreadUtils.removeMainCallback(refresh);
    }
}
