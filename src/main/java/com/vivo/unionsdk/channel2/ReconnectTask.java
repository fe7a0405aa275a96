package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.connect.PluginConnector;

/** Task: connects to the service app again unless the connection is up (or being made). */
public class ReconnectTask implements Runnable {

    public final UnionSdkManager controller;

    public ReconnectTask(UnionSdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PluginConnector session = UnionSdkManager.getLoginSession(this.controller);
        if (session != null && session.getState() != 0) {
            session.connect();
        }
    }
}
