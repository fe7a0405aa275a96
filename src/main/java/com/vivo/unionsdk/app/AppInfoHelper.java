package com.vivo.unionsdk.app;

import android.content.Context;

/** The app type the reports carry for a package. */
public final class AppInfoHelper {
    private AppInfoHelper() {
    }

    /** 1 (a game, the type ConfigHelper gives when none is set) for the host app, 0 for any other package. */
    public static int queryAppType(Context context, String packageName) {
        return context.getPackageName().equals(packageName) ? 1 : 0;
    }
}
