/*
 * Holds a snapshot of one ad source: price, platform, ad id and priority, which are fixed, plus a
 * public type code that can still change. The first constructor reads these from an ad loader and
 * derives the type from its variant flags. The second takes price, platform and id from a position
 * state, and the type and priority from its arguments. The predicates compare the current type
 * against the four constants, and getTypeName picks its label in the same order.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdSourceInfo {
    public static final int TYPE_NATIVE = 1;
    public static final int TYPE_EXPRESS = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_NORMAL = 0;
    public final double price;
    public final String platform;
    public final String adId;
    /**
     * Not final, so code outside the constructors can reassign it, and every predicate reads the
     * current value.
     */
    public int type;
    public final int priority;

    public AdSourceInfo(AdLoader adLoader) {
        this.price = adLoader.getEcpm();
        this.platform = adLoader.getSourceName();
        this.adId = adLoader.getAdId();
        // Flags are tested in order (primary, secondary, tertiary), so a loader that reports
        // several variants takes the first match. A loader with none becomes TYPE_NORMAL.
        if (adLoader.isPrimaryVariant()) {
            this.type = AdSourceInfo.TYPE_NATIVE;
        } else if (adLoader.isSecondaryVariant()) {
            this.type = AdSourceInfo.TYPE_EXPRESS;
        } else if (adLoader.isTertiaryVariant()) {
            this.type = AdSourceInfo.TYPE_VIDEO;
        } else {
            this.type = AdSourceInfo.TYPE_NORMAL;
        }

        this.priority = adLoader.getPriority();
    }

    public boolean isExpress() {
        return this.type == AdSourceInfo.TYPE_EXPRESS;
    }

    public boolean isNative() {
        return this.type == AdSourceInfo.TYPE_NATIVE;
    }

    public boolean isNormal() {
        return this.type == AdSourceInfo.TYPE_NORMAL;
    }

    public String getTypeName() {
        if (this.isNative()) {
            return StringDecoder.decode("");
        } else if (this.isExpress()) {
            return StringDecoder.decode("");
        } else if (this.isVideo()) {
            return StringDecoder.decode("");
        } else if (this.isNormal()) {
            return StringDecoder.decode("");
        } else {
            // Reached only when type holds none of the four constants, which the second
            // constructor allows.
            return StringDecoder.decode("");
        }
    }

    public boolean isVideo() {
        return this.type == AdSourceInfo.TYPE_VIDEO;
    }

    /**
     * The type argument is stored without checking, so a value such as 7 makes every predicate
     * return false.
     */
    public AdSourceInfo(PositionState positionState, int i, int i2) {
        this.price = positionState.getPrice();
        this.platform = positionState.getPlatform();
        this.adId = positionState.getAdId();
        this.type = i;
        this.priority = i2;
    }
}
