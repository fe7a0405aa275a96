package com.vivo.unionsdk.connect;

import android.content.Context;

/** A connection to the vivo service app (the service binding, or the legacy one); it reports how it went. */
public abstract class ConnectorBase {
    protected Context appContext;
    protected String pluginId;
    protected int pluginType;
    protected ConnectorCallback listener;

    protected ConnectorBase(Context context, String pluginId, int pluginType, ConnectorCallback listener) {
        this.appContext = context.getApplicationContext();
        this.pluginId = pluginId;
        this.pluginType = pluginType;
        this.listener = listener;
    }

    public abstract void connect();

    public void disconnect() {
    }

    /** Hears the connection's state: 0 connected; otherwise it failed (3 not bound, 4 no usable service app). */
    public interface ConnectorCallback {
        void onConnectResult(int state);
    }
}
