/*
 * Dispatches ad requests by their type string to one of six agents (banner, init, splash,
 * interstitial, reward video, message), each held in a public field that may be null. openAD,
 * closeAD, clearTimeOutAd and the private routeAd compare adRequest.getAdType() against decoded
 * type constants in order, call the matching agent if it is present, and report unmatched types
 * through notifyFailed. loadAD defers routing while the init agent is not yet initialized, or when
 * a load delay has been set through setDelayLoadAdTime. Lifecycle and application hooks are empty
 * defaults, and subclasses must supply checkAD and getName.
 */
package ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.util.Logger;
import app.util.MainThread;
import sdk.ad.core.agent.BannerAgent;
import sdk.ad.core.agent.InitAgent;
import sdk.ad.core.agent.InterstitialAgent;
import sdk.ad.core.agent.MsgAgent;
import sdk.ad.core.agent.RewardVideoAgent;
import sdk.ad.core.agent.SplashAgent;
import ad.view.model.AdMaterialData;
import sdk.lib.text.codec.strings.ByteStringDecoder;
import sdk.lib.text.codec.strings.StringDecoder;

public abstract class BaseAdAdapter {
    /**
     * Assigned during field initialization, so an overriding getLogTag runs before any subclass
     * constructor body or subclass field initializer and sees those fields at their default
     * values.
     */
    public String TAG = getLogTag();

    /**
     * A null agent makes every request of its type a silent no-op in the dispatchers below, with
     * no failure callback; only an unmatched type string reaches notifyFailed.
     */
    public BannerAgent baseBannerAgent;
    public InitAgent baseInitAgent;
    public SplashAgent baseSplashAgent;
    public InterstitialAgent baseIntersitialAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public MsgAgent baseMsgAgent;

    /**
     * Zero means no forced delay; loadAD multiplies a nonzero value by 1000 before scheduling.
     */
    private int delayLoadAdTime = 0;

    public String getLogTag(){
        return BaseAdAdapter.class.getSimpleName();
    }

