package com.vivo.unionsdk.utils;

import android.content.Context;

/** The union SDK's own version and package, as the reports name them. */
public final class SdkUtils {
    /** The SDK version the service connection also hands on. */
    public static final int SDK_VERSION = 4741;

    private SdkUtils() {
    }

    public static String getSdkVersion(Context context) {
        return String.valueOf(SDK_VERSION);
    }

    public static String getSdkPackage() {
        return SdkUtils.class.getPackage().getName().replace(".utils", "");
    }
}
