/*
 * Immutable width and height pair in pixels, set once in the constructor.
 */
package com.vivo.ad.model;

/**
 * 广告尺寸（像素）
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