    public boolean init(final Activity activity){
        return true;
    }
    /**
     * 展示广告
     *
     * @param adRequest 展示request
     * @param callback
     */
    public void openAD(AdParam adRequest, AdCallback callback) {
        Logger.logDebugAlt(TAG, StringDecoder.decode(new byte[]{},20)+adRequest.getAdType());
        // 广告展示
        String sourceName = adRequest.getAdType();
        // The first matching type is accepted and ignored, so it neither opens anything nor
        // reports failure.
        if (sourceName.equals(ByteStringDecoder.decode(new byte[]{},29))) {
            // 该类型不做处理
        } else if (sourceName.equals(ByteStringDecoder.decode(new byte[]{},93))) {
            // Only the banner and splash paths pass the callback on; interstitial and reward video
            // receive just the request.
            if(baseBannerAgent != null)baseBannerAgent.openBanner(adRequest,callback);
        } else if (sourceName.equals(ByteStringDecoder.decode(new byte[]{},2))) {
            if(baseIntersitialAgent != null)baseIntersitialAgent.openInterstitial(adRequest);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{},121))) {
            if(baseSplashAgent != null)baseSplashAgent.openSplash(adRequest,callback);
        } else if (sourceName.equals(ByteStringDecoder.decode(new byte[]{},225))) {
            if(baseRewardVideoAgent != null)baseRewardVideoAgent.openRewardVideo(adRequest);
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{},193))) {
            // A second type shares baseIntersitialAgent but goes to its alternate open method.
            if(baseIntersitialAgent != null)baseIntersitialAgent.openInterstitialAlt(adRequest);
        } else {
            adRequest.notifyFailed("", ByteStringDecoder.decode(new byte[]{},159));
        }
    }

    /**
     * 展示开屏广告
     */
    public void openSplash(String splashAdUnitId, String splashContainer, String callbackContainer, String adType) {
        if(baseSplashAgent != null){
            // The splash agent is handed this adapter's current init agent just before showing, so
            // it sees whichever init agent is assigned at call time.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.showSplash(splashAdUnitId,splashContainer, callbackContainer, adType);
        }else{
            Logger.logDebug(TAG,ByteStringDecoder.decode(new byte[]{},92));
        }
    }

    /**
     * 加载并展示广告
     *
     * @param adRequest 加载request
     */
    public void loadAndShowAD(AdParam adRequest) {

    }
    /**
     * 清理超时广告
     * @param adRequest 清理超时广告request
     */
    public void clearTimeOutAd(AdParam adRequest) {
        Logger.logDebugAlt(TAG,ByteStringDecoder.decode(new byte[]{},82)+adRequest.getAdType());
        String sourceName = adRequest.getAdType();
        // Eight type strings all clear through the message agent by ad id, while banner, splash
        // and reward video each match one type and the interstitial agent matches two.
        if (sourceName.equals(ByteStringDecoder.decode(new byte[]{},128))
                || sourceName.equals(StringDecoder.decode(new byte[]{},4))
                || sourceName.equals(StringDecoder.decode(new byte[]{},246))
                || sourceName.equals(ByteStringDecoder.decode(new byte[]{},155))
                || sourceName.equals(StringDecoder.decode(new byte[]{},163))
                || sourceName.equals(ByteStringDecoder.decode(new byte[]{},216))
                || sourceName.equals(StringDecoder.decode(new byte[]{},133))
                || sourceName.equals(StringDecoder.decode(new byte[]{},217))) {
            if(baseMsgAgent != null){
                baseMsgAgent.clearTimeOut(adRequest.getAdId());
            }
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{},87))) {
            if(baseBannerAgent != null){
                baseBannerAgent.clearTimeOut(adRequest.getAdId());
            }
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{},54))
                || sourceName.equals(StringDecoder.decode(new byte[]{},175))) {
            if(baseIntersitialAgent != null){
                baseIntersitialAgent.clearTimeOut(adRequest.getAdId());
            }
        } else if (sourceName.equals(ByteStringDecoder.decode(new byte[]{},83))) {
            if(baseSplashAgent != null){
                baseSplashAgent.clearTimeOut(adRequest.getAdId());
            }
        } else if (sourceName.equals(ByteStringDecoder.decode(new byte[]{},84))) {
            if(baseRewardVideoAgent != null){
                baseRewardVideoAgent.clearTimeOut(adRequest.getAdId());
            }
        } else {
            adRequest.notifyFailed("", ByteStringDecoder.decode(new byte[]{},11));
        }
    }
    /**
     * 关闭广告
     * @param adRequest 关闭广告request
     */
    public void closeAD(AdParam adRequest) {
        Logger.logDebugAlt(TAG,StringDecoder.decode(new byte[]{},209)+adRequest.getAdType());
        String sourceName = adRequest.getAdType();
        if (sourceName.equals(StringDecoder.decode(new byte[]{},94))) {
            if(baseBannerAgent != null){
                baseBannerAgent.closeBanner(adRequest);
            }
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{},143))) {
            if(baseIntersitialAgent != null){
                baseIntersitialAgent.closeInterstitialAlt(adRequest);
            }
        } else if (sourceName.equals(ByteStringDecoder.decode(new byte[]{},39))) {
            if(baseSplashAgent != null){
                // Splash closing takes no request; the other four close calls receive adRequest.
                baseSplashAgent.closeSplash();
            }
        } else if (sourceName.equals(StringDecoder.decode(new byte[]{},227))) {
            if(baseRewardVideoAgent != null){
                baseRewardVideoAgent.closeRewardVideo(adRequest);
            }
        } else if (sourceName.equals(ByteStringDecoder.decode(new byte[]{},91))) {
            if(baseIntersitialAgent != null){
                baseIntersitialAgent.closeInterstitial(adRequest);
            }
        } else {
            adRequest.notifyFailed("", StringDecoder.decode(new byte[]{},51));
        }
    }
    /**
     * 加载广告
     *
     * @param adRequest 加载request
     */
    public void loadAD(final AdParam adRequest) {
        Logger.logDebugAlt(TAG,StringDecoder.decode(new byte[]{},210)+adRequest.getAdType());
        String adFlag = adRequest.getAdType();
        // && binds tighter than ||, so this defers when an init agent exists and is uninitialized,
        // or whenever delayLoadAdTime is nonzero even after initialization; with no init agent and
        // no delay the request is routed at once.
        if(baseInitAgent != null && !baseInitAgent.initialized || delayLoadAdTime != 0){//init未初始化完成或设置了延迟时，延迟加载广告
            Logger.logDebugAlt(TAG,adRequest.getLogPrefix()+StringDecoder.decode(new byte[]{},250)+adRequest.getAdType());
            // Pending initialization waits 2000 regardless of the delay setting; otherwise the
            // delay is used, e.g. delayLoadAdTime 3 with init done gives 3000.
            int loadtime = baseInitAgent == null || baseInitAgent.initialized ? delayLoadAdTime * 1000 : 2000;
            MainThread.postDelayed3(new Runnable() {
                @Override
                public void run() {
                    // If initialization is still pending, loadAD is re-entered and schedules
                    // another 2000 wait, so the request keeps being retried until the init agent
                    // reports initialized.
                    if (baseInitAgent != null && !baseInitAgent.initialized) {
                        loadAD(adRequest);
                    } else {
                        // Routing here skips the delay check, so the configured delay is applied
                        // once per request, not repeatedly.
                        routeAd(adFlag, adRequest);
                    }
                }
            },loadtime);
            return;
        }
        routeAd(adFlag,adRequest);
    }
    public void loadAdSource(final InitParam adSource) {
        // Source initialization starts only while an init agent exists and is still uninitialized;
        // otherwise the call does nothing. The callback passed has an empty body, so within this
        // class completion is seen only by loadAD reading initialized.
        if(baseInitAgent != null && !baseInitAgent.initialized){//init未初始化完成
            this.baseInitAgent.initSource(adSource, new InitAgent.InitCallback() {
            });
        }
    }

    // 广告路由
    private void routeAd(String adFlag, AdParam adRequest) {
        // Branches are tested top to bottom and the first equal string wins, so a type matching an
        // earlier constant never reaches a later branch with the same constant.
        if (adFlag.equals(StringDecoder.decode(new byte[]{},58))) {
            if(baseMsgAgent != null)baseMsgAgent.loadMsg(adRequest);
        } else if (adFlag.equals(StringDecoder.decode(new byte[]{},53))) {
            if(baseBannerAgent != null)baseBannerAgent.loadBanner(adRequest);
        } else if (adFlag.equals(ByteStringDecoder.decode(new byte[]{},48))) {
            if(baseIntersitialAgent != null)baseIntersitialAgent.loadInterstitial(adRequest);
        } else if (adFlag.equals(ByteStringDecoder.decode(new byte[]{},72))) {
            if(baseSplashAgent != null)baseSplashAgent.loadSplash(adRequest);
        } else if (adFlag.equals(StringDecoder.decode(new byte[]{},127))) {
            if(baseMsgAgent != null)baseMsgAgent.loadMsgB(adRequest);
        } else if (adFlag.equals(StringDecoder.decode(new byte[]{},156))) {
            if(baseMsgAgent != null)baseMsgAgent.loadMsgD(adRequest);
        } else if (adFlag.equals(StringDecoder.decode(new byte[]{},127))) {
            if(baseMsgAgent != null)baseMsgAgent.loadMsgC(adRequest);
        } else if (adFlag.equals(ByteStringDecoder.decode(new byte[]{},32))) {
            if(baseRewardVideoAgent != null)baseRewardVideoAgent.loadRewardVideo(adRequest);
        } else if (adFlag.equals(ByteStringDecoder.decode(new byte[]{},215))) {
            if(baseMsgAgent != null)baseMsgAgent.loadMsgE(adRequest);
        } else if (adFlag.equals(StringDecoder.decode(new byte[]{},57))) {
            if(baseIntersitialAgent != null)baseIntersitialAgent.loadInterstitialAlt(adRequest);
        } else if (adFlag.equals(ByteStringDecoder.decode(new byte[]{},122))) {
            if(baseMsgAgent != null)baseMsgAgent.loadMsgC(adRequest);
        } else {
            // Unmatched load types are reported back to the request rather than dropped.
            adRequest.notifyFailed("", StringDecoder.decode(new byte[]{},122));
        }
    }

    /**
     * Lifecycle hooks default to no-ops for subclasses to override.
     */
    public void onPause(){
        
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Returns null by default, so callers get no native material unless a subclass overrides this.
     */
    public AdMaterialData getNativeAd(AdParam adRequest){
        return null;
    }

    public void applicationAttachBaseContext(Application application, Context base){
    }

    public void applicationOnCreate(Application application){
    }
    /**
     * Left to each concrete adapter, together with getName.
     */
    public abstract void checkAD(AdParam adRequest);
    public abstract String getName();

    /**
     * Read on each loadAD call, so a change affects later loads only; it is stored without a range
     * check, and a negative value still counts as nonzero and triggers deferral.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }
}
