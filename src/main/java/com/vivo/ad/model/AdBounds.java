/*
 * Holds a rectangle of four float edges read from JSON, plus a scale factor that the scaled
 * getters apply on the way out. Missing edges default to -1, which hasValidBounds treats as unset,
 * while the raw getters return the stored values untouched.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import obfuscation.strings.core.decode.StringUtils.StringDecoder;
import obfuscation.strings.core.decode.StringUtils.ByteStringDecoder;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBounds implements Serializable {
    private float left = -1;
    private float top = -1;
    private float right = -1;
    private float bottom = -1;
    /**
     * 0 means no scaling, and the JSON constructor never sets it, so bounds parsed from JSON read
     * back unscaled until setScale is called.
     */
    private float scale = 0;

    public AdBounds(JSONObject jsonObject) {
        this.left = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 239), jsonObject, -1);
        this.top = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 193), jsonObject, -1);
        this.right = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 213), jsonObject, -1);
        this.bottom = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 53), jsonObject, -1);
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getLeft() {
        // Scales at or below 0.01 count as unset, so the edge is returned as stored; otherwise,
        // for example, left 100 with scale 1.5 returns 150.
        if (scale <= 0.01) {
            return left;
        }
        return left * scale;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRawRight() {
        return right;
    }

    public boolean hasValidBounds() {
        // True only when all four edges are non-negative, so a single edge left at its -1 default
        // makes the bounds invalid.
        return !(left < 0 || top < 0 || bottom < 0 || right < 0);
    }

    public float getBottom() {
        if (scale < 0.01) {
            return bottom;
        }
        return bottom * scale;
    }

    public float getTop() {
        if (scale <= 0.01) {
            return top;
        }
        return top * scale;
    }

    public float getRight() {
        if (scale <= 0.01) {
            return right;
        }
        return right * scale;
    }

    public float getRawBottom() {
        return bottom;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public AdBounds() {
    }
}
