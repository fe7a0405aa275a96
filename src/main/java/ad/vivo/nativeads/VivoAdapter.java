package ad.vivo.nativeads;

import android.app.Activity;
import android.app.Application;

import ad.adapter.AdParam;
import ad.adapter.BaseAdAdapter;
import ad.adapter.InitParam;
import app.settings.SettingsFacade;
import sdk.ad.core.agent.BannerAgent;
import sdk.ad.core.agent.InitAgent;
import sdk.ad.core.agent.InterstitialAgent;
import sdk.ad.core.agent.MsgAgent;
import sdk.ad.core.agent.RewardVideoAgent;
import sdk.ad.core.agent.SplashAgent;

/**
 * The vivo ad plugin: its agents hand each kind of ad to the vivo ad managers (VivoAdManager). The ad manager
 * (adsdk.core.ad.manager.AdManager) loads it at the start; it starts the vivo ad SDK with the app's id (the settings'
 * "appid") when the Application is created.
 */
public class VivoAdapter extends BaseAdAdapter {
    public static final String NAME = "vivo";
    public static final String APP_ID_KEY = "appid";

    @Override
    public boolean init(Activity activity) {
        VivoAdManager.getInstance().init();
        baseInitAgent = new InitAgent();
        baseBannerAgent = new BannerAgent();
        baseIntersitialAgent = new InterstitialAgent();
        baseRewardVideoAgent = new RewardVideoAgent();
        baseMsgAgent = new MsgAgent();
        baseSplashAgent = new SplashAgent();
        return true;
    }

    @Override
    public void applicationOnCreate(Application application) {
        loadAdSource(new InitParam(SettingsFacade.shared().getStringWithDefault(APP_ID_KEY, ""), NAME));
    }

    /** Loads the ad again when it is not loaded. */
    @Override
    public void checkAD(AdParam param) {
        if (param.getState() != AdParam.STATE_LOADED) {
            loadAD(param);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }
}
