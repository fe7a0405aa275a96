package sdk.ad.core.agent;

import ad.adapter.AdCallback;
import ad.adapter.AdParam;

/** Splash ads of the vivo plugin. */
public class SplashAgent extends Agent {
    public InitAgent initAgent;
    private AdParam current;

    public void loadSplash(AdParam param) {
        current = param;
        vivo().loadAD(param);
    }

    public void openSplash(AdParam param, AdCallback callback) {
        current = param;
        vivo().openAD(param, callback);
    }

    /** A splash asked for by its ad unit, the app's id, the ad's slot and type. */
    public void showSplash(String adUnitId, String appId, String slotId, String adType) {
        vivo().openSplash(adUnitId, appId, slotId, adType);
    }

    public void closeSplash() {
        if (current != null) {
            vivo().closeAD(current);
        }
    }
}
