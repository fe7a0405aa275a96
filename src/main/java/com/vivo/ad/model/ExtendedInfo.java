/*
 * Adds one integer to the text and kind that TypedInfo parses from the same JSON object,
 * defaulting to 0 when its key is absent.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import obfuscation.strings.core.decode.StringUtils.ByteStringDecoder;

import org.json.JSONObject;

public class ExtendedInfo extends TypedInfo {
    private int extra;

    public ExtendedInfo(JSONObject jSONObject) {
        super(jSONObject);
        this.extra = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 205), jSONObject, 0);
    }

    public int getExtra() {
        return this.extra;
    }
}
