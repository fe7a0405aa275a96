/*
 * On load, builds a splash view from the cover image with a skip button and hands it to onAdReady.
 * When the base class runs the shown task, onAdShow fires and a countdown starts on the main
 * thread. Whichever comes first, skip or countdown, ends the ad, and the later one is ignored.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * 开屏广告：请求广告，建好全屏的广告视图（带跳过按钮）交给 onAdReady；展示后倒计时（默认 5 秒）结束时 onAdTimeOver
 */
public class UnifiedVivoSplashAd extends BaseUnifiedAd {
    private static final int DEFAULT_SECONDS = 5;
    private final UnifiedVivoSplashAdListener listener;
    /**
     * Set by the first call to end, so only one of onAdSkip and onAdTimeOver is sent.
     */
    private boolean ended;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        requestAd(TYPE_SPLASH);
    }

    @Override
    protected void onAdLoaded(AdItem item) {
        FrameLayout splashView = new FrameLayout(context);
        splashView.addView(imageView(item.getCoverUrl(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        }));
        Button skip = new Button(context);
        skip.setText(">>");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(true);
            }
        });
        // The skip button sits in the top-right corner, sized to its text.
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(-2, -2);
        skipParams.gravity = Gravity.TOP | Gravity.RIGHT;
        splashView.addView(skip, skipParams);
        // For example, a delay of 3 gives 3 seconds, while 0 or a negative delay falls back to 5.
        final int seconds = item.getAdDelay() > 0 ? item.getAdDelay() : DEFAULT_SECONDS;
        onShown(splashView, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                // The timer is not cancelled on skip; the ended flag turns its later call into a
                // no-op.
                ThreadUtils.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        end(false);
                    }
                }, seconds * 1000L);
            }
        });
        // onAdReady is called after the shown task is registered, so the caller can attach the
        // view straight away.
        listener.onAdReady(splashView);
    }

    private void end(boolean skipped) {
        // A second end call, from either source, returns without notifying anyone.
        if (ended) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
