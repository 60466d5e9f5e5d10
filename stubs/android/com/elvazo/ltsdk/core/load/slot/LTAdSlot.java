// Stand-in for the LT ad SDK's ad request slot (com.elvazo.ltsdk.core.load.slot.LTAdSlot and its Builder).
package com.elvazo.ltsdk.core.load.slot;

public class LTAdSlot {
    private final Builder builder;

    private LTAdSlot(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {
        private String adId;
        private int width;
        private int height;
        private int adCount;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setRequestAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public LTAdSlot build() {
            return new LTAdSlot(this);
        }
    }
}
