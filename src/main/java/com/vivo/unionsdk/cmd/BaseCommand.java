package com.vivo.unionsdk.cmd;

import org.json.JSONException;
import org.json.JSONObject;

/** A command for the vivo service app: its key and its arguments as JSON. */
public abstract class BaseCommand {
    private final String commandKey;
    private final JSONObject args = new JSONObject();

    protected BaseCommand(String commandKey) {
        this.commandKey = commandKey;
    }

    public String getCommandKey() {
        return commandKey;
    }

    public String getJsonArg() {
        return args.toString();
    }

    protected void putArg(String key, Object value) {
        try {
            args.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
