/*
 * Stand-in for Umeng's configuration entry class (the SDK can't be had here). It keeps what it is started with; the
 * device id it is given is the id it reports.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static String appKey;
    public static String channel;
    private static String deviceId = "";
    public static boolean logEnabled;
    public static boolean processEvent;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String deviceId, int deviceType, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.deviceId = deviceId == null ? "" : deviceId;
        UMConfigure.channel = channel;
    }

    public static String getUMIDString(Context context) {
        return deviceId;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
