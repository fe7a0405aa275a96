package ad.adapter;

/**
 * What a plugin's ad SDK starts with: the app's id at the ad network and the plugin's name.
 */
public class InitParam {
    private final String appId;
    private final String pluginName;

    public InitParam(String appId, String pluginName) {
        this.appId = appId;
        this.pluginName = pluginName;
    }

    public String getAppId() {
        return appId;
    }

    public String getPluginName() {
        return pluginName;
    }
}
