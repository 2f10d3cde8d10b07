/*
 * Describes one pool lookup, identified by a key and built through the nested Builder. Several
 * setter names write the same field, so the last of those calls wins. For example, setExclude("a")
 * followed by setPrimaryId("b") leaves adUnitId as "b". Builder.create, Builder.of and
 * FACTORY.forKey all start a builder in the same way.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 从缓存池取广告加载器的请求参数
 */
public class RequestBuilder {
    private final String key;
    private final String adUnitId;
    private final String bidToken;
    private final boolean checkThreshold;
    private final boolean ignoreIdle;
    private final boolean peek;
    private final AdLoader currentLoader;

    private RequestBuilder(Builder builder) {
        this.key = builder.key;
        this.adUnitId = builder.adUnitId;
        this.bidToken = builder.bidToken;
        this.checkThreshold = builder.checkThreshold;
        this.ignoreIdle = builder.ignoreIdle;
        this.peek = builder.peek;
        this.currentLoader = builder.currentLoader;
    }

    public String getKey() {
        return key;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getBidToken() {
        return bidToken;
    }

    public boolean shouldCheckThreshold() {
        return checkThreshold;
    }

    public boolean isIgnoreIdle() {
        return ignoreIdle;
    }

    public boolean isPeek() {
        return peek;
    }

    public AdLoader getCurrentLoader() {
        return currentLoader;
    }

    public static class Builder {
        private final String key;
        private String adUnitId;
        private String bidToken;
        private boolean checkThreshold;
        private boolean ignoreIdle;
        /**
         * Starts true, so a request only inspects unless setCached(true) or one of its aliases is
         * called.
         */
        private boolean peek = true;
        private AdLoader currentLoader;

        /**
         * Private, so a builder is made only through create, of or FACTORY.forKey, and the key is
         * fixed from then on.
         */
        private Builder(String key) {
            this.key = key;
        }

        public static Builder create(String key) {
            return new Builder(key);
        }

        public static Builder of(String key) {
            return new Builder(key);
        }

        // take the loader out of the pool (false: only look at it)
        public Builder setCached(boolean take) {
            // Stores the inverse of take: for example, setConsume(false) leaves peek true.
            this.peek = !take;
            return this;
        }

        /**
         * Alias of setCached; setConsume below is another.
         */
        public Builder setCreate(boolean take) {
            return setCached(take);
        }

        public Builder setConsume(boolean take) {
            return setCached(take);
        }

        public Builder setPrimaryId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        /**
         * Writes adUnitId exactly as setPrimaryId does, and so does setSourceFilter below.
         */
        public Builder setExclude(String adUnitId) {
            return setPrimaryId(adUnitId);
        }

        public Builder setSourceFilter(String adUnitId) {
            return setPrimaryId(adUnitId);
        }

        public Builder setSecondaryId(String bidToken) {
            this.bidToken = bidToken;
            return this;
        }

        /**
         * Writes bidToken exactly as setSecondaryId does, and so does setTypeFilter below.
         */
        public Builder setTarget(String bidToken) {
            return setSecondaryId(bidToken);
        }

        public Builder setTypeFilter(String bidToken) {
            return setSecondaryId(bidToken);
        }

        public Builder setValidateCache(boolean checkThreshold) {
            this.checkThreshold = checkThreshold;
            return this;
        }

        /**
         * Alias of setValidateCache that writes checkThreshold.
         */
        public Builder setRecycle(boolean checkThreshold) {
            return setValidateCache(checkThreshold);
        }

        public Builder setForceRefresh(boolean ignoreIdle) {
            this.ignoreIdle = ignoreIdle;
            return this;
        }

        /**
         * setExclusive and setRequireDowngrade both write ignoreIdle through setForceRefresh.
         */
        public Builder setExclusive(boolean ignoreIdle) {
            return setForceRefresh(ignoreIdle);
        }

        public Builder setRequireDowngrade(boolean ignoreIdle) {
            return setForceRefresh(ignoreIdle);
        }

        public Builder setFallback(AdLoader currentLoader) {
            this.currentLoader = currentLoader;
            return this;
        }

        /**
         * Alias of setFallback that writes currentLoader.
         */
        public Builder setLoader(AdLoader currentLoader) {
            return setFallback(currentLoader);
        }

        /**
         * Accepts the flag and returns the builder without storing it, so it has no effect on the
         * built request.
         */
        public Builder setMultiple(boolean multiple) {
            return this;
        }

        /**
         * Copies the current values, so later setter calls do not change a request that is already
         * built.
         */
        public RequestBuilder build() {
            return new RequestBuilder(this);
        }
    }

    /**
     * A further entry point that returns Builder.create(key).
     */
    public static class FACTORY {
        public static Builder forKey(String key) {
            return Builder.create(key);
        }
    }
}
