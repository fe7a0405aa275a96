/*
 * Receives the vivo native express ad SDK's callbacks for one ad request and routes each event
 * into the AdParam record and the owning VivoSplashAdManager. onAdReady wraps the delivered view
 * in an AdMaterialData, forwards video events to the material's video listener, and stores the
 * view and its size in the manager's maps keyed by ad id. It then either hands the material to
 * adParam or shows the view at once, using the manager's splash view when the ad id is -1. Later
 * callbacks for show, click and close read those maps and branch on the same -1 ad id: a real id
 * goes through adParam methods, while -1 only records statistics against the position id.
 * onAdClose disposes adParam and destroys the view, so it is the last point where either is used.
 */
package ad.vivo.nativeads;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import adsdk.core.ad.manager.AdManager;
import ad.adapter.AdParam;
import ad.report.stats.AdStatsReporter;
import ad.view.model.AdMaterialData;
import ads.host.plugin.AdHost;
import app.message.toast.DensityUtil;
import app.services.ServiceLocator;
import app.message.services.modules.ConfigReader;
import app.message.services.modules.ExposureListener;
import app.util.IntPair;
import app.util.Logger;
import core.strings.AltStringDecoder;
import core.strings.StringDecoder;

/**
 * One instance is bound to a single AdParam and layout size, so its callbacks always act on that
 * one ad record in the shared manager.
 */
public class VivoNativeExpressListener implements UnifiedVivoNativeExpressAdListener {
    // 原广告管理器
    public final VivoSplashAdManager outer;
    // 原广告
    public final AdParam adParam;
    // 广告布局尺寸
    public final IntPair size;

    /**
     * The references are kept as given; size is written into outer.mSizes under the ad id once
     * onAdReady receives a non-null view.
     */
    public VivoNativeExpressListener(VivoSplashAdManager outer, AdParam adParam, IntPair size) {
        this.outer = outer;
        this.adParam = adParam;
        this.size = size;
    }

