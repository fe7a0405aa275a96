/*
 * Routes ad requests to one of seven per-format managers, chosen by the ad type string carried in
 * each AdParam. init must run first. It creates the managers, forwards resume, pause and destroy
 * events for the host's current activity to them, and registers a callback with the SDK
 * initializer. Until that initializer reports success, loadAD parks requests in adParamMap by
 * position id, and openSplash parks one splash request in splashParam. The success callback loads
 * the parked splash first, then every parked request, and empties the map.
 */
package ad.vivo.nativeads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import ad.adapter.AdCallback;
import adsdk.core.ad.manager.AdManager;
import ad.adapter.AdParam;
import ad.adapter.InitParam;
import app.util.Logger;
import ads.host.plugin.AdHost;
import adsdk.core.vivo.init.VivoInitManager;
import adsdk.base.internal.text.codec.ByteStringDecoder;
import adsdk.base.internal.text.codec.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class VivoAdManager {

    /**
     * Prepended to the message of every log call in this class.
     */
    public static String TAG = ByteStringDecoder.decode(new byte[]{}, 166);

    /**
     * Created on the first getInstance call; every caller then shares this one object and its
     * pending-request state.
     */
    private static VivoAdManager mInstance = null;

    private final int RESUME = 0x01;

    private boolean isFirstSplash = true;

    /**
     * All seven managers stay null until init creates them, so methods that call them need init to
     * have run first.
     */
    private BannerAdManager mVivoAgent;

    private SplashAdManager mVivoSplashAgent;

    /**
     * loadAD sends three different ad types here.
     */
    private NativeAdManager mVivoNativeAgent;

    /**
     * Takes two ad types in loadAD, and also handles any splash request whose type fails the
     * splash-ad check.
     */
    private VivoSplashAdManager mVivoNativeMAgent;

    private FloatIconAdManager mVivoIconAgent;

    /**
     * Two distinct ad types are routed here by loadAD, openAD and closeAD.
     */
    private InterstitialAdManager mVivoPlaqueAgent;

    private RewardVideoAdManager mVivoVideoAgent;

    /**
     * Holds one splash request while the SDK initializes. A later openSplash overwrites an earlier
     * one, and the success callback loads it once and then sets it back to null.
     */
    private AdParam splashParam;

    /**
     * Builds the instance on the first call and returns that same instance afterwards.
     */
    public static VivoAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdManager();
        }
        return mInstance;
    }

    /**
     * Passes the same param to all seven managers. The interstitial and video managers are cleared
     * through removeAd and release rather than clearTimeOutAd.
     */
    public void clearTimeOutAd(AdParam param) {
        mVivoAgent.clearTimeOutAd(param);
        mVivoSplashAgent.clearTimeOutAd(param);
        mVivoNativeAgent.clearTimeOutAd(param);
        mVivoNativeMAgent.clearTimeOutAd(param);
        mVivoIconAgent.clearTimeOutAd(param);
        mVivoPlaqueAgent.removeAd(param);
        mVivoVideoAgent.release(param);
    }

    /**
     * Handles only five hash cases. Any other type falls through to default and closes nothing.
     */
    public void closeAD(AdParam param) {
        // getAdType must not return null, because its hashCode is taken below.
        String type = param.getAdType();
        Log.i(ByteStringDecoder.decode(new byte[]{}, 30), TAG + StringDecoder.decode(new byte[]{}, 112) + type + StringDecoder.decode(new byte[]{}, 176) + param.getPosition());
        // match the ad type by hash first, then by the exact name
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 149))) {
                    mVivoAgent.closeBanner(param);
                }
                break;
            case -985760068:
                if (type.equals(StringDecoder.decode(new byte[]{}, 223))) {
                    mVivoPlaqueAgent.closeAd(param);
                }
                break;
            case 3226745:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 149))) {
                    mVivoIconAgent.closeIconAd(param);
                }
                break;
            case 112202875:
                if (type.equals(StringDecoder.decode(new byte[]{}, 215))) {
                    mVivoVideoAgent.onAdFinished(param);
                }
                break;
            case 433879839:
                if (type.equals(StringDecoder.decode(new byte[]{}, 6))) {
                    mVivoPlaqueAgent.closeAd(param);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always returns true. Calling it a second time registers another lifecycle listener and
     * replaces every manager, which drops whatever those managers held.
     */
    public boolean init() {
        mVivoAgent = new BannerAdManager();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new VivoSplashAdManager();
        mVivoIconAgent = new FloatIconAdManager();
        mVivoSplashAgent = new SplashAdManager();
        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new RewardVideoAdManager();
        // Listens on the whole application but reacts only when the event's activity is the host's
        // current activity. Transitions of other activities are ignored.
        AdHost.getInstance4().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (AdHost.getInstance4().getCurrentActivity() == activity) {
                    onResume();
                }
            }


            @Override
            public void onActivityPaused(Activity activity) {
                if (AdHost.getInstance4().getCurrentActivity() == activity) {
                    onPause();
                }
            }


            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AdHost.getInstance4().getCurrentActivity() == activity) {
                    onDestroy();
                }
            }
        });

        // The splash is replayed before the queued loads. splashParam is set to null after loading
        // so that it runs only once.
        VivoInitManager.getInstance().setInitCallback(new VivoInitManager.InitCallback() {
            @Override
            public void onSuccess() {
                if (splashParam != null) {
                    loadSplash(splashParam);
                    splashParam = null;
                }

                // Entries come out in HashMap order, so the parked loads run in no fixed order.
                for (Map.Entry<String, AdParam> entry : adParamMap.entrySet()) {
                    AdParam param = entry.getValue();
                    if (param != null) {
                        loadAD(param);
                    }

                }
                // Emptied after the replay so that each parked request is issued once.
                adParamMap.clear();
            }
        });

        return true;
    }

    /**
     * Starts SDK init only while it has not yet succeeded, using the app id from param. The
     * outcome reaches the callback that init registered, so init has to run before this for parked
     * requests to be replayed.
     */
    public void initSDK(InitParam param) {
        if (!VivoInitManager.getInstance().isInitSuccess()) {
            String appId = param.getAppId();
            VivoInitManager.getInstance().init(AdManager.sharedInstance().getApplication(), appId);
        }
    }

    //缓存需要加载但是还没有加载的广告
    private Map<String, AdParam> adParamMap = new HashMap<>();

    /**
     * A null param is ignored. Before SDK success the request is parked under its position id, so
     * a second request with the same id replaces the first. For example, two loads for position
     * "p1" leave only the later one to be replayed.
     */
    public void loadAD(AdParam param) {
        if(param==null){
            return;
        }
        if (!VivoInitManager.getInstance().isInitSuccess()) {
            Log.i(ByteStringDecoder.decode(new byte[]{}, 68), TAG + ByteStringDecoder.decode(new byte[]{}, 150) + param.getAdType());
            adParamMap.put(param.getPosId(), param);
            return;
        }
        String type = param.getAdType();
        Log.i(StringDecoder.decode(new byte[]{}, 50), TAG + StringDecoder.decode(new byte[]{}, 107) + type);
        // match the ad type by hash first, then by the exact name
        switch (type.hashCode()) {
            // This case and two later ones all go to NativeAdManager.loadAD. Two other cases go to
            // VivoSplashAdManager.loadMsg.
            case -2143881299:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 71))) {
                    mVivoNativeAgent.loadAD(param);
                }
                break;
            case -1733298371:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 139))) {
                    mVivoNativeAgent.loadAD(param);
                }
                break;
            case -1643404568:
                if (type.equals(StringDecoder.decode(new byte[]{}, 231))) {
                    mVivoNativeMAgent.loadMsg(param);
                }
                break;
            case -1396342996:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 47))) {
                    mVivoAgent.loadBanner(param);
                }
                break;
            case -985760068:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 104))) {
                    mVivoPlaqueAgent.loadAd(param);
                }
                break;
            // This type is not loaded by any manager. The param is told to fall back instead:
            // prepareFallback first, then notifyFallback.
            case -895866265:
                if (type.equals(StringDecoder.decode(new byte[]{}, 143))) {
                    param.prepareFallback();
                    param.notifyFallback();
                }
                break;
            case 108417:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 221))) {
                    mVivoNativeAgent.loadAD(param);
                }
                break;
            case 3226745:
                if (type.equals(StringDecoder.decode(new byte[]{}, 122))) {
                    mVivoIconAgent.loadIconAD(param);
                }
                break;
            case 112202875:
                if (type.equals(StringDecoder.decode(new byte[]{}, 11))) {
                    mVivoVideoAgent.loadAd(param);
                }
                break;
            case 115328330:
                if (type.equals(StringDecoder.decode(new byte[]{}, 135))) {
                    mVivoNativeMAgent.loadMsg(param);
                }
                break;
            case 433879839:
                if (type.equals(StringDecoder.decode(new byte[]{}, 153))) {
                    mVivoPlaqueAgent.loadAd(param);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns only the video manager's ready state. No other manager is consulted.
     */
    public boolean onBackPressed() {
        boolean isReady = mVivoVideoAgent.isReady();
        return isReady;
    }

    /**
     * Only the native and icon managers receive destroy.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Pauses four managers. The banner, icon and interstitial managers are not paused.
     */
    public void onPause() {
        Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 82), TAG + ByteStringDecoder.decode(new byte[]{}, 233));
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * Resumes the same four managers that onPause pauses.
     */
    public void onResume() {
        Logger.logDebugAlt(ByteStringDecoder.decode(new byte[]{}, 67), TAG + ByteStringDecoder.decode(new byte[]{}, 82));
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Shows a loaded ad and passes adCallback through to the manager. The three types that loadAD
     * sends to NativeAdManager have no case here, so opening them does nothing.
     */
    public void openAD(AdParam param, AdCallback adCallback) {
        String type = param.getAdType();
        Log.i(ByteStringDecoder.decode(new byte[]{}, 23), TAG + StringDecoder.decode(new byte[]{}, 23) + type + StringDecoder.decode(new byte[]{}, 149) + param.getPosition());
        // match the ad type by hash first, then by the exact name
        switch (type.hashCode()) {
            case -1643404568:
                if (type.equals(StringDecoder.decode(new byte[]{}, 167))) {
                    mVivoNativeMAgent.openSplash(param, adCallback);
                }
                break;
            case -1396342996:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 245))) {
                    mVivoAgent.openBanner(param, adCallback);
                }
                break;
            case -985760068:
                if (type.equals(StringDecoder.decode(new byte[]{}, 95))) {
                    mVivoPlaqueAgent.showAd(param, adCallback);
                }
                break;
            case -895866265:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 110))) {
                    // Loads here instead of showing, using the param's position id as the splash
                    // id. The caller's callback is passed on, whereas loadSplash passes null.
                    mVivoSplashAgent.loadSplash(param.getPosId(), param, adCallback);
                }
                break;
            case 3226745:
                if (type.equals(StringDecoder.decode(new byte[]{}, 86))) {
                    mVivoIconAgent.openIconAd(param, adCallback);
                }
                break;
            case 112202875:
                if (type.equals(StringDecoder.decode(new byte[]{}, 181))) {
                    mVivoVideoAgent.showAd(param, adCallback);
                }
                break;
            case 433879839:
                if (type.equals(StringDecoder.decode(new byte[]{}, 218))) {
                    mVivoPlaqueAgent.showAd(param, adCallback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Before SDK success, keeps param as the single pending splash, adds one entry to it, and
     * starts SDK init with the param's own app id. Once init succeeds, the callback registered in
     * init loads it. scaleType is not read.
     */
    public void openSplash(AdParam param,String scaleType) {
        if (!VivoInitManager.getInstance().isInitSuccess()) {
            this.splashParam = param;
            param.putParam(StringDecoder.decode(new byte[]{}, 181),StringDecoder.decode(new byte[]{},5));
            VivoInitManager.getInstance().init(AdManager.sharedInstance().getApplication(), param.getAppId());
        } else {
            loadSplash(param);
        }

    }

    /** Loads a splash that the game opened: a splash ad, or else a native ad in its place. */
    private void loadSplash(AdParam param) {
        // TextUtils.equals returns false for a null ad type, so such a param takes the native
        // branch.
        boolean isSplashAd = TextUtils.equals(param.getAdType(), ByteStringDecoder.decode(new byte[]{}, 195));
        if (isSplashAd) {
            mVivoSplashAgent.loadSplash(param.getPosId(), param, null);
        } else {
            mVivoNativeMAgent.loadMsg(param);
        }
    }


    /**
     * Builds an AdParam from the four arguments plus two fixed entries. Unlike loadSplash, it uses
     * adId as the splash id. After init it calls adType.equals, so adType must not be null on that
     * path.
     */
    public void openSplash(String adId, String appId, String slotId, String adType) {

        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 218), adId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 88), appId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 228), slotId);
        map.put(StringDecoder.decode(new byte[]{}, 244), adType);
        map.put(StringDecoder.decode(new byte[]{}, 35), ByteStringDecoder.decode(new byte[]{}, 119));
        map.put(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{},160));
        AdParam param = new AdParam(map);

        if (!VivoInitManager.getInstance().isInitSuccess()) {
            splashParam = param;
            VivoInitManager.getInstance().init(AdManager.sharedInstance().getApplication(), appId);
        } else {
            boolean isSplashAd = adType.equals(ByteStringDecoder.decode(new byte[]{}, 155));
            if (isSplashAd) {
                mVivoSplashAgent.loadSplash(adId, param, null);
            } else {
                // Creates the native splash manager if init has not run. The splash branch above
                // has no such guard and needs init to have created mVivoSplashAgent.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new VivoSplashAdManager();
                }
                mVivoNativeMAgent.loadMsg(param);
            }
        }
    }
}
