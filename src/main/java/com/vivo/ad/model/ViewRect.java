/*
 * Mutable holder of a view area's left, top, right and bottom edges as floats. Each edge starts at
 * 0 and has a plain getter and setter, with no check that left is below right or top below bottom.
 */
package com.vivo.ad.model;

/**
 * 视图区域的四边
 */
public class ViewRect {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