    // 广告点击事件触发
    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 66),
                AltStringDecoder.decode(new byte[]{}, 109));
        // Only when this config value matches is the close control of the stored native view
        // resized; otherwise the click goes straight to parameter handling below.
        if (TextUtils.equals(adParam.getConfigValue(AltStringDecoder.decode(new byte[]{}, 244)),
                AltStringDecoder.decode(new byte[]{}, 157))) {
            // 获取广告View
            VivoNativeExpressView nativeView = (VivoNativeExpressView) outer.mNativeViews.get(adParam.getAdId());
            // nativeView comes from the mNativeViews entry that onAdReady stores; getCloseView may
            // return null, which the check below handles.
            RelativeLayout splashCloseView = outer.getCloseView(nativeView);


            if (splashCloseView != null) {
                // 获取布局参数
                ViewGroup.LayoutParams layoutParams = splashCloseView.getLayoutParams();

                // 确保布局参数是LinearLayout.LayoutParams
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;

                    // 直接动态设置为20dp
                    int sizeInPx = DensityUtil.dpToPx(AdHost.getInstance().getApplication(), 20.0F);
                    // Width and height take the same pixel value, giving a square; at a screen
                    // density of 3.0, for example, 20dp becomes 60px.
                    linearParams.height = sizeInPx;
                    linearParams.width = sizeInPx;
                    linearParams.gravity = Gravity.CENTER_VERTICAL;

                    // The right margin is cleared and gravity centres the control vertically in
                    // its LinearLayout row.
                    linearParams.rightMargin = 0;
                    Logger.logDebug(AltStringDecoder.decode(new byte[]{}, 146),
                            StringDecoder.decode(new byte[]{}, 7));
                }

            }
        }
        // With ad id -1 the click is only recorded as a CLICK statistic under the position id; any
        // other id stores a click parameter and then finishes adParam.
        if (adParam.getAdId() != -1) {
            // Preloaded and non-preloaded ads store different key and value pairs, so the click is
            // recorded differently for each path.
            if (adParam.isPreloaded()) {
                adParam.putParam(AltStringDecoder.decode(new byte[]{}, 119),
                        StringDecoder.decode(new byte[]{}, 226));
                Logger.logDebugAlt(AltStringDecoder.decode(new byte[]{}, 69),
                        AltStringDecoder.decode(new byte[]{}, 103));
            } else {
                // 调用putParam方法设置点击参数
                adParam.putParam(AltStringDecoder.decode(new byte[]{}, 35),
                        StringDecoder.decode(new byte[]{}, 14));
                Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 13),
                        StringDecoder.decode(new byte[]{}, 245));
            }
            // 结束当前操作
            adParam.finish();
        } else {
            // 调用AdParam类的report方法，上报统计信息
            AdParam.recordStat(AltStringDecoder.decode(new byte[]{}, 127), AdParam.AdStatTags.CLICK, adParam.getPosId());

        }
        // 给广告视图中的子控件设置标记
        try {
            // Walks a fixed child path (first child, its first child, that view's third child as a
            // LinearLayout, and its third child) to tag the close control; any missing or
            // differently typed view throws and is swallowed, so the tag is best effort.
            ViewGroup tttttVideoView = (ViewGroup) vivoNativeExpressView.getChildAt(0);
            ViewGroup tttttAdTextView = (ViewGroup) tttttVideoView.getChildAt(0);
            LinearLayout tttttMedia2View = (LinearLayout) tttttAdTextView.getChildAt(2);
            View closeView = tttttMedia2View.getChildAt(2);
            closeView.setTag(StringDecoder.decode(new byte[]{}, 152));
        } catch (Exception e) {
        }
    }

    // 广告关闭事件
    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        // 记录日志
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 97),
                AltStringDecoder.decode(new byte[]{}, 130));
        // When the config value does not match, the close is only logged by position id through
        // AdManager; when it matches, the manager closes the splash for this ad.
        if (!TextUtils.equals(adParam.getConfigValue(StringDecoder.decode(new byte[]{}, 141)),
                StringDecoder.decode(new byte[]{}, 15))) {
            AdManager.sharedInstance().log(adParam.getPosId());
        } else {
            // 广告关闭
            outer.closeSplash(adParam);
        }
        // Statistics are reported at close time only for this one style; onAdShow reports for most
        // other styles.
        if (TextUtils.equals(adParam.getStyle(), StringDecoder.decode(new byte[]{}, 54))) {
            adParam.reportStats();
        }
        // 释放资源
        adParam.dispose();
        // 释放资源
        vivoNativeExpressView.destroy();
    }

    // 广告加载失败事件
    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        // 记录广告加载失败信息
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 99),
                AltStringDecoder.decode(new byte[]{}, 76) + vivoAdError.getCode()
                + AltStringDecoder.decode(new byte[]{}, 65) + vivoAdError.getMsg());
        // 如果广告ID不等于-1，则调用notifyError方法通知广告加载失败
        if (adParam.getAdId() != -1) {
            // The numeric error code becomes a string by concatenation, so code 402 is passed as
            // "402"; the second argument is left empty.
            adParam.notifyError(StringDecoder.decode(new byte[]{}, 227), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
        } else {
            // 否则上报失败统计信息
            AdParam.recordStat(AltStringDecoder.decode(new byte[]{}, 115), AdParam.AdStatTags.FAIL,
                    adParam.getPosId());
            // The -1 path records two separate statistics, FAIL and then FAIL_TRACK, both under
            // the same position id.
            AdParam.recordStat(AltStringDecoder.decode(new byte[]{}, 229),
                    AdParam.AdStatTags.FAIL_TRACK, adParam.getPosId());
        }
    }

    /**
     * markReady runs before the null check, so a null view is still marked ready and then reported
     * as an error with no material created.
     */
    @Override
    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
        // 记录广告已准备就绪
        adParam.markReady();
        // 若视图为空，则上报错误
        if (vivoNativeExpressView == null) {
            adParam.notifyError(AltStringDecoder.decode(new byte[]{}, 158),
                    StringDecoder.decode(new byte[]{}, 60), "", "");
            return;
        }
        // 创建广告数据对象
        final AdMaterialData material = new AdMaterialData(AdManager.sharedInstance().getApplication(), adParam);

        material.setButtonText(AltStringDecoder.decode(new byte[]{}, 230));
        material.setView(vivoNativeExpressView);
        // Each video event reads material.getVideoListener() at the time it fires, so a listener
        // attached after onAdReady still receives later events; when none is set, the event is
        // only logged.
        vivoNativeExpressView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 10),
                        AltStringDecoder.decode(new byte[]{}, 237));
                if (material.getVideoListener() != null) {
                    material.getVideoListener().onVideoLoad();
                    // A start event is forwarded as two calls, a load first and then a start of
                    // play.
                    material.getVideoListener().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoCompletion() {
                Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 219),
                        StringDecoder.decode(new byte[]{}, 195));
                if (material.getVideoListener() != null) {
                    material.getVideoListener().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoPause() {
                Logger.logDebugAlt(AltStringDecoder.decode(new byte[]{}, 11),
                        AltStringDecoder.decode(new byte[]{}, 129));
                if (material.getVideoListener() != null) {
                    material.getVideoListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoError(VivoAdError error) {
                Logger.logDebugSecondary(AltStringDecoder.decode(new byte[]{}, 216),
                        AltStringDecoder.decode(new byte[]{}, 111) + error.getCode()
                        + StringDecoder.decode(new byte[]{}, 205) + error.getMsg());
                if (material.getVideoListener() != null) {
                    material.getVideoListener().onVideoError(error.getCode(), error.getMsg());
                }
            }

            @Override
            public void onVideoPlay() {
                Logger.logDebugAlt(AltStringDecoder.decode(new byte[]{}, 155),
                        StringDecoder.decode(new byte[]{}, 190));
                if (material.getVideoListener() != null) {
                    // The SDK play event is forwarded as continue play, pairing with the pause
                    // event above.
                    material.getVideoListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoCached() {
                // The cached event is only logged and never reaches the material's video listener.
                Logger.logDebugSecondary(AltStringDecoder.decode(new byte[]{}, 6),
                        AltStringDecoder.decode(new byte[]{}, 124));
            }
        });

        // The callbacks get this listener so they can reach outer, adParam and size; the layout
        // and group callbacks also hold the view itself.
        adParam.setCloseListener(new CloseListener(this));
        material.setLayoutCallback(new LayoutCallback(this, vivoNativeExpressView));
        material.setGroupCallback(new GroupCallback(this, vivoNativeExpressView));

        // 记录广告尺寸
        outer.mSizes.put(adParam.getAdId(), size);
        // When the config value differs, the view is stored and the material is given to adParam
        // for later display; when it matches, the view is shown immediately.
        if (!TextUtils.equals(adParam.getConfigValue(AltStringDecoder.decode(new byte[]{}, 132)),
                AltStringDecoder.decode(new byte[]{}, 74))) {
            Logger.logDebugSecondary(AltStringDecoder.decode(new byte[]{}, 28),
                    StringDecoder.decode(new byte[]{}, 78) + adParam.getAdId());
            outer.mNativeViews.put(adParam.getAdId(), vivoNativeExpressView);
            adParam.addMaterial(material);
        } else {
            Logger.logDebugSecondary(StringDecoder.decode(new byte[]{}, 51),
                    AltStringDecoder.decode(new byte[]{}, 60) + adParam.getAdId());
            // With ad id -1 the view goes to outer.splashView instead of mNativeViews, yet mSizes
            // still gains an entry under key -1 because the size is stored before this branch.
            if (adParam.getAdId() != -1) {
                outer.mNativeViews.put(adParam.getAdId(), vivoNativeExpressView);
                adParam.showNativeView();
            } else {
                outer.splashView = vivoNativeExpressView;
                AdParam.recordStat(StringDecoder.decode(new byte[]{}, 22),
                        AdParam.AdStatTags.SPLASH_READY, adParam.getPosId());
                // The splash is opened with a null second argument, after SPLASH_READY has been
                // recorded.
                outer.openSplash(adParam, null);
            }
        }
    }

    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        // 记录广告显示事件
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 83),
                AltStringDecoder.decode(new byte[]{}, 133));
        // 记录广告显示堆栈信息
        Logger.logDebug(AltStringDecoder.decode(new byte[]{}, 215), Log.getStackTraceString(new Throwable()));
        // 记录广告的token
        AdStatsReporter.token = adParam.getToken();
        // 如果广告ID不等于-1，则调用showSplash方法显示广告
        if (adParam.getAdId() != -1) {
            adParam.showSplash();
        } else {
            // 否则上报广告显示统计信息
            AdParam.recordStat(AltStringDecoder.decode(new byte[]{}, 217), AdParam.AdStatTags.SHOW,
                    adParam.getPosId());
        }
        // Statistics are reported on show for every style except these two.
        if (!TextUtils.equals(adParam.getStyle(), StringDecoder.decode(new byte[]{}, 62)) &&
                !TextUtils.equals(adParam.getStyle(), StringDecoder.decode(new byte[]{}, 145))) {
            adParam.reportStats();
        }
        // 上报广告曝光
        if (adParam.isExposureEnabled()) {
            // The exposure callback fires only when exposure is enabled for this ad and a listener
            // is registered in ServiceLocator.
            ExposureListener exposureListener = ServiceLocator.exposureListener;
            if (exposureListener != null) {
                exposureListener.onExposure(adParam.getAdId(),
                        adParam.getPosId(), adParam.getStyle());
            }
        }
        // 检查广告的追踪状态
        ConfigReader configReader = ServiceLocator.tracking;
        // With no tracking reader the ad is marked not exposed; when a reader exists but check
        // returns false, the exposed flag is left unchanged.
        if (configReader != null) {
            if (configReader.check(adParam.getPosId(), adParam.getStyle(),
                    adParam.isExposureEnabled(), false, false)) {
                try {
                    ViewGroup tttttVideoView = (ViewGroup) vivoNativeExpressView.getChildAt(0);
                    ViewGroup tttttAdTextView = (ViewGroup) tttttVideoView.getChildAt(0);
                    // 第三个子视图不是LinearLayout时，直接对其上报曝光
                    if (!(tttttAdTextView.getChildAt(2) instanceof LinearLayout)) {
                        // The third child is tracked directly when it is not a LinearLayout; the
                        // return then skips setExposed(true) below.
                        ServiceLocator.tracking.trackExposure(
                                tttttAdTextView.getChildAt(2),
                                adParam.getAdId(),
                                adParam.getPosId(),
                                adParam.getStyle());
                        Logger.logDebug(AltStringDecoder.decode(new byte[]{}, 172),
                                AltStringDecoder.decode(new byte[]{}, 79));
                        return;
                    }
                    LinearLayout tttttMedia2View = (LinearLayout) tttttAdTextView.getChildAt(2);
                    if (tttttMedia2View == null) {
                        ServiceLocator.tracking.trackExposure(tttttAdTextView.getChildAt(0),
                                adParam.getAdId(), adParam.getPosId(), adParam.getStyle());
                        Logger.logDebug(AltStringDecoder.decode(new byte[]{}, 87),
                                StringDecoder.decode(new byte[]{}, 245));
                    } else {
                        // When the third child is a LinearLayout, exposure is tracked on the outer
                        // first child instead of on that layout.
                        ServiceLocator.tracking.trackExposure(vivoNativeExpressView.getChildAt(0),
                                adParam.getAdId(), adParam.getPosId(), adParam.getStyle());
                        Logger.logDebug(AltStringDecoder.decode(new byte[]{}, 46),
                                AltStringDecoder.decode(new byte[]{}, 174));
                    }
                } catch (Exception e) {
                    // Exceptions from the view walk are only printed, and the ad is still marked
                    // exposed afterwards.
                    e.printStackTrace();
                }
                adParam.setExposed(true);
            }
        } else {
            adParam.setExposed(false);
        }
    }

}
