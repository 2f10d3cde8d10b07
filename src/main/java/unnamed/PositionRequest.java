/*
 * Holds the parameters of one position-config request, filled in through the nested Builder and
 * read back through getters. Callers chain Builder setters, each of which stores one value, and
 * build then copies those values into final fields. Any value left unset keeps its Java default:
 * null for objects and zero for ints. The prices map is kept by reference, so later changes to it
 * show through getPrices and getBidIds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一次广告位配置请求的参数
 */
public class PositionRequest {
    private final String positionId;
    private final String sourceName;
    private final String requestId;
    private final int maxLoaders;
    /**
     * Boxed, so it stays null when no bid price is given.
     */
    private final Double bidEcpm;
    private final int flagCategory;
    private final int batchSize;
    /**
     * Maps a bid key to its price; getBidIds exposes the keys.
     */
    private final Map<String, Double> prices;
    private final AdConfig callback;
    private String productId;
    private boolean localOnly;
    private boolean useCache;

    /**
     * The builder's placementId becomes positionId here; every other field keeps its name.
     */
    private PositionRequest(Builder builder) {
        positionId = builder.placementId;
        sourceName = builder.sourceName;
        requestId = builder.requestId;
        maxLoaders = builder.maxLoaders;
        bidEcpm = builder.bidEcpm;
        flagCategory = builder.flagCategory;
        batchSize = builder.batchSize;
        prices = builder.prices;
        callback = builder.callback;
    }

    /**
     * Entry point for the fluent builder. Nothing is validated, so build always succeeds.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getMaxLoaders() {
        return maxLoaders;
    }

    public Double getBidEcpm() {
        return bidEcpm;
    }

    public int getFlagCategory() {
        return flagCategory;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public Map<String, Double> getPrices() {
        return prices;
    }

    /**
     * Builds a new list of the map's keys on each call, so callers may change the list without
     * touching prices. A null map gives null rather than an empty list, and the list follows the
     * map's own key iteration order.
     */
    public List<String> getBidIds() {
        return prices != null ? new ArrayList<>(prices.keySet()) : null;
    }

    public AdConfig getCallback() {
        return callback;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isLocalOnly() {
        return localOnly;
    }

    public boolean isUseCache() {
        return useCache;
    }

    /**
     * Each setter overwrites one field and returns the same builder. build reads the values
     * current at that moment, so a single builder can produce several requests with different
     * settings.
     */
    public static class Builder {
        private String placementId;
        private String sourceName;
        private String requestId;
        private int maxLoaders;
        private Double bidEcpm;
        private int flagCategory;
        private int batchSize;
        private Map<String, Double> prices;
        private AdConfig callback;

        public Builder placementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder sourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder maxLoaders(int maxLoaders) {
            this.maxLoaders = maxLoaders;
            return this;
        }

        public Builder bidEcpm(Double bidEcpm) {
            this.bidEcpm = bidEcpm;
            return this;
        }

        public Builder flagCategory(int flagCategory) {
            this.flagCategory = flagCategory;
            return this;
        }

        public Builder batchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder prices(Map<String, Double> prices) {
            this.prices = prices;
            return this;
        }

        public Builder callback(AdConfig callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Later setter calls do not alter a request that is already built, except through the
         * shared prices map.
         */
        public PositionRequest build() {
            return new PositionRequest(this);
        }
    }
}
