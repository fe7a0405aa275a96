/*
 * Builds a JSON string holding the request type plus the device brand, model, Android release and
 * SDK level, through one shared instance.
 */
package com.vivo.mobilead.util;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vivo 手机的广告请求附带的设备信息（JSON）
 */
public class DeviceInfoProvider {
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getInfo(int requestType) {
        JSONObject info = new JSONObject();
        try {
            info.put("requestType", requestType);
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("release", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            // If a put fails, the error is logged and the fields added so far are still returned.
            LogUtil.error("DeviceInfoProvider", String.valueOf(e), e);
        }
        return info.toString();
    }
}
