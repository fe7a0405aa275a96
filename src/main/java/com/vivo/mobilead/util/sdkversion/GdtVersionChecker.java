/*
 * Reports whether the version string that SDKStatus gives for the loaded SDK exactly equals one
 * fixed expected version, returning a plain true or false.
 */
package com.vivo.mobilead.util.sdkversion;

import com.qq.e.comm.managers.status.SDKStatus;

import obfuscation.support.strings.codec.StringUtils.StringDecoder;

/**
 * GDT版本检测类
 *
 */
public class GdtVersionChecker {

    public static boolean matchesSdkVersion() {
        String str = SDKStatus.getSDKVersion();
        String expectedVersion = StringDecoder.decode(new byte[]{}, 193);

        return expectedVersion.equals(str);
    }
}
