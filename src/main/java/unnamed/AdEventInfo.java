/*
 * Wraps one immutable slot ID string supplied at construction.
 */
package unnamed;

/**
 * 一次广告请求所对应的广告位
 */
public class AdEventInfo {

    private final String slotId;

    public AdEventInfo(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
