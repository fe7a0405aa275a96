package com.vivo.unionsdk.cmd;

import android.app.Activity;

import org.json.JSONObject;

import java.util.Map;

/** Asks the service app to open one of its pages (the jump type: sign-in, cashier, exit dialog, ...). */
public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map params) {
        super("jump");
        putArg("jumpType", jumpType);
        if (activity != null) {
            putArg("caller", activity.getComponentName().flattenToString());
        }
        if (params != null) {
            putArg("params", new JSONObject(params));
        }
    }
}
