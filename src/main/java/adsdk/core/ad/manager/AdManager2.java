package adsdk.core.ad.manager;

import android.app.Activity;

import com.bridge.ConfigBridge;

import ad.adapter.AdParam;

/**
 * The ad manager's side towards the game: the activity the game shows ads in, and the next ad of a position whose
 * ad is done.
 */
public final class AdManager2 {
    private static final AdManager2 instance = new AdManager2();

    public static AdManager2 getInstance3() {
        return instance;
    }

    /** The ad is done: its position gets a new ad to load. */
    public void notifyAdRequest(AdParam param) {
        AdManager.sharedInstance().registerAd(ConfigBridge.buildConfig(param.getAdName(), 0, 0, 0, 0, 0));
    }

    /** The game's activity, when there is no current one. */
    public Activity findTopActivity() {
        return sdk.core.bridge.ad.AdManager.getInstance().getActivity();
    }
}
