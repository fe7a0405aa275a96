/*
 * Pairs an integer count with a string tag read from one JSON object; a missing count is stored as
 * -1, so callers can tell it apart from a real zero.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import obfuscation.strings.core.decode.StringUtils.StringDecoder;
import obfuscation.strings.core.decode.StringUtils.ByteStringDecoder;

import java.io.Serializable;

import org.json.JSONObject;

public class CountInfo implements Serializable {
    private int count;
    private String tag;

    public CountInfo(JSONObject jsonObject) {
        this.count = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 68), jsonObject, -1);
        this.tag = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 177), jsonObject);
    }

    public int getCount() {
        return count;
    }

    public String getTag() {
        return tag;
    }
}
