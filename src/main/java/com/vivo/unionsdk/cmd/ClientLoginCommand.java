package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.Map;

/** Tells the service app that the game signed in (or restored the sign-in). */
public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super("clientLogin");
    }

    public void setCommandParams(Map loginParams, boolean restored) {
        putArg("login", new JSONObject(loginParams));
        putArg("restored", restored);
    }
}
