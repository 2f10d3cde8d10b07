/*
 * Records the ad type, position, source and price of a cached ad that is about to be shown. The
 * creation moment is stamped once, at construction, from the monotonic clock.
 */
package unnamed;

/**
 * 由缓存广告发起展示时带给 AdLoadManager2 的上报信息
 */
public class AdReport {
    /**
     * Uses SystemClock.elapsedRealtime, which counts time since boot and ignores wall-clock
     * changes, so it should only be compared with other elapsedRealtime values.
     */
    private final long startTime = android.os.SystemClock.elapsedRealtime();
    private int adType;
    private String adPosId;
    private String sourceName;
    private String sourceId;
    /**
     * Boxed Double that stays null until setPrice is called, so getEcpm can return null, and
     * unboxing it into a double before then throws.
     */
    private Double price;
    private int requestCount;
    private int fillCount;
    private int showCount;
    private int failCount;

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Double getEcpm() {
        return price;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getFillCount() {
        return fillCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getFailCount() {
        return failCount;
    }
}
