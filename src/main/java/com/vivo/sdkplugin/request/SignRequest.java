package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import org.json.JSONObject;

import java.util.Map;

/** The authentic check's signed request to the service app; its answer comes back as command 50202. */
public class SignRequest extends BaseCommand {
    public SignRequest() {
        super("signRequest");
    }

    public void setParams(Map params) {
        putArg("params", new JSONObject(params));
    }
}
