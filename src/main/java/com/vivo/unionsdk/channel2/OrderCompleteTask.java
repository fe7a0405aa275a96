/*
 * When run, passes the list of granted order ids as given to the controller's missed-order manager
 * through sendCompleteOrders.
 */
package com.vivo.unionsdk.channel2;

import java.util.List;

/** Task: tells the service app which orders the game granted. */
public class OrderCompleteTask implements Runnable {

    public final UnionSdkManager controller;
    public final List<String> orders;

    public OrderCompleteTask(UnionSdkManager controller, List<String> orders) {
        this.controller = controller;
        this.orders = orders;
    }

    @Override
    public void run() {
        UnionSdkManager.getMissOrderManager(this.controller).sendCompleteOrders(this.orders);
    }
}
