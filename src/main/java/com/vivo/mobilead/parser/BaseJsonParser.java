/*
 * Base for JSON response parsers: parse rejects a null response with RequestException code 402123
 * and otherwise delegates to the subclass's parseData, so any parseData reached through parse
 * always gets a non-null object.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.net.RequestException;

import protection.strings.runtime.text.decoder.ByteStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonParser extends ResponseParser {

    public abstract Object parseData(JSONObject response) throws RequestException, JSONException;

    public Object parse(JSONObject response) throws RequestException, JSONException {
        if (null != response) {
            return parseData(response);
        } else {
            throw new RequestException(402123, ByteStringDecoder.decode(new byte[]{}, 193));
        }
    }

}
