/*
 * Immutable touch position in raw screen pixels, truncated to int as the confirm dialog records
 * it.
 */
package com.vivo.mobilead.unified.base.view.dialog.model;

/**
 * 一次点击的位置
 */
public class ClickInfo {
    private final int x;
    private final int y;

    public ClickInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
