/*
 * Holds an integer code and a message string read from one JSON object; unlike most models here it
 * is not Serializable and passes no explicit default for the code.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import obfuscation.strings.core.decode.StringUtils.StringDecoder;
import obfuscation.strings.core.decode.StringUtils.ByteStringDecoder;

import org.json.JSONObject;

public class PairInfo {
    private int code;
    private String message;

    public PairInfo(JSONObject jSONObject) {
        this.code = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 56), jSONObject);
        this.message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 61), jSONObject);
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }
}
