/*
 * Loads full-screen splash ads through the ad SDK and shows them in a shared container layout
 * obtained from AdManager. loadSplash may hold back the first request until three seconds after
 * SDK init, and then fetchSplashAD builds the request and a listener. Each listener callback
 * routes its event one of two ways. Tracked ads, whose AdParam is non-null with an id other than
 * -1, report through that AdParam and keep their view in mAdViewArray. The default case records
 * stats by position id and shows the view directly. closeAd ends either kind by clearing the
 * container, and openSplash reshows a tracked view by its ad id.
 */
package ad.vivo.nativeads;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.adapter.AdCallback;
import adsdk.core.ad.manager.AdManager;
import ad.adapter.AdParam;
import app.util.MainThread;
import app.util.Logger;
import ads.host.plugin.AdHost;
import app.config.remote.RemoteConfig2;
import app.message.toast.AdViewUtil;
import ad.shared.lang.text.codec.ByteStringDecoder;
import ad.shared.lang.text.codec.StringDecoder;
import adsdk.core.vivo.init.VivoInitManager;

/**
 * Fields are shared by every load and by its SDK callbacks, with no synchronization.
 */
public class SplashAdManager {

    /**
     * Cleared on the first loadSplash call, so the init-delay check runs at most once per
     * instance.
     */
    private boolean isFirstTime = true;
    private final static String TAG = null;

    /**
     * Replaced by each fetch, so only the latest request's ad is held here.
     */
    private UnifiedVivoSplashAd vivoSplashAd;

