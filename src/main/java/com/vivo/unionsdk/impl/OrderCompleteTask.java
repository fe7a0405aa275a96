package com.vivo.unionsdk.impl;

import java.util.Collections;

/** Reports one granted order (by trade number) complete to the server. */
public class OrderCompleteTask implements Runnable {
    public final ChannelImpl channel;
    public final String transNo;

    public OrderCompleteTask(ChannelImpl channel, String transNo) {
        this.channel = channel;
        this.transNo = transNo;
    }

    @Override
    public void run() {
        ChannelImpl.getOrderManager(channel).reportCompleteOrders(Collections.singletonList(transNo),
                ChannelImpl.getAppIdOf(channel));
    }
}
