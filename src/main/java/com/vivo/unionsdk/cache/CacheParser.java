/*
 * Flattens the config response into a map. It reads a nested object, takes one field of it as a
 * JSON text, parses that text again, and copies each key with its value as a string. The resulting
 * ParseResult is what CacheLoadCallback merges into the store.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;

import protect.runtime.text.codec.StringUtils.ByteStringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheParser extends DataParser {
    public CacheParser(Context context) {
    }

    @Override
    public ParseResult parseData(JSONObject data) throws JSONException {
        // A missing object or field, or text that is not valid JSON, throws JSONException out of
        // parseData.
        JSONObject result = data.getJSONObject(ByteStringDecoder.decode(new byte[]{}, 38));
        String configJson = result.getString(ByteStringDecoder.decode(new byte[]{}, 194));
        JSONObject config = new JSONObject(configJson);
        Map<String, String> values = new HashMap<>();
        Iterator it = config.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = config.getString(key);
            values.put(key, value);
        }
        ParseResult parseResult = new ParseResult();
        parseResult.setData(values);
        return parseResult;
    }
}
