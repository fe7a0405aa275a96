package sdk.ad.core.agent;

import ad.adapter.AdParam;

/** Native (message) ads of the vivo plugin, in their several kinds. */
public class MsgAgent extends Agent {

    public void loadMsg(AdParam param) {
        vivo().loadAD(param);
    }

    public void loadMsgB(AdParam param) {
        vivo().loadAD(param);
    }

    public void loadMsgC(AdParam param) {
        vivo().loadAD(param);
    }

    public void loadMsgD(AdParam param) {
        vivo().loadAD(param);
    }

    public void loadMsgE(AdParam param) {
        vivo().loadAD(param);
    }
}
