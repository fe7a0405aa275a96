/*
 * Stand-in for the TK script engine's globals (tk.core.engine), which can't be had. The engine sets the context when
 * it starts; nothing in the app starts it.
 */
package tk.core.engine;

import android.content.Context;

public final class EngineGlobals {

    public static Context appContext;

    private EngineGlobals() {
    }
}
