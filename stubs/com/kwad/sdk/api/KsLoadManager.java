/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): loads ads for a scene.
 */
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    /** The error code of a load that found no ad. */
    int NO_AD = 40003;

    void loadConfigFeedAd(KsScene scene, FeedAdListener listener);

    interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }
}
