/*
 * Checks the version reported by the TTAdSdk ad manager against one fixed expected version string
 * and returns true only on an exact, case-sensitive match.
 */
package com.vivo.mobilead.util.sdkversion;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import obfuscation.support.strings.codec.StringUtils.ByteStringDecoder;

/**
 * TT版本检测类
 *
 */
public class TtVersionChecker {

    public static boolean matchesSdkVersion() {
        String str = TTAdSdk.getAdManager().getSDKVersion();
        String expectedVersion = ByteStringDecoder.decode(new byte[]{}, 226);
        return expectedVersion.equals(str);
    }
}
