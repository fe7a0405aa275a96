package com.vivo.unionsdk.cmd;

/** Tells the service app that the client connected again. */
public class ClientReconnectRemoteCommand extends BaseCommand {
    public ClientReconnectRemoteCommand() {
        super("clientReconnectRemote");
    }
}
