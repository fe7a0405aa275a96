package sdk.ad.core.agent;

import ad.adapter.AdCallback;
import ad.adapter.AdParam;
import ad.vivo.nativeads.VivoAdManager;
import adsdk.core.ad.manager.AdManager;

/**
 * The part of the vivo plugin that serves one kind of ad: each agent hands its ads to the vivo ad managers
 * (VivoAdManager), which pick the manager of the ad's type.
 */
public abstract class Agent {

    static VivoAdManager vivo() {
        return VivoAdManager.getInstance();
    }

    static AdCallback callback(AdParam param) {
        return AdManager.sharedInstance().createAdListener(param);
    }

    /** Drops the ad with this id that was loaded and not shown. */
    public void clearTimeOut(int adId) {
        AdParam param = AdManager.sharedInstance().getAdById(adId);
        if (param != null) {
            vivo().clearTimeOutAd(param);
        }
    }
}
