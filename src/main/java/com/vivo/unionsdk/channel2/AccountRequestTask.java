package com.vivo.unionsdk.channel2;

import com.vivo.sdkplugin.plugin.PluginDetail;
import com.vivo.sdkplugin.plugin.PluginRegistry;

/** Task: the service app asks for the game's account; the one signed in is given again as restored. */
public class AccountRequestTask implements Runnable {

    public final UnionSdkManager controller;
    public final int code;

    public AccountRequestTask(UnionSdkManager controller, int code) {
        this.controller = controller;
        this.code = code;
    }

    @Override
    public void run() {
        PluginDetail detail = PluginRegistry.getInstance()
                .findByPackage(UnionSdkManager.getPackageName(this.controller));
        if (detail != null) {
            this.controller.onLoginResult(detail, true, String.valueOf(this.code));
        }
    }
}
