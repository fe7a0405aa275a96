package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

/** A command of the game's own (invokeCommand): its callback key and its parameters, for the service app. */
public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super("vivoUnion");
    }

    public void setCommandParams(String callbackKey, String params) {
        putArg("callbackKey", callbackKey);
        putArg("params", params);
    }
}
