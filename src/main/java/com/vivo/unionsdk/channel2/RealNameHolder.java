package com.vivo.unionsdk.channel2;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/**
 * Task: the game asks the player to fill in the real name. The account's real-name state is read first
 * (RealNameInfoListener): a verified account answers 0 at once, otherwise the service app's form opens.
 */
public class RealNameHolder implements Runnable {

    public final UnionSdkManager owner;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public RealNameHolder(UnionSdkManager owner, FillRealNameCallback callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkConnected(this.owner)) {
            UnionSdkManager.setRealNameCallback(this.owner, this.callback);
            this.owner.getRealNameInfo(this.activity, new RealNameInfoListener(this));
        }
    }
}
