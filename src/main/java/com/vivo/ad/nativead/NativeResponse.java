/*
 * Wraps one native ad item for the app to draw. Its getters map the item's app name, description,
 * icon and cover to title, text and image fields. registerView links the ad to views: it reports a
 * show through the listener once the container is in a window, sends clicks on the click view to
 * DownloadUtil's click handling and then to the listener, and starts an optional video view. The
 * context, item, params and listener are held from construction and shared by these callbacks.
 */
package com.vivo.ad.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AppUtil;
import com.vivo.mobilead.util.DownloadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条原生广告的素材；registerView 后，容器进入窗口时 onAdShow，点击视图时按广告的点击处理并 onClick
 */
public class NativeResponse {
    /** 素材类型：图片 */
    public static final int MODE_IMAGE = 1;
    /**
     * Material mode of an ad that has no cover image.
     */
    public static final int MODE_NONE = 0;

    private final Context context;
    private final AdItem adItem;
    private final AdParams adParams;
    private final NativeAdListener listener;

    public NativeResponse(Context context, AdItem adItem, AdParams adParams, NativeAdListener listener) {
        this.context = context;
        this.adItem = adItem;
        this.adParams = adParams;
        this.listener = listener;
    }

    public String getTitle() {
        return adItem.getAppName();
    }

    public String getDesc() {
        return adItem.getDesc();
    }

    public String getIconUrl() {
        return adItem.getIconUrl();
    }

    /** 广告标识的图片：这条广告的数据里没有 */
    public String getAdMarkUrl() {
        return "";
    }

    public List<String> getImgUrl() {
        // The list holds at most one URL, the cover; an empty or null cover gives an empty list.
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(adItem.getCoverUrl())) {
            urls.add(adItem.getCoverUrl());
        }
        return urls;
    }

    public int getMaterialMode() {
        // Uses the same test as getImgUrl, so MODE_IMAGE is returned exactly when that list has an
        // entry.
        return TextUtils.isEmpty(adItem.getCoverUrl()) ? MODE_NONE : MODE_IMAGE;
    }

    /** 1：广告的应用已安装，0：未安装 */
    public int getAPPStatus() {
        return AppUtil.isAppInstalled(adItem) ? 1 : 0;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        // Registers with no video view, so nothing is started.
        registerView(container, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        // A non-null window token means the container is already attached, so the show is reported
        // at once; otherwise the report waits for the first attach.
        if (container.getWindowToken() != null) {
            listener.onAdShow(NativeResponse.this);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removes itself first so that a later re-attach does not report the show
                    // again.
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdShow(NativeResponse.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the params' source append and the item's bid token. The click is handled
                // before the listener hears of it.
                DownloadUtil.handleClick(context, adItem, false, false, 0, 0, adParams.getSourceAppend(),
                        adItem.getBidToken(), null, 0, 0, null);
                listener.onClick(NativeResponse.this);
            }
        });
        if (videoView != null) {
            videoView.start();
        }
    }
}
