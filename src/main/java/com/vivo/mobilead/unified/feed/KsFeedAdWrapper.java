/*
 * Adapts a Kuaishou feed ad to the NativeExpressAd contract. A load starts from loadAd, or from
 * handleAdModel with a bid response, and both go through loadFeedAd. loadFeedAd builds a KsScene
 * from the numeric position id and asks the SDK load manager for ads; its callback keeps the first
 * usable ad in ksFeedAd and sends a result and a report. bindFeedView only does work after such a
 * load: it wraps the SDK view in an ExpressView and attaches the play config and
 * interactionListener. interactionListener forwards clicks, shows and dislikes to listener and
 * reports them.
 */
package com.vivo.mobilead.unified.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.third.constant.SdkInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.base.view.express.ExpressView;
import com.vivo.mobilead.unified.nativead.NativeExpressAd;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ResultInfo;
import com.vivo.mobilead.util.SystemUtils;

import stringguard.runtime.codec.text.decode.ByteStringDecoder;
import stringguard.runtime.codec.text.decode.StringDecoder;

import java.util.List;

/**
 * 快手信息流广告包裹类
 */
public class KsFeedAdWrapper extends NativeExpressAd {

    /**
     * Assigned only in onFeedAdLoad, and only when the first entry has a feed view, so
     * bindFeedView does nothing until a load succeeds.
     */
    private KsFeedAd ksFeedAd;


    public KsFeedAdWrapper(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        // With no bid response, loadFeedAd skips setBidResponseV2 and requests by position id
        // alone.
        loadFeedAd(null);
    }

    @Override
    public void handleAdModel(AdItem adItem, long loadAdTime) {
        // Without extra config there is no bid response to pass on, so the load fails at once with
        // code 402130 and the SDK is never called.
        if (adItem == null || adItem.getExtraConfig() == null) {
            notifyLoadResult(new ResultInfo().setErrorMsg(StringDecoder.decode(new byte[]{}, 206)).setErrorCode(402130).setSuccess(false).setSource(SdkInfo.KUAISHOU));
            return;
        }
        try {
            // Set before the load so that every report sent from loadFeedAd and its callbacks
            // carries true; nothing here resets it.
            loadRequested = true;
            loadFeedAd(adItem.getExtraConfig().getBidResponse());
        } catch (Exception e) {
            // An exception while reading the bid response or starting the load becomes a failed
            // result with code 402130.
            notifyLoadResult(new ResultInfo().setErrorMsg(StringDecoder.decode(new byte[]{}, 151)).setErrorCode(402130).setSuccess(false).setSource(SdkInfo.KUAISHOU));
        }
    }


    @Override
    public void bindFeedView() {
        if (ksFeedAd != null) {
            View ksView;
            // The view is fetched again instead of reusing the one checked at load time; if it is
            // now null, expressView keeps its earlier value.
            ksView = ksFeedAd.getFeedView(context);
            if (ksView == null) {
                return;
            }
            boolean videoAutoPlayOnWifi;
            int videoPolicy = adParams.getVideoPolicy();
            // policy 0 follows the current network type, policy 1 always starts on mobile data
            if (videoPolicy == 0) {
                // Trace: with policy 0, a network type of 100 gives dataFlowAutoStart(true) and
                // any other type gives false; a policy of 2 also gives false.
                videoAutoPlayOnWifi = NetworkUtils.getNetworkType(context) == 100;
            } else {
                videoAutoPlayOnWifi = videoPolicy == 1;
            }
            // Sound is always off; only the data-flow autostart flag varies.
            KsAdVideoPlayConfig mKsAdVideoPlayConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(videoAutoPlayOnWifi).build();
            ksFeedAd.setVideoPlayConfig(mKsAdVideoPlayConfig);
            // This listener can fire before expressView is set on the next line, so its callbacks
            // check expressView for null.
            ksFeedAd.setAdInteractionListener(interactionListener);
            expressView = new ExpressView(context, ksView);
        }

    }


    public void loadFeedAd(String bidResponse) {
        // If any precondition fails, 402130 is reported before the position id is parsed.
        if (!SystemUtils.isKsSdkAvailable() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new ResultInfo().setSource(SdkInfo.KUAISHOU).setErrorCode(402130).setErrorMsg(StringDecoder.decode(new byte[]{}, 58)).setSuccess(false));
            return;
        }

