/*
 * Loads ads for a position. requestAd runs an AdListTask on a thread pool with this object as its
 * listener, and the task's results come back through onAdsLoaded or onFailure, which move to the
 * main thread before calling the subclass hooks. Only the first ad of a list is kept in adItem,
 * which handleClick reads, so click handling relies on an earlier load. destroy sets a flag that
 * drops results arriving later; it does not cancel a running task. Helpers build a clickable image
 * view and report a view's first attach to a window.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.net.AdListListener;
import com.vivo.mobilead.net.AdListTask;
import com.vivo.mobilead.util.DownloadUtil;
import com.vivo.mobilead.util.image.loader.ImageLoadListener;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 统一广告的加载：在后台线程按广告位向广告服务器请求广告列表（AdListTask），在主线程交回第一条广告或错误
 */
public abstract class BaseUnifiedAd implements AdListListener {
    /** 请求的广告类型 */
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_SPLASH = 5;
    public static final int TYPE_INTERSTITIAL = 6;
    public static final int TYPE_NATIVE = 8;
    public static final int TYPE_EXPRESS = 9;
    public static final int TYPE_ICON = 10;
    public static final int TYPE_REWARD = 12;
    /** 没有广告 */
    public static final int NO_AD = 402130;

    protected final Context context;
    protected final AdParams adParams;
    protected AdItem adItem;
    /**
     * Once true, results of requests still running reach no subclass hook.
     */
    protected boolean destroyed;

    protected BaseUnifiedAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    /** 请求这一类的广告 */
    protected void requestAd(final int adType) {
        // A new random id on each call, passed to the task twice, so every request, banner
        // refreshes included, carries its own id.
        final String requestId = UUID.randomUUID().toString();
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                try {
                    new AdListTask(adParams.getPositionId(), requestId, 1, 0, adType, 0, 0, null, null,
                            BaseUnifiedAd.this, 0, -1, requestId, adParams.getSourceAppend(),
                            adParams.getFetchTimeout(), 1).call();
                } catch (Exception e) {
                    // Any exception from the task becomes a NO_AD failure; String.valueOf turns a
                    // null message into the text "null".
                    onFailure(NO_AD, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    @Override
    public void onAdsLoaded(final List<AdItem> ads) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // A null or empty list is reported as a NO_AD failure, so onAdLoaded is only
                // called with an ad.
                if (ads == null || ads.isEmpty()) {
                    onAdFailed(new VivoAdError(NO_AD, ""));
                } else {
                    // Only the first ad is used; others in the list are ignored.
                    adItem = ads.get(0);
                    onAdLoaded(adItem);
                }
            }
        });
    }

    @Override
    public void onFailure(final int errorCode, final String errorMsg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    onAdFailed(new VivoAdError(errorCode, errorMsg));
                }
            }
        });
    }

    /** 在主线程：有广告了 */
    protected abstract void onAdLoaded(AdItem item);

    /** 在主线程：请求失败或没有广告 */
    protected abstract void onAdFailed(VivoAdError error);

    /** 点击广告：打开应用、下载应用或打开落地页 */
    protected void handleClick() {
        // Uses the last loaded adItem, so after a banner refresh a click acts on the newest ad.
        DownloadUtil.handleClick(context, adItem, false, false, 0, 0, adParams.getSourceAppend(),
                adItem.getBidToken(), null, 0, 0, null);
    }

    /** 显示广告图片的视图，点击时按广告的点击处理，再交给 onClick */
    protected ImageView imageView(String url, final View.OnClickListener onClick) {
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Image errors and file results are ignored, so on a failed load the view stays empty but
        // still clickable.
        ImageLoader.getInstance().loadImage(url, new ImageLoadListener.Callback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFileLoaded(String url, byte[] bytes, File file) {
            }

            @Override
            public void onError(VivoAdError error) {
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad's own click handling runs first, then the caller's listener.
                handleClick();
                onClick.onClick(v);
            }
        });
        return imageView;
    }

    /** 视图进入窗口时回调 shown（广告展示） */
    protected static void onShown(View view, final Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing itself before running makes shown fire only on the first attach, even
                // if the view is detached and attached again.
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
