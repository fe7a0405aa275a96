package com.vivo.unionsdk.connect;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

/**
 * The connection for a device whose vivo service app is missing or older than the service API (PluginConnector
 * picks it then). Such an app offers nothing this SDK can bind to, so it reports state 4 and the SDK falls back
 * to the web channel.
 */
public class LegacyConnector extends ConnectorBase {
    public LegacyConnector(Context context, String pluginId, int pluginType, ConnectorCallback listener) {
        super(context, pluginId, pluginType, listener);
    }

    @Override
    public void connect() {
        Logger.i("LegacyConnector", "no service app to bind for " + pluginId);
        if (listener != null) {
            listener.onConnectResult(4);
        }
    }
}
