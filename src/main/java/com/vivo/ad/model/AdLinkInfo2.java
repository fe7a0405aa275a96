/*
 * Read-only holder of four strings (title, subtitle, link URL and icon URL) taken from one JSON
 * object when constructed; there are no setters, so the values stay as parsed.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import obfuscation.strings.core.decode.StringUtils.StringDecoder;
import obfuscation.strings.core.decode.StringUtils.ByteStringDecoder;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLinkInfo2 implements Serializable {
    private String title;
    private String subtitle;
    private String linkUrl;
    private String iconUrl;

    /**
     * Each field is looked up under a key produced by a decoder call; what a missing key yields is
     * up to JsonParserUtil.
     */
    public AdLinkInfo2(JSONObject jsonObject) {
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 50), jsonObject);
        subtitle = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 116), jsonObject);
        iconUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 79), jsonObject);
        linkUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 96), jsonObject);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
