package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The environment the SDK runs in: debug logging follows the host app's debuggable flag. */
public final class EnvUtils {
    private EnvUtils() {
    }

    public static void init(Context context) {
        Logger.debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
