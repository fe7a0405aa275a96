/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that can't be had: no SDK is linked here, so it
 * has no version and its load manager has no ads. Just the members that the app calls.
 */
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            if (listener != null) {
                listener.onError(NO_AD, "no ad");
            }
        }
    };

    /** The SDK's version; empty, as no Kuaishou SDK is present. */
    public static String getSDKVersion() {
        return "";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
