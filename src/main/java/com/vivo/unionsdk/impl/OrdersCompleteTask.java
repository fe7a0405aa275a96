/*
 * Runnable that, when run, reports the stored trade numbers complete in one call, passing the
 * channel's order manager the list and the channel's app id.
 */
package com.vivo.unionsdk.impl;

import java.util.List;

/** Reports granted orders (by trade number) complete to the server. */
public class OrdersCompleteTask implements Runnable {
    public final ChannelImpl channel;
    public final List<String> transNos;

    public OrdersCompleteTask(ChannelImpl channel, List<String> transNos) {
        this.channel = channel;
        this.transNos = transNos;
    }

    @Override
    public void run() {
        ChannelImpl.getOrderManager(channel).reportCompleteOrders(transNos, ChannelImpl.getAppIdOf(channel));
    }
}