    /**
     * View of the default splash, set in onAdReady just before openAd reads it and reset to null
     * by closeAd.
     */
    private View mAdView;
    /**
     * Views of tracked ads keyed by ad id; an entry is put on ready and removed on close, so
     * openSplash finds a view only between those two events.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();

    public void onResume() {

    }

    public void onPause() {

    }

    public void clearTimeOutAd(AdParam adParam) {

    }

    public void loadSplash(final String posId, final AdParam adParam, final AdCallback callback) {

        if (isFirstTime) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 252));
            isFirstTime = false;
            // 距初始化不足3秒时, 延迟到满3秒再加载
            long diffTime = System.currentTimeMillis() - VivoInitManager.getInstance().getInitTime();
            // Only a positive gap below 3000 ms waits; for example, init 1200 ms ago gives a task
            // posted with an 1800 ms delay, while a zero or negative gap, or one of 3000 or more,
            // falls through to an immediate fetch.
            if (diffTime < 3000 && diffTime > 0) {
                MainThread.postDelayed3(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logDebug(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 184));
                        // The current activity is looked up when the delayed task runs, not when
                        // loadSplash was called.
                        fetchSplashAD(AdHost.getInstance().getCurrentActivity(), posId, adParam, callback);
                    }
                }, 3000 - diffTime);
                // Returning here keeps the first call from also fetching immediately below.
                return;
            }
        }
        fetchSplashAD(AdHost.getInstance().getCurrentActivity(), posId, adParam, callback);
    }

    private void fetchSplashAD(Activity activity, final String posId, final AdParam adParam, final AdCallback callback) {

        // With no tracked ad, a placeholder view from remote config is added at full size, and it
        // stays until openAd or closeAd empties the container.
        if (adParam == null || adParam.getAdId() == -1) {
            // 填充容错开屏
            View mAdView = RemoteConfig2.getInstance().createView(activity, RemoteConfig2.getInstance().isFullscreen());
            AdManager.sharedInstance().getContainerLayout(StringDecoder.decode(new byte[]{}, 30)).addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 234), ByteStringDecoder.decode(new byte[]{}, 156) + (adParam != null ? adParam.getAdId() : -1));

        AdParams.Builder builder = new AdParams.Builder(posId);
        // 可选,开屏广告的拉取超时时间(整体外层)
        builder.setFetchTimeout(3000);
        // 2: 横屏, 1: 竖屏
        if (!AdViewUtil.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        // Every callback branches on the same test as fetchSplashAD: tracked ads go through their
        // AdParam, others through static stats keyed by posId.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                Logger.logDebug(ByteStringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 223));
                if (adParam != null && adParam.getAdId() != -1) {
                    // Stored before opening so that openSplash can find it by id later and closeAd
                    // can drop it.
                    mAdViewArray.put(adParam.getAdId(), view);
                    adParam.markShown();
                    openAd(view, adParam, callback);
                } else {
                    // 默认开屏缓存view
                    mAdView = view;
                    // mAdView was set just above because openAd's default branch adds that field
                    // rather than its view argument; passing a null callback forces that branch.
                    AdParam.recordStat(ByteStringDecoder.decode(new byte[]{}, 107), AdParam.AdStatTags.READY, posId);
                    // 默认开屏
                    openAd(view, adParam, null);
                }
            }

            @Override
            public void onAdShow() {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 211), ByteStringDecoder.decode(new byte[]{}, 151));
                if (adParam != null && adParam.getAdId() != -1) {
                    adParam.onShow();
                } else {
                    AdParam.recordStat(StringDecoder.decode(new byte[]{}, 132), AdParam.AdStatTags.SHOW, posId);
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                // The SDK error code and message are joined into a single log line.
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 200), ByteStringDecoder.decode(new byte[]{}, 248) + error.getCode() + StringDecoder.decode(new byte[]{}, 141) + error.getMsg());
                if (adParam != null && adParam.getAdId() != -1) {
                    adParam.reportError(ByteStringDecoder.decode(new byte[]{}, 74), "", error.getCode() + "", error.getMsg());
                } else {
                    AdParam.recordStat(ByteStringDecoder.decode(new byte[]{}, 20), AdParam.AdStatTags.FAILED, posId);
                }
                // Failure, skip and time-over all end in closeAd, so the container is emptied and
                // a tracked AdParam released however the ad ends.
                closeAd(posId, adParam);
            }

            @Override
            public void onAdClick() {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 117));
                if (adParam != null && adParam.getAdId() != -1) {
                    adParam.handleClick();
                } else {
                    AdParam.recordStat(ByteStringDecoder.decode(new byte[]{}, 220), AdParam.AdStatTags.CLICK, posId);
                }
            }

            @Override
            public void onAdSkip() {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 250), ByteStringDecoder.decode(new byte[]{}, 124));
                if (adParam != null && adParam.getAdId() != -1) {
                    adParam.onFinish();
                } else {
                    // An untracked skip records both NOT_SHOWN and FINISHED; time-over records the
                    // same pair.
                    AdParam.recordStat(StringDecoder.decode(new byte[]{}, 176), AdParam.AdStatTags.NOT_SHOWN, posId);
                    AdParam.recordStat(StringDecoder.decode(new byte[]{}, 226), AdParam.AdStatTags.FINISHED, posId);
                }
                closeAd(posId, adParam);
            }

            @Override
            public void onAdTimeOver() {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 190));
                if (adParam != null && adParam.getAdId() != -1) {
                    adParam.onFinish();
                } else {
                    AdParam.recordStat(ByteStringDecoder.decode(new byte[]{}, 146), AdParam.AdStatTags.NOT_SHOWN, posId);
                    AdParam.recordStat(StringDecoder.decode(new byte[]{}, 21), AdParam.AdStatTags.FINISHED, posId);
                }
                closeAd(posId, adParam);
            }
        }, builder.build());
        // Starts the request; the listener methods above fire later, with the 3000 ms fetch
        // timeout bounding the load.
        vivoSplashAd.loadAd();
    }
    /**
     * Ends a splash of either kind: untracked ads get a CLOSE stat, tracked ads lose their cached
     * view and have their AdParam released.
     */
    private void closeAd(String posId, AdParam adParam) {
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 206));
        if (adParam == null || adParam.getAdId() == -1) {
            AdParam.recordStat(StringDecoder.decode(new byte[]{}, 165), AdParam.AdStatTags.CLOSE, posId);
        } else {
            // The cached view is read and then removed from the array before adParam.release, so a
            // later openSplash with this id reports failure.
            mAdView = mAdViewArray.get(adParam.getAdId());
            mAdViewArray.remove(adParam.getAdId());
            adParam.release();
        }
        // Always empties the container, including any placeholder view added in fetchSplashAD.
        AdManager.sharedInstance().getContainerLayout(ByteStringDecoder.decode(new byte[]{}, 190)).removeAllViews();
        mAdView = null;
    }

    /**
     * 打开广告
     */
    private void openAd(View view, AdParam adParam, AdCallback callback) {
        // Empties the container first so that only one splash shows. With both adParam and
        // callback, the view goes to the callback to place; otherwise the mAdView field is added
        // at full size, and a null field is only logged.
        Logger.logDebugAlt(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 14) + (adParam != null ? adParam.getAdId() : -1));
        // 移除所有
        AdManager.sharedInstance().getContainerLayout(ByteStringDecoder.decode(new byte[]{}, 67)).removeAllViews();
        if (adParam != null && callback != null) {
            callback.onViewReady(view, StringDecoder.decode(new byte[]{}, 51));
        } else {
            // 默认开屏
            if (mAdView != null) {
                // Any exception from addView is printed and swallowed, leaving the container
                // empty.
                try {
                    AdManager.sharedInstance().getContainerLayout(StringDecoder.decode(new byte[]{}, 60)).addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 92), ByteStringDecoder.decode(new byte[]{}, 180));
            }
        }
    }

    /**
     * 开屏广告
     */
    public void openSplash(AdParam adParam, AdCallback callback) {
        // adParam must be non-null here, since its id is read without a check; the lookup succeeds
        // only between onAdReady and closeAd for that id.
        View view = mAdViewArray.get(adParam.getAdId());
        if (view != null) {
            // 开屏展示, 成功后自动回调 client.onViewReady
            openAd(view, adParam, callback);
        } else {
            // 未查到 view, 回调展示失败
            adParam.reportFailure(ByteStringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 98), "", "");
        }
    }
}
