/*
 * Stand-in for VirtualView (com.vivo.advv, a renamed fork of a template view engine that can't be had): it builds
 * no views from templates; just the members that the ad SDK calls.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

public class ViewManager {
    /** The width, in rp, of the screen: rp is a unit relative to the screen's width. */
    private static final double SCREEN_RP = 750;
    private final Context context;

    public ViewManager(Context context) {
        this.context = context;
    }

    public int rp2px(double rp) {
        return (int) (rp * context.getResources().getDisplayMetrics().widthPixels / SCREEN_RP);
    }
}
