/*
 * Base for ads that build an express view after loading. Subclasses load through loadAd or
 * handleAdModel and then pass a ResultInfo to notifyLoadResult. On success that method calls
 * bindFeedView, which sets expressView, and then hands the view to the listener. The request id,
 * position and token used for reports travel together in reportInfo.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.express.ExpressView;
import com.vivo.mobilead.util.ResultInfo;

import java.util.UUID;

/**
 * 模板广告：加载广告，成功时建好广告视图并回调 onAdReady，失败时回调 onAdFailed
 */
public abstract class NativeExpressAd {
    protected final Context context;
    protected final AdParams adParams;
    protected final ReportInfo reportInfo = new ReportInfo();
    /**
     * Taken when the object is constructed, before any load starts.
     */
    protected final long startTime = System.currentTimeMillis();
    protected UnifiedVivoNativeExpressAdListener listener;
    protected ExpressView expressView;
    /** 是否按服务端下发的广告（竞价结果）加载 */
    protected boolean loadRequested;

    /** 上报用的请求信息 */
    public static class ReportInfo {
        /**
         * A new random id for each ad object identifies its request in reports.
         */
        public final String requestId = UUID.randomUUID().toString();
        public String positionId;
        public String token;
    }

    public NativeExpressAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        // A null adParams leaves positionId null instead of failing construction.
        reportInfo.positionId = adParams == null ? null : adParams.getPositionId();
    }

    public void setListener(UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public abstract void loadAd();

    /** 按服务端下发的广告加载 */
    public abstract void handleAdModel(AdItem adItem, long loadAdTime);

    /** 建好广告视图 expressView */
    public abstract void bindFeedView();

    protected void notifyLoadResult(ResultInfo result) {
        if (result.isSuccess()) {
            // bindFeedView runs even when no listener is set, so the view still gets built.
            bindFeedView();
        }
        if (listener == null) {
            return;
        }
        // A success with a null expressView still goes to onAdFailed, carrying the result's own
        // code and message.
        if (result.isSuccess() && expressView != null) {
            listener.onAdReady(expressView);
        } else {
            listener.onAdFailed(new VivoAdError(result.getErrorCode(), result.getErrorMsg()));
        }
    }
}
