/*
 * Thin static getters over Build fields, DeviceInfo, MiitHelper and SdkUtils; getImei and
 * getSdkVersion read SdkContext's context instead of taking one.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.SdkContext;

import java.net.NetworkInterface;
import java.util.Collections;

/** Facts about the host app and the device, taken through the SDK's application context where none is given. */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static String getAppVersion(Context context) {
        return DeviceInfo.getAppVersionName(context, context.getPackageName());
    }

    public static String getBuildInfo() {
        return Build.FINGERPRINT;
    }

    public static String getSystemInfo() {
        return Build.DISPLAY;
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getIdentifier(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    /**
     * Same value as getDeviceId, but taken through SdkContext's context; a null context there
     * yields "" because no TelephonyManager is obtained.
     */
    public static String getImei() {
        return DeviceInfo.getDeviceId(SdkContext.getContext());
    }

    /** The Wi-Fi interface's hardware address, or "" when the system hides it. */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 with a non-null address counts; any exception while
            // listing interfaces falls through to "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equals(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte prints as two lowercase hex digits joined by colons, so bytes
                        // 0x0A and 0xFF give "0a:ff".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            Logger.d("ContextUtils", "mac: " + e);
        }
        return "";
    }

    public static MiitHelper.DeviceIds getMiitIds(Context context) {
        // Both this and getMiitInfo ignore the context and return MiitHelper's ids, which may be
        // null.
        return MiitHelper.getDeviceIds();
    }

    public static MiitHelper.DeviceIds getMiitInfo(Context context) {
        return MiitHelper.getDeviceIds();
    }

    public static String getSdkVersion() {
        return SdkUtils.getSdkVersion(SdkContext.getContext());
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager or a null operator code gives "".
        return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
    }
}
