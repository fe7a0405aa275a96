/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that can't be had: no SDK is linked
 * here, so its ad manager reports no version. Just the members that the app calls.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static class TTAdManager {
        /** The SDK's version; empty, as no Pangle SDK is present. */
        public String getSDKVersion() {
            return "";
        }
    }
}
