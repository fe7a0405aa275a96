/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): an ad request (position id and bid response).
 */
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private final String bidResponse;

    private KsScene(long posId, String bidResponse) {
        this.posId = posId;
        this.bidResponse = bidResponse;
    }

    public static class Builder {
        private final long posId;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder setBidResponseV2(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, bidResponse);
        }
    }
}
