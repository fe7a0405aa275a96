package com.vivo.unionsdk.cmd;

/** Tells the service app which orders the game has granted. */
public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super("sendCompleteOrder");
    }

    public void setParams(String orders) {
        putArg("orders", orders);
    }
}
