package com.vivo.unionsdk.channel2;

import com.vivo.unionsdk.open.VivoCommunityCallback;

/** Task: the game asks about the community; the answer comes from the service app (onCommunityResult). */
public class CommunityTask implements Runnable {

    public final UnionSdkManager controller;
    public final VivoCommunityCallback callback;

    public CommunityTask(UnionSdkManager controller, VivoCommunityCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkConnected(this.controller)) {
            UnionSdkManager.setCommunityCallback(this.controller, this.callback);
        }
    }
}