        try {
            // The position id must be a decimal long; "abc" or a value past Long range throws
            // NumberFormatException, which the catch below turns into 402130.
            long codeId = Long.parseLong(adParams.getPositionId());
            KsScene.Builder builder = new KsScene.Builder(codeId);

            if (!TextUtils.isEmpty(bidResponse)) {
                builder.setBidResponseV2(bidResponse);
            }

            // The result arrives asynchronously in the listener, so the request report below is
            // normally sent before either callback runs.
            KsAdSDK.getLoadManager().loadConfigFeedAd(
                    //设置场景
                    builder.build(),
                    new KsLoadManager.FeedAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            // The result gets the mapped type from ErrorMessages.parseType, while
                            // the report keeps the SDK's raw code.
                            notifyLoadResult(new ResultInfo().setSource(SdkInfo.KUAISHOU).setErrorCode(ErrorMessages.parseType(code)).setErrorMsg(msg).setSuccess(false));
                            AdReporter.reportLoadResult(reportInfo.requestId, reportInfo.positionId, StringDecoder.decode(new byte[]{}, 22), reportInfo.token, 0, 1, 2, code, msg, SdkInfo.KUAISHOU, loadRequested);
                        }

                        @Override
                        public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                            // Only the first ad is used and any others are ignored; getFeedView is
                            // called here just to confirm that a view exists.
                            if (list != null && list.size() > 0 && list.get(0) != null
                                    && list.get(0).getFeedView(context) != null) {
                                ksFeedAd = list.get(0);
                                notifyLoadResult(new ResultInfo().setSource(SdkInfo.KUAISHOU).setSuccess(true));
                                AdReporter.reportLoadResult(reportInfo.requestId, reportInfo.positionId, ByteStringDecoder.decode(new byte[]{}, 249), reportInfo.token, 0, 1, 1, -10000, "", SdkInfo.KUAISHOU, loadRequested);
                            } else {
                                notifyLoadResult(new ResultInfo()
                                        .setSource(SdkInfo.KUAISHOU)
                                        .setErrorCode(402130)
                                        .setErrorMsg(ByteStringDecoder.decode(new byte[]{}, 221))
                                        .setSuccess(false));
                                AdReporter.reportLoadResult(reportInfo.requestId, reportInfo.positionId, ByteStringDecoder.decode(new byte[]{}, 211), reportInfo.token, 0, 1, 2, 402130,
                                        StringDecoder.decode(new byte[]{}, 20), SdkInfo.KUAISHOU, loadRequested);
                            }
                        }
                    });
            // Skipped when loadConfigFeedAd throws; in that case the catch sends a failed result
            // instead.
            AdReporter.reportRequest(reportInfo.requestId, reportInfo.positionId, ByteStringDecoder.decode(new byte[]{}, 54), 1, 0, 1, SdkInfo.KUAISHOU.intValue(), 1, loadRequested);
        } catch (Exception e) {
            notifyLoadResult(new ResultInfo().setSource(SdkInfo.KUAISHOU).setErrorCode(402130).setErrorMsg(ByteStringDecoder.decode(new byte[]{}, 120)).setSuccess(false));
        }
    }

    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }

        @Override
        public void onAdClicked() {
            // The click is reported even when no listener or view exists to forward it to.
            if (listener != null && expressView != null) {
                listener.onAdClick(expressView);
            }
            AdReporter.reportClick(ByteStringDecoder.decode(new byte[]{}, 90), String.valueOf(SdkInfo.KUAISHOU), reportInfo.token, reportInfo.positionId, reportInfo.requestId, 0, false, loadRequested);
        }

        @Override
        public void onAdShow() {
            if (listener != null && expressView != null) {
                listener.onAdShow(expressView);
            }
            // Milliseconds since the inherited startTime; startTime 1000 and now 3500 give 2500.
            long mShowTime = System.currentTimeMillis() - startTime;
            AdReporter.reportShow(ByteStringDecoder.decode(new byte[]{}, 96), String.valueOf(SdkInfo.KUAISHOU), reportInfo.token, reportInfo.positionId, reportInfo.requestId, mShowTime, 0, loadRequested);
        }

        @Override
        public void onDislikeClicked() {
            if (listener != null) {
                // Unlike click and show, this forwards even when expressView is null and sends no
                // report.
                listener.onAdClose(expressView);
            }
        }
    };
}
