/*
 * Stand-in for VirtualView (com.vivo.advv, a renamed fork of a template view engine that can't be had): it builds
 * no views from templates; just the members that the ad SDK calls.
 */
package com.vivo.advv.vaf.virtualview.core;

/** A native view that the engine measures and lays out. */
public interface IView {
    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int l, int t, int r, int b);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int l, int t, int r, int b);

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
