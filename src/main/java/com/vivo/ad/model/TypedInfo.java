/*
 * Reads a text string and an integer kind from one JSON object and exposes them read-only;
 * ExtendedInfo builds on it by parsing one more integer from the same object.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import obfuscation.strings.core.decode.StringUtils.StringDecoder;
import obfuscation.strings.core.decode.StringUtils.ByteStringDecoder;

import java.io.Serializable;

import org.json.JSONObject;

public class TypedInfo implements Serializable {
    private String text;
    private int kind;

    public TypedInfo(JSONObject jSONObject) {
        this.text = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 250), jSONObject);
        this.kind = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 252), jSONObject);
    }

    public int getKind() {
        return this.kind;
    }

    public String getText() {
        return this.text;
    }
}
