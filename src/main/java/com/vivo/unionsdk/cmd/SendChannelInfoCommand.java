package com.vivo.unionsdk.cmd;

/** Tells the service app the channel read from the package. */
public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super("sendChannelInfo");
    }

    public void setParams(String channel) {
        putArg("channel", channel);
    }
}
