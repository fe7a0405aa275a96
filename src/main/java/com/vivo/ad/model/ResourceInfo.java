/*
 * Base model for a downloadable resource, reading size, hash, name, URL and a count from JSON in
 * its constructor; AppDetailInfo extends it and parses its own fields from the same object.
 * Instances are Serializable and have no setters, so values stay as parsed.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import obfuscation.strings.core.decode.StringUtils.StringDecoder;
import obfuscation.strings.core.decode.StringUtils.ByteStringDecoder;

import java.io.Serializable;

import org.json.JSONObject;

public class ResourceInfo implements Serializable {
    private String name;
    private String url;
    private long size;
    private String md5;
    /**
     * Has no getter; it is only visible through toString.
     */
    private int count;

    public ResourceInfo(JSONObject jsonObject) {
        this.size = JsonParserUtil.getLong(ByteStringDecoder.decode(new byte[]{}, 157), jsonObject);
        this.md5 = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 7), jsonObject);
        this.name = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 57), jsonObject);
        this.url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 116), jsonObject);
        this.count = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 198), jsonObject);
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, 155));
        builder.append(this.size);
        builder.append(StringDecoder.decode(new byte[]{}, 71)).append(this.md5).append("'");
        builder.append(ByteStringDecoder.decode(new byte[]{}, 108)).append(this.name).append("'");
        builder.append(ByteStringDecoder.decode(new byte[]{}, 234)).append(this.url).append("'").append(StringDecoder.decode(new byte[]{}, 219)).append(this.count);
        builder.append('}');
        return builder.toString();
    }
}
