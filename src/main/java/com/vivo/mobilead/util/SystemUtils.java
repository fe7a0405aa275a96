package com.vivo.mobilead.util;

/**
 * 第三方 SDK 是否可用
 */
public class SystemUtils {

    /** 快手 SDK 在类路径上 */
    public static boolean isKsSdkAvailable() {
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
