/*
 * A single holder of media and device values for ad requests, read again on every call from the
 * current context, system properties or other managers. Where a source is missing, each getter
 * returns an empty string or 0 instead of null or an exception, so callers can use the results
 * directly.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.vivo.mobilead.config.sdk.SdkInfo;
import com.vivo.mobilead.deviceid.DeviceIdManager;
import com.vivo.mobilead.manager.AdContextHolder;

/**
 * 广告请求携带的媒体与设备设置。取自应用与系统；媒体身份类的值（渠道、uid、oaid 等）在没有来源时为空
 */
public class AdSettings {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final AdSettings INSTANCE = new AdSettings();

    /** SDK 类型：本 SDK 的广告接入方式 */
    private static final int SDK_TYPE = 1;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    private Context context() {
        // Every context-based getter goes through this; while no context is set it returns null
        // and those getters fall back.
        return AdContextHolder.getInstance().getContext();
    }

    public String getAppPackage() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public int getAppVersionCode() {
        Context context = context();
        if (context == null) {
            return 0;
        }
        // The lookup is wrapped because the package manager throws when the package is not found;
        // any failure gives 0.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** SDK 版本名，由 SDK 信息提供 */
    public String getSdkVersionName() {
        return SdkInfo.sdkVersion;
    }

    public int getSdkType() {
        return SDK_TYPE;
    }

    /** SIM 卡运营商代码（MCC+MNC） */
    public String getConOperator() {
        Context context = context();
        // Each step can come back null (no context, no telephony service or no SIM operator), and
        // any of them yields an empty string.
        TelephonyManager manager = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    public String getUserAgent() {
        // Read from the JVM property http.agent; when it is absent the result is empty.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public String getChannel() {
        return "";
    }

    public String getUid() {
        return "";
    }

    /** 设备的 OAID，由设备标识管理取得；还没有时为空 */
    public String getOaid() {
        // Null until the device id manager has an OAID, and mapped to an empty string here.
        String oaid = DeviceIdManager.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    public String getDeviceSightId() {
        return "";
    }

    /** 链接宏替换用的值 */
    public String getUrlParamValue() {
        return "";
    }

    /** 个性化推荐：1 开启 */
    public int getPersonalRecommendState() {
        return 1;
    }

    public boolean isDeviceInfoEnabled() {
        return false;
    }
}
