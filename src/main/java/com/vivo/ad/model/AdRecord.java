/*
 * Holds one record read from a JSON object and keeps the raw JSON text next to the extracted
 * fields. The style value starts at 1 and changes only through setStyle; it decides which stored
 * values getTargetUrl and getDownloadUrl return. The hidden and clickable flags are also never
 * read from JSON and change only through their setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import shield.text.text.codec.codec.StringDecoder;
import shield.text.text.codec.codec.ByteStringDecoder;

import java.io.Serializable;

import org.json.JSONObject;

public class AdRecord implements Serializable {
    /**
     * The whole input as text, taken before any field is read.
     */
    private String rawJson;
    private String title;
    private String desc;
    private String landingUrl;
    private String deepLinkUrl;
    /**
     * The lookup falls back to 0 when the JSON gives no usable value.
     */
    private long fileSize;
    private String packageName;
    private String downloadUrl;
    private boolean hidden = false;
    /**
     * The constructor always overwrites this empty default with its lookup result.
     */
    private String summary = "";
    private int style = 1;
    private boolean clickable = true;

    public AdRecord(JSONObject json) {
        rawJson = json.toString();
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 67), json);
        desc = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 14), json);
        landingUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 118), json);
        deepLinkUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 172), json);
        fileSize = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 130), json, 0L);
        packageName = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 143), json);
        downloadUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 112), json);
        summary = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 54), json);
    }

    public String getSummary() {
        return summary;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }


    public String getLandingUrl() {
        return landingUrl;
    }

    public String getRawJson() {
        return rawJson;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Style 1 returns the landing URL and style 2 the deep link. Any other style, for example 3,
     * returns an empty string.
     */
    public String getTargetUrl() {
        if (style == 1) {
            return landingUrl;
        } else if (style == 2) {
            return deepLinkUrl;
        }
        return "";
    }

    /**
     * For style 2 this returns the package name, not a URL. Style 1 returns the download URL, and
     * any other style returns an empty string.
     */
    public String getDownloadUrl() {
        if (style == 1) {
            return downloadUrl;
        } else if (style == 2) {
            return packageName;
        }
        return "";
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isClickable() {
        return clickable;
    }


    public boolean isHidden() {
        return hidden;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setHidden(boolean hide) {
        this.hidden = hide;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
