// Stands in for the Kuaishou ad SDK's KsScene (com.kwad.sdk.api), not served by any public repository.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {

    final long posId;
    final int adNum;

    KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        /**
         * Width, callback data and bid response are dropped here; scenes keep only position id and
         * ad count.
         */
        public Builder width(int width) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
