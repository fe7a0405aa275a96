/*
 * Reports whether the version that KsAdSDK gives for the loaded SDK is exactly one fixed expected
 * version string, and returns false on any other value.
 */
package com.vivo.mobilead.util.sdkversion;

import com.kwad.sdk.api.KsAdSDK;

import obfuscation.support.strings.codec.StringUtils.ByteStringDecoder;

/**
 * KS版本检测类
 *
 */
public class KsVersionChecker {
    public static boolean matchesSdkVersion() {
        String str = KsAdSDK.getSDKVersion();
        String expectedVersion = ByteStringDecoder.decode(new byte[]{}, 59);
        return expectedVersion.equals(str);
    }
}
