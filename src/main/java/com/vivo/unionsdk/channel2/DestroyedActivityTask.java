package com.vivo.unionsdk.channel2;

/** Task: after an activity ended, hides the assist view when the game has no activity left. */
public class DestroyedActivityTask implements Runnable {

    public final ActivityTracker tracker;

    public DestroyedActivityTask(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        UnionSdkManager controller = this.tracker.controller;
        if (UnionSdkManager.getRegisteredPackages(controller).isEmpty()) {
            UnionSdkManager.hideAssistView(controller, UnionSdkManager.getPackageName(controller), 0L,
                    "destroyed");
        }
    }
}
