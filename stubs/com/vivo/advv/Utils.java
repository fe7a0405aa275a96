/*
 * Stand-in for VirtualView (com.vivo.advv, a renamed fork of a template view engine that can't be had): it builds
 * no views from templates; just the members that the ad SDK calls.
 */
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    /** dp to pixels at the screen's density. */
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
