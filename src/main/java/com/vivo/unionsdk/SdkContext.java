package com.vivo.unionsdk;

import android.content.Context;

/** The host app's context, kept at init for the helpers that are called without one. */
public final class SdkContext {
    private static Context context;

    private SdkContext() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
