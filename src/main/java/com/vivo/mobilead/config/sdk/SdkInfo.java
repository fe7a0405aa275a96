package com.vivo.mobilead.config.sdk;

/**
 * SDK 信息
 */
public class SdkInfo {
    /** SDK 版本：这份 SDK 未带版本号，为空 */
    public static final String sdkVersion = "";
}
