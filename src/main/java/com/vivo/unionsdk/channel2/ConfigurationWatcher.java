package com.vivo.unionsdk.channel2;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/** Tells the connection of configuration changes and shows the assist view again for the new orientation. */
public class ConfigurationWatcher implements ComponentCallbacks {

    public final UnionSdkManager controller;

    public ConfigurationWatcher(UnionSdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (UnionSdkManager.getLoginSession(this.controller) != null) {
            UnionSdkManager.getLoginSession(this.controller).onConfigurationChanged(newConfig);
        }
        this.controller.refreshAssistView();
    }

    @Override
    public void onLowMemory() {
    }
}
