package com.vivo.unionsdk;

import com.vivo.unionsdk.utils.SdkUtils;

/** Which activities are the game's own (the assist view follows them), not the SDK's pages. */
public final class ActivityClassFilter {
    private ActivityClassFilter() {
    }

    public static boolean isTracked(String className) {
        return className != null && !className.startsWith(SdkUtils.getSdkPackage() + ".");
    }
}
