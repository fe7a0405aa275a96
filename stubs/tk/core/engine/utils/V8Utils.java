/*
 * Stand-in for the TK engine's V8 helper (tk.core.engine), which can't be had: releases a handle once, null or not.
 */
package tk.core.engine.utils;

import com.kwad.v8.V8Value;

public final class V8Utils {

    private V8Utils() {
    }

    public static void release(V8Value value) {
        if (value != null && !value.isReleased()) {
            value.release();
        }
    }
}
