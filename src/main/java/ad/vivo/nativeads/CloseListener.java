package ad.vivo.nativeads;

import ad.adapter.AdParam;

/** When a native express ad closes, its view goes. */
public class CloseListener implements AdParam.CloseListener {
    public final VivoNativeExpressListener listener;

    public CloseListener(VivoNativeExpressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClose() {
        listener.outer.clearTimeOutAd(listener.adParam);
    }
}
