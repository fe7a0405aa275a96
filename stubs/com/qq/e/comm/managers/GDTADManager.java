/*
 * Stand-in for Tencent GDT's (ad SDK) manager, which can't be had: called members only. The SDK gets its context
 * when it is initialised; nothing in the app initialises it, so it has none.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTADManager {

    private static final GDTADManager instance = new GDTADManager();

    private Context appContext;

    public static GDTADManager getInstance() {
        return instance;
    }

    /** The context the SDK was initialised with; null, since nothing initialises it. */
    public Context getAppContext() {
        return appContext;
    }
}
