package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a server answer into a ParseResult. */
public abstract class DataParser {
    public abstract ParseResult parseData(JSONObject data) throws JSONException;

    /** Whether the answer is taken without checking its result code. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
