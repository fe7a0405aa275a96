package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.cmd.BaseCommand;

import org.json.JSONObject;

import java.util.Map;

/** Asks the service app for the order that the authentic check's purchase prompt pays; it comes back as 50203. */
public class PayInfoCommand extends BaseCommand {
    public PayInfoCommand() {
        super("payInfo");
    }

    public void setParams(Map params) {
        putArg("params", new JSONObject(params));
    }
}
