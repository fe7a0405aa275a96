package com.vivo.unionsdk.cmd;

/** Registers the game for the service app's secretary messages. */
public class RegisterSecretaryCommand extends BaseCommand {
    public RegisterSecretaryCommand() {
        super("registerSecretary");
    }
}
