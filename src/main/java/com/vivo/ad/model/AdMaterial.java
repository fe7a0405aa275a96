/*
 * Immutable, serializable ad-slot strategy record of a type value, a tag and a count, each set
 * once in the constructor and only read afterwards.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/**
 * 广告位策略：类型、标签和数量
 */
public class AdMaterial implements Serializable {
    private final int value;
    private final String tag;
    private final int count;

    public AdMaterial(int value, String tag, int count) {
        this.value = value;
        this.tag = tag;
        this.count = count;
    }

    public int getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }

    public int getCount() {
        return count;
    }
}
