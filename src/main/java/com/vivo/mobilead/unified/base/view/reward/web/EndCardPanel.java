/*
 * Manages a RelativeLayout layer over the reward video view that shows either the ad's web page or
 * an icon-and-title fallback. The expected order is bind to add the layer, initViews to create the
 * web layout and fallback, setupViews to forward web events to the WebCallback set by the host,
 * setAdData, then load to pass the ad to the web layout. The show methods make the layer visible
 * and put the web layout or fallback in it. hide asks the web layout to leave the layer and then
 * hides it, and pause and resume go to the web layout.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.unified.base.view.web.WebAdLayout;
import com.vivo.mobilead.unified.base.view.web.WebCallback;

/**
 * 激励视频的结束卡片：在视频视图上盖一层，展示广告的网页（{@link WebAdLayout}）；
 * 广告没有网页时展示广告的图标与说明
 */
public class EndCardPanel {
    private final Context context;
    private RelativeLayout layout;
    private WebAdLayout webLayout;
    private LinearLayout fallbackView;
    private ImageView iconView;
    private TextView titleView;
    private WebCallback webCallback;
    private AdItem ad;
    private String sourceAppend;
    private BackUrlInfo backUrlInfo;
    private int adIndex;
    private int adStyle;
    private boolean portrait;
    private boolean videoAd;

    public EndCardPanel(Context context) {
        this.context = context;
    }

    /** 把卡片层放进激励视频视图 */
    public void bind(RewardVideoView host, ViewBase rootView) {
        // Each call makes a new layer that starts GONE, so nothing covers the video until a show
        // method runs.
        layout = new RelativeLayout(context);
        layout.setVisibility(View.GONE);
        host.addView(layout);
    }

    public void initViews(Context context) {
        webLayout = new WebAdLayout(context);
        fallbackView = new LinearLayout(context);
        fallbackView.setOrientation(LinearLayout.VERTICAL);
        fallbackView.setGravity(Gravity.CENTER);
        fallbackView.setBackgroundColor(Color.WHITE);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        fallbackView.addView(iconView);
        fallbackView.addView(titleView);
    }

    /** 网页回调转给激励视频：加载完成、网页上的点击 */
    public void setupViews() {
        // Does nothing before initViews; the wrapper reads webCallback only when an event fires,
        // so setWebCallback may come before or after this.
        if (webLayout == null) {
            return;
        }
        webLayout.setWebCallback(new WebCallback() {
            @Override
            public void onPageFinished(String url) {
                if (webCallback != null) {
                    // The end of a page load is reported as onLoadResult with the page url.
                    webCallback.onLoadResult(url);
                }
            }

            @Override
            public void onDownloadClick(int result, boolean installed) {
                if (webCallback != null) {
                    webCallback.onClick(result, installed);
                }
            }
        });
    }

    public void setAdData(AdItem ad, String sourceAppend, BackUrlInfo backUrlInfo, int adIndex, int adStyle) {
        this.ad = ad;
        this.sourceAppend = sourceAppend;
        this.backUrlInfo = backUrlInfo;
        this.adIndex = adIndex;
        this.adStyle = adStyle;
    }

    public void setVideoAd(boolean videoAd) {
        this.videoAd = videoAd;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /** 开始加载广告网页 */
    public void load() {
        // Needs both initViews and setAdData first; otherwise it returns without sending
        // onLoadStart.
        if (webLayout == null || ad == null) {
            return;
        }
        if (webCallback != null) {
            // Sent before the web layout receives the ad, so it comes before any page event from
            // this load.
            webCallback.onLoadStart();
        }
        webLayout.setAdData(ad, sourceAppend, backUrlInfo, adIndex, adStyle);
    }

    public void setTitle(String title, Bitmap icon) {
        // Only titleView is checked; iconView is created in the same initViews call, so both exist
        // together.
        if (titleView != null) {
            titleView.setText(title);
            iconView.setImageBitmap(icon);
        }
    }

    /** 卡片层可见，待展示 */
    public void prepare() {
        // Makes the layer visible without putting any content in it.
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /** 展示网页，不带关闭标签 */
    public void showPreview() {
        if (layout != null && webLayout != null) {
            layout.setVisibility(View.VISIBLE);
            webLayout.show(layout, false);
        }
    }

    /** 展示网页，竖屏或视频广告时带标签 */
    public void showFull() {
        if (layout != null && webLayout != null) {
            layout.setVisibility(View.VISIBLE);
            // Example: a landscape image ad passes false, while a portrait screen or a video ad
            // passes true.
            webLayout.show(layout, portrait || videoAd);
        }
    }

    /** 没有网页时展示图标与说明 */
    public void showFallback() {
        // The parent check adds the fallback only once; later calls find it attached and change
        // nothing, visibility included.
        if (layout != null && fallbackView != null && fallbackView.getParent() == null) {
            layout.addView(fallbackView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            layout.setVisibility(View.VISIBLE);
        }
    }

    /** 互动完成后展示完整卡片 */
    public void finishInteraction() {
        showFull();
    }

    public boolean isShowing() {
        // Reflects only the layer's visibility, so prepare alone makes this true even with no
        // content shown.
        return layout != null && layout.getVisibility() == View.VISIBLE;
    }

    /** 卡片在展示，暂停与继续由它处理 */
    public boolean isActive() {
        return isShowing();
    }

    public void hide() {
        if (layout != null) {
            if (webLayout != null) {
                // The web layout is hidden first, then the whole layer; an attached fallback stays
                // in place and is hidden with the layer.
                webLayout.hide(layout);
            }
            layout.setVisibility(View.GONE);
        }
    }

    public void pause() {
        // pause and resume only reach the web layout, so they do nothing before initViews.
        if (webLayout != null) {
            webLayout.pause();
        }
    }

    public void resume() {
        if (webLayout != null) {
            webLayout.resume();
        }
    }
}
