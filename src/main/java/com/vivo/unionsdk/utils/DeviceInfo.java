package com.vivo.unionsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vivo.unionsdk.SdkContext;

/** Device and package facts for reports and cookies; each gives "" when Android keeps it back. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The version code of an installed package, or -1 when it is not installed. */
    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Whether the device has a network connection (SdkContext's context; false before init). */
    public static boolean isNetworkConnected() {
        Context context = SdkContext.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Opens a page of the system settings by its action. */
    public static void openSettings(Activity activity, String action) {
        try {
            activity.startActivity(new Intent(action));
        } catch (ActivityNotFoundException e) {
            Logger.w("DeviceInfo", "no settings page " + action);
        }
    }

    public static boolean parseBoolean(String value, boolean defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }

    public static String getAppVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The IMEI, where the phone-state permission and the Android version still allow reading it. */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            return tm == null || Build.VERSION.SDK_INT >= 29 ? "" : nonNull(tm.getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            return tm == null || Build.VERSION.SDK_INT >= 29 ? "" : nonNull(tm.getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** A system property (android.os.SystemProperties), or "" when it can't be read. */
    public static String getSystemProperty(Context context, String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return nonNull((String) properties.getMethod("get", String.class).invoke(null, key));
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether this device can run the vivo service app's plugin path (a vivo system). */
    public static boolean isSupported() {
        return SystemUtils.isVivoSystem();
    }

    /** Whether this is a vivo device, as the device cookies tell the web pages. */
    public static boolean isTargetDevice() {
        return SystemUtils.isVivoSystem();
    }

    public static void killGame() {
        Process.killProcess(Process.myPid());
    }

    private static TelephonyManager telephony(Context context) {
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
