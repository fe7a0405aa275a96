package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.open.VibrateStatusCallback;

/**
 * Task: the game asks for the vibration state. With a connected service app that vibrates, the callback waits
 * for the state the service sends (onVibrateStatus); otherwise it gets 3, as on the web channel.
 */
public class VibrateTask implements Runnable {

    public final UnionSdkManager controller;
    public final VibrateStatusCallback callback;

    public VibrateTask(UnionSdkManager controller, VibrateStatusCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkConnected(this.controller, false)
                && UnionSdkManager.getAuthManager(this.controller).supportsQuickPay()) {
            UnionSdkManager.setVibrateCallback(this.controller, this.callback);
        } else if (this.callback != null) {
            this.callback.onReceivedVibrateStatus(3);
        }
    }
}
