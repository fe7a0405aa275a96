package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.Map;

/** Tells the service app that the game started: its launch data and orientation. */
public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super("clientLaunch");
    }

    public void setParams(Map launchParams, boolean portrait) {
        putArg("launch", new JSONObject(launchParams));
        putArg("portrait", portrait);
    }
}
