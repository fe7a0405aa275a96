/*
 * Converts dp to pixels by screen density, rounding to nearest: 10dp at density 2.75 gives 27.5 +
 * 0.5, cast to 28.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
