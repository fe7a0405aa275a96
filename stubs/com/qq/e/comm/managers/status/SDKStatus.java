/*
 * Stand-in for the Tencent GDT ad SDK's status (com.qq.e.comm.managers.status), an ad service that can't be had: no
 * SDK is linked here, so it reports no version. Just the members that the app calls.
 */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "";
    }
}
