/*
 * Builds the launch parameters as a fresh map on each call, using the context kept by SdkContext.
 * It always adds the SDK version, and adds package name and version code once a context exists.
 */
package com.vivo.unionsdk.app;

import android.content.Context;

import com.vivo.unionsdk.SdkContext;
import com.vivo.unionsdk.utils.DeviceInfo;
import com.vivo.unionsdk.utils.SdkUtils;

import java.util.HashMap;
import java.util.Map;

/** The host app's launch data that the service app gets at the start: package, version and SDK version. */
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getLaunchParams() {
        Context context = SdkContext.getContext();
        Map<String, String> params = new HashMap<>();
        params.put("sdkVersion", String.valueOf(SdkUtils.SDK_VERSION));
        // Before SdkContext.init the context is null, so the map then holds only sdkVersion.
        if (context != null) {
            params.put("packageName", context.getPackageName());
            // The version code is read for the app's own package and sent as text.
            params.put("versionCode",
                    String.valueOf(DeviceInfo.getPackageVersionCode(context, context.getPackageName())));
        }
        return params;
    }
}
