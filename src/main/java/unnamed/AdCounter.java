/*
 * Every member is a default that does nothing or returns 0, so implementers override just the
 * hooks they need. String results come back through AdLoadCallback.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdCounter {

    default void requestAd(AdLoader loader, AdLoadCallback callback) {
    }

    default void onAdLoad(AdLoader loader, AdLoadCallback callback) {
    }

    default void countRevenue(AdLoader loader, AdLoadCallback callback) {
    }

    default int getAdType() {
        return 0;
    }

    default int getMaxCount() {
        return 0;
    }

    default int getPriority() {
        return 0;
    }

    default void recordImpression(AdLoadCallback callback) {
    }

    default void incrementCount(AdLoadCallback callback) {
    }

    default void reset(AdLoadCallback callback) {
    }

    /**
     * Receives the string result of a load and, separately, updated count values.
     */
    interface AdLoadCallback {
        void onResult(String value);

        void onCountUpdated(String value);
    }
}
