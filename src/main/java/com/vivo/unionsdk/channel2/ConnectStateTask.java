package com.vivo.unionsdk.channel2;

/**
 * Task: a call found the connection failed. A service that could not be bound (3) is bound again; a missing or
 * refusing service app (4, 5) is not, since the SDK went on with the web channel then.
 */
public class ConnectStateTask implements Runnable {

    public final UnionSdkManager controller;
    public final int state;

    public ConnectStateTask(UnionSdkManager controller, int state) {
        this.controller = controller;
        this.state = state;
    }

    @Override
    public void run() {
        if (this.state == 3) {
            UnionSdkManager.getLoginSession(this.controller).connect();
        }
    }
}
