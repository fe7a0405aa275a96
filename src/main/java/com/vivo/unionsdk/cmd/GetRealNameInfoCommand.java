package com.vivo.unionsdk.cmd;

/** Asks the service app for the account's real-name state; the answer comes to onRealNameInfo. */
public class GetRealNameInfoCommand extends BaseCommand {
    public GetRealNameInfoCommand() {
        super("getRealNameInfo");
    }
}
