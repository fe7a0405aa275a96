/*
 * Stand-in for the TK engine's dimension helper (tk.core.engine), which can't be had: dp and pixels by the screen's
 * density.
 */
package tk.core.engine.utils;

import android.content.Context;

public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
