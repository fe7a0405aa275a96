/*
 * Each banner call passes the ad's parameters straight to the shared VivoAdManager to load, open
 * with a callback, or close.
 */
package sdk.ad.core.agent;

import ad.adapter.AdCallback;
import ad.adapter.AdParam;

/** Banners of the vivo plugin. */
public class BannerAgent extends Agent {

    public void loadBanner(AdParam param) {
        vivo().loadAD(param);
    }

    public void openBanner(AdParam param, AdCallback callback) {
        vivo().openAD(param, callback);
    }

    public void closeBanner(AdParam param) {
        vivo().closeAD(param);
    }
}
