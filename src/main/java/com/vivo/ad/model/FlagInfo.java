/*
 * Reads a weight and a label from JSON; the weight defaults to 0 and is boxed from an int, so it
 * is never null after construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import obfuscation.strings.core.decode.StringUtils.StringDecoder;

import java.io.Serializable;

import org.json.JSONObject;

public class FlagInfo implements Serializable {
    private Integer weight;
    private String label;
    /**
     * Public and not set by the constructor, so it starts false and changes only by direct
     * assignment.
     */
    public boolean active;

    public FlagInfo(JSONObject jSONObject) {
        this.weight = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 184), jSONObject, 0);
        this.label = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 81), jSONObject);
    }

    public String getLabel() {
        return this.label;
    }

    public Integer getWeight() {
        return this.weight;
    }
}
