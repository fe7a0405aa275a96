package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.utils.Logger;

/**
 * Sends commands to the vivo service app over its connection. The connection (connect/*, issue 5) is not in the
 * build yet, so there is nowhere to send: a command is logged and not sent, as when the service app is missing.
 */
public final class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        Logger.warn("CommandClient", "no service connection, not sent: " + command.getCommandKey());
    }
}
