package sdk.ad.core.agent;

import ad.adapter.InitParam;
import adsdk.core.vivo.init.VivoInitManager;

/** Starts the vivo ad SDK; the plugin loads no ad before it has started. */
public class InitAgent extends Agent {

    public interface InitCallback {
        default void onInitialized(boolean success) {
        }
    }

    public boolean initialized;

    public void initSource(InitParam param, InitCallback callback) {
        vivo().initSDK(param);
        initialized = VivoInitManager.getInstance().isInitSuccess();
        callback.onInitialized(initialized);
    }
}
