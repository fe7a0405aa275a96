package com.vivo.unionsdk.cmd;

/** Asks the service app to sign the game out, with the reason. */
public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super("clientRequestLogout");
    }

    public void setCommandParams(int reason) {
        putArg("reason", reason);
    }
}
