package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.plugin.PluginDetail;

import org.json.JSONObject;

/** Gives the service app the account that the game was signed in with, and its parent account. */
public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super("restoreLoginState");
    }

    public void setCommandPrams(PluginDetail detail) {
        putArg("account", new JSONObject(detail.toMap()));
    }

    public void addParentParam(PluginDetail parent) {
        putArg("parent", new JSONObject(parent.toMap()));
    }
}
