package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.channel2.CookieSyncCallback;

/** When the cookies are in place, opens the sign-in page on the main thread. */
public class OpenClientHandler implements CookieSyncCallback {
    public final OpenClientStarter starter;

    public OpenClientHandler(OpenClientStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onComplete() {
        starter.activity.runOnUiThread(new OpenClientUrlTask(this));
    }
}
