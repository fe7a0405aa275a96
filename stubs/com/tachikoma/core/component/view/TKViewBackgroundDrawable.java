/*
 * Stand-in for the TK engine's view background (com.tachikoma), which can't be had: a plain colour drawable.
 */
package com.tachikoma.core.component.view;

import android.graphics.drawable.ColorDrawable;

public class TKViewBackgroundDrawable extends ColorDrawable {

    public TKViewBackgroundDrawable(int color) {
        super(color);
    }
}
