package com.vivo.unionsdk.channel2;

/** Task: asks the service app for the game's missed orders; they come back to onMissOrderData. */
public class MissOrderQueryTask implements Runnable {

    public final UnionSdkManager controller;

    public MissOrderQueryTask(UnionSdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        UnionSdkManager.getMissOrderManager(this.controller).queryMissOrders();
    }
}
