/*
 * Pairs an ecpm with a platform's floor price in an AdDimensions.Dimensions.
 */
package unnamed;

/**
 * 广告平台底价：按平台给出的底价判断一个报价能否参加
 */
public class AdPricing {

    public static class AdLoadResult {

        public String name;

        public double floorPrice;
    }

    public static AdDimensions.Dimensions createDimensions(double ecpm, AdLoadResult result) {
        // A null result, or an ecpm of zero or below, yields null; for example, ecpm 0 returns
        // null, while 1.5 with floor 1.0 builds Dimensions(1.5, 1.0).
        if (result == null || ecpm <= 0) {
            return null;
        }
        return new AdDimensions.Dimensions(ecpm, result.floorPrice);
    }
}
