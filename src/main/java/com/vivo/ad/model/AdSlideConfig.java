/*
 * Holds two delays and three distances with built-in defaults, which can be overridden from a JSON
 * object. It also holds a ratio that, once set to 0.01 or more, scales the min distance and the
 * threshold distance returned by the scaled getters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import guard.strings.codec.core.impl.StringDecoder;
import guard.strings.codec.core.impl.ByteStringDecoder;

import java.io.Serializable;

import org.json.JSONObject;

public class AdSlideConfig implements Serializable {

    /**
     * These initial values serve the no-arg constructor; the JSON constructor passes the same
     * numbers as fallbacks, so missing keys give identical defaults.
     */
    private long startDelay = 500;
    private long endDelay = 100;
    private float maxDistance = 15;
    private float minDistance = 10;
    private float thresholdDistance = 10;

    /**
     * A ratio of 0 means no scaling until setRatio is called; the JSON constructor never sets it.
     */
    private float ratio = 0f;

    public AdSlideConfig() {
    }

    public AdSlideConfig(JSONObject jsonObject) {
        startDelay = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 213), jsonObject, 500);
        endDelay = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 222), jsonObject, 100);
        maxDistance = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 86), jsonObject, 15);
        minDistance = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 94), jsonObject, 10);
        thresholdDistance = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 138), jsonObject, 10);
    }

    public long getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public long getEndDelay() {
        return endDelay;
    }

    public void setEndDelay(long endDelay) {
        this.endDelay = endDelay;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    public float getScaledMinDistance() {
        // A ratio below 0.01, including the default 0 and any negative value, returns the raw
        // distance; e.g. min distance 10 with ratio 2.5 gives 25.
        if( ratio < 0.01 ) {
            return minDistance;
        } else {
            return minDistance*ratio;
        }
    }

    public float getThresholdDistance() {
        return thresholdDistance;
    }

    public void setThresholdDistance(float thresholdDistance) {
        this.thresholdDistance = thresholdDistance;
    }

    public float getScaledThreshold() {
        // Same rule as the scaled min distance: a threshold of 10 with ratio 0.5 gives 5, and with
        // ratio 0.005 it stays 10.
        if( ratio < 0.01 ) {
            return thresholdDistance;
        } else {
            return thresholdDistance*ratio;
        }
    }

    public void setRatio(float ratio) {
        // Affects only the two scaled getters; maxDistance and the raw getters are never scaled.
        this.ratio = ratio;
    }
}
