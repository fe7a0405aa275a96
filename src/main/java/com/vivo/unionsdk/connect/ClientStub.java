package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.IClient;
import com.vivo.unionsdk.cmd.CommandServer;

/** The client that the service app sends its commands to; each runs on the main thread through CommandServer. */
public class ClientStub extends IClient.Stub {
    public final ServiceConnector connector;

    public ClientStub(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void doCommand(final String commandKey, final String jsonArgs) {
        ServiceConnector.getHandler(connector).post(new Runnable() {
            @Override
            public void run() {
                CommandServer.getInstance(connector.appContext).onCommand(commandKey, jsonArgs);
            }
        });
    }
}
