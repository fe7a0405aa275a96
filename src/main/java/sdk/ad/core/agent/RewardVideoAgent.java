/*
 * Loads, opens and closes reward videos through the vivo plugin. Only the open call also hands the
 * plugin a callback built from the param.
 */
package sdk.ad.core.agent;

import ad.adapter.AdParam;

/** Reward videos of the vivo plugin. */
public class RewardVideoAgent extends Agent {

    public void loadRewardVideo(AdParam param) {
        vivo().loadAD(param);
    }

    public void openRewardVideo(AdParam param) {
        vivo().openAD(param, callback(param));
    }

    public void closeRewardVideo(AdParam param) {
        vivo().closeAD(param);
    }
}
