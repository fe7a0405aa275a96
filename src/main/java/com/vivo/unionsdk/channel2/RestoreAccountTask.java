package com.vivo.unionsdk.channel2;

import android.app.Activity;

import com.vivo.sdkplugin.plugin.PluginDetail;

/** Task: the game restores the account it was signed in with; the service app is told, the game's callbacks not. */
public class RestoreAccountTask implements Runnable {

    public final UnionSdkManager controller;
    public final PluginDetail detail;
    public final String openId;
    public final String authToken;
    public final String extraInfo;
    public final String uid;
    public final Activity activity;

    public RestoreAccountTask(UnionSdkManager controller, PluginDetail detail, String openId, String authToken,
            String extraInfo, String uid, Activity activity) {
        this.controller = controller;
        this.detail = detail;
        this.openId = openId;
        this.authToken = authToken;
        this.extraInfo = extraInfo;
        this.uid = uid;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.controller.onLoginResult(this.detail, true, this.activity.getClass().getName());
    }
}
