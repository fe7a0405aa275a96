/*
 * Loads, opens and closes interstitials through the vivo plugin. Each Alt method makes the same
 * call as its plain twin. Only the open calls also hand the plugin callback(param).
 */
package sdk.ad.core.agent;

import ad.adapter.AdParam;

/** Interstitials (picture and video) of the vivo plugin. */
public class InterstitialAgent extends Agent {

    public void loadInterstitial(AdParam param) {
        vivo().loadAD(param);
    }

    public void loadInterstitialAlt(AdParam param) {
        vivo().loadAD(param);
    }

    public void openInterstitial(AdParam param) {
        vivo().openAD(param, callback(param));
    }

    public void openInterstitialAlt(AdParam param) {
        vivo().openAD(param, callback(param));
    }

    public void closeInterstitial(AdParam param) {
        vivo().closeAD(param);
    }

    public void closeInterstitialAlt(AdParam param) {
        vivo().closeAD(param);
    }
}
