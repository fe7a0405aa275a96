/*
 * A lazily created, process-wide holder of the application context that answers device questions
 * on demand: display, build, language, battery, current Wi-Fi name and device sight id state.
 * Every getter reads live system values on each call; only the context is stored.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 设备信息：屏幕、机型、系统版本、电量、语言、Wi-Fi
 */
public class PhoneInfo {
    /**
     * volatile, together with the double check in getInstance, lets readers see a fully built
     * instance without locking on later calls.
     */
    private static volatile PhoneInfo instance;

    private final Context context;

    private PhoneInfo(Context context) {
        // The application context is stored, so the singleton does not hold on to an Activity;
        // only the first caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    /**
     * context must be non-null on the first call; later calls ignore their argument.
     */
    public static PhoneInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneInfo.class) {
                if (instance == null) {
                    instance = new PhoneInfo(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getRomVersion() {
        return Build.DISPLAY;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** 电量百分比，取不到时为 -1 */
    public int getBatteryLevel() {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // -1 comes only from a missing service; otherwise the capacity property is returned as the
        // system gives it.
        return manager == null ? -1 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** 当前 Wi-Fi 的 SSID（Base64），未连接 Wi-Fi 时为空 */
    public String getSsidEnc() {
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            // Android gives a valid UTF-8 SSID wrapped in double quotes, and the quotes are
            // encoded along with the name.
            String ssid = info == null ? null : info.getSSID();
            // The unknown-SSID placeholder, given when Wi-Fi is not connected or the name cannot
            // be read, is treated like no Wi-Fi.
            if (ssid == null || ssid.isEmpty() || WifiManager.UNKNOWN_SSID.equals(ssid)) {
                return "";
            }
            return Base64.encodeToString(ssid.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a SecurityException, yields an empty string.
            return "";
        }
    }

    /** 设备标识 deviceSightId 的状态：有值为 1 */
    public int getDeviceSightStatus() {
        // Any non-empty id gives 1, and an empty one gives 0.
        return AdSettings.getInstance().getDeviceSightId().isEmpty() ? 0 : 1;
    }
}
