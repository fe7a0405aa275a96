package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.channel2.DeviceInfo;

/** Opens the sign-in page: first puts the kept account cookies back into the WebView (in the background). */
public class OpenClientStarter implements Runnable {
    public final ChannelImpl channel;
    public final Activity activity;

    public OpenClientStarter(ChannelImpl channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void run() {
        DeviceInfo.init(activity).syncCookies(new OpenClientHandler(this));
    }
}
