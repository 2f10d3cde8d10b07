/*
 * Builds PriceInfo bid records in two ways. create makes one source's quote together with its
 * loader limits. PriceInfo.of makes a round summary whose price and source are the maximum price
 * and the source that gave it. All fields are public and mutable, so callers can fill
 * fallbackSource or other fields later.
 */
package unnamed;

/**
 * 竞价报价：一个广告源的出价，及同一轮里的最高价与均价
 */
public class PriceHelper {

    public static PriceInfo create(int loaderLimit, String sourceKey, int limitNum, double price, String key) {
        // A zero or negative price yields null, so callers must check for null; for example, a
        // price of 0.0 gives no record.
        if (price <= 0) {
            return null;
        }
        PriceInfo info = new PriceInfo();
        info.sourceKey = sourceKey;
        info.price = price;
        // key fills source, while sourceKey keeps the second argument. maxPrice and avgPrice stay
        // 0.
        info.source = key;
        info.loaderLimit = loaderLimit;
        info.limitNum = limitNum;
        return info;
    }

    public static class PriceInfo {

        public String sourceKey;

        public String source;

        public double price;

        public int loaderLimit;

        public int limitNum;

        public double maxPrice;

        public double avgPrice;

        public String maxPriceSource;

        public String fallbackSource;

        public static PriceInfo of(String sourceKey, double maxPrice, double avgPrice, String maxPriceSource) {
            PriceInfo info = new PriceInfo();
            info.sourceKey = sourceKey;
            info.price = maxPrice;
            info.source = maxPriceSource;
            info.maxPrice = maxPrice;
            info.avgPrice = avgPrice;
            info.maxPriceSource = maxPriceSource;
            return info;
        }

        public double getPrice() {
            return price;
        }

        /**
         * Joins every field in a fixed order with decoded separators; null fields print as "null".
         */
        public String describe() {
            return sourceKey + StringDecoder.decode("") + source + StringDecoder.decode("") + price
                    + StringDecoder.decode("") + maxPrice + StringDecoder.decode("") + avgPrice
                    + StringDecoder.decode("") + maxPriceSource + StringDecoder.decode("") + fallbackSource;
        }
    }
}
