package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A command that the service app sends back to the client, known by its id; CommandServer runs it. */
public abstract class Callback {
    private final int commandId;
    private final Map<String, String> params = new HashMap<>();

    protected Callback(int commandId) {
        this.commandId = commandId;
    }

    /** Takes the command's arguments (a JSON object of strings). */
    public void setParams(JSONObject args) {
        Iterator<String> keys = args.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, args.optString(key));
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /** Runs the command; enabled is false while the SDK may not act yet (privacy not agreed). */
    public abstract void doExec(Context context, boolean enabled);
}
