/*
 * Holds the statistics of one ad slot request as plain private fields that are written through
 * setters while the request runs and read through getters when it is reported. Only two values are
 * computed rather than stored: getDuration works out the load time from the start and end stamps,
 * and getLoadCountValue measures the time since the position's first load. The three load
 * timestamps are subtracted from one another, so they must all be written in the same time base.
 */
package unnamed;

/**
 * 一次广告位请求的统计数据，随请求过程填写，在上报时读取
 */
public class AdProvider {
    private String requestId;
    private int state;
    /**
     * Prices are stored as double, so a price that was never set reads as 0.0 and cannot be told
     * apart from a real price of zero.
     */
    private double bidEcpm;
    private double bidLimitEcpm;
    private double bidPrice;
    private String providerId;
    private String providerName;
    private String appId;
    private String placementId;
    private String secondaryName;
    private String secondaryPlacement;
    private int slotType;
    private int sourceKind;
    private String responseId;
    private int status;
    private int errorCode;
    private String errorMessage;
    private String remark;
    private int retryCount;
    private String autoStrategyId;
    private int autoStrategyType;
    private String title;
    private String url;
    private int bidLevel;
    private int chainResult;
    private long timeoutMillis;
    /**
     * Boxed Integer so that null can mean the category was never set, which an int default of 0
     * could not express.
     */
    private Integer loaderCategory;
    /**
     * Boxed Long, and null here is meaningful: getLoadCountValue returns 0 while no first load
     * time has been recorded.
     */
    private Long firstLoadTime;
    private boolean loading;
    private String providerTag;
    private boolean flagLoaded;
    private int stateCode2;
    private int statusCode;
    private int loadBuffer;
    private String cacheKey;
    /**
     * A value of 0 counts as not recorded in getDuration, so a load must stamp this with a
     * positive time before the duration can be non-zero.
     */
    private long loadStartTime;
    /**
     * Paired with loadStartTime in getDuration, and both must be positive for a duration to be
     * produced.
     */
    private long loadEndTime;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String tagValue;
    private int priorityValue;
    private int slotId;
    private int flagCategory;
    private long createTime;
    private long readyTime;
    private String extraData;
    private String adTitle;
    private String adDescription;
    private String adPackage;
    private int adSubType;
    private int adLayout;
    private int adType;
    private int resultCode;
    private String resultMessage;
    private int lastState;
    private long loadTime;
    private long showTime;
    private long clickTime;
    private long closeTime;
    private int flag;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setBidEcpm(double bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public void setBidLimitEcpm(double bidLimitEcpm) {
        this.bidLimitEcpm = bidLimitEcpm;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public String getSecondaryPlacement() {
        return secondaryPlacement;
    }

    public int getSlotType() {
        return slotType;
    }

    public int getSourceKind() {
        return sourceKind;
    }

    public String getResponseId() {
        return responseId;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getRemark() {
        return remark;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBidLevel(int bidLevel) {
        this.bidLevel = bidLevel;
    }

    public void setChainResult(int chainResult) {
        this.chainResult = chainResult;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public Integer getLoaderCategory() {
        return loaderCategory;
    }

    public void setLoaderCategory(Integer loaderCategory) {
        this.loaderCategory = loaderCategory;
    }

    public Long getFirstLoadTime() {
        return firstLoadTime;
    }

    /**
     * Passing null clears the first load time, which makes getLoadCountValue return 0 again.
     */
    public void setFirstLoadTime(Long firstLoadTime) {
        this.firstLoadTime = firstLoadTime;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setProviderTag(String providerTag) {
        this.providerTag = providerTag;
    }

    public void setFlagLoaded(boolean flagLoaded) {
        this.flagLoaded = flagLoaded;
    }

    public int getStateCode2() {
        return stateCode2;
    }

    public void setStateCode2(int stateCode2) {
        this.stateCode2 = stateCode2;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setLoadBuffer(int loadBuffer) {
        this.loadBuffer = loadBuffer;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    /**
     * This value is also subtracted from firstLoadTime in getLoadCountValue, so it has to use the
     * same clock as that field.
     */
    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public long getLoadEndTime() {
        return loadEndTime;
    }

    /**
     * Writing 0 here makes getDuration fall back to 0, even when loadStartTime has been set.
     */
    public void setLoadEndTime(long loadEndTime) {
        this.loadEndTime = loadEndTime;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public void setPriorityValue(int priorityValue) {
        this.priorityValue = priorityValue;
    }

    public int getSlotId() {
        return slotId;
    }

    public int getFlagCategory() {
        return flagCategory;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getReadyTime() {
        return readyTime;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getAdPackage() {
        return adPackage;
    }

    public int getAdSubType() {
        return adSubType;
    }

    public int getAdLayout() {
        return adLayout;
    }

    public int getAdType() {
        return adType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public int getLastState() {
        return lastState;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getClickTime() {
        return clickTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public int getFlag() {
        return flag;
    }

    public long getDuration() {
        // Returns end minus start only when both stamps are above zero, and 0 otherwise. For
        // example, a start of 1000 and an end of 1600 give 600. A start of 0 with an end of 1600
        // gives 0, not 1600.
        return loadEndTime > 0 && loadStartTime > 0 ? loadEndTime - loadStartTime : 0L;
    }

    // time from the first load of this position to this load
    public long getLoadCountValue() {
        // A null firstLoadTime gives 0. Otherwise the result is loadStartTime minus firstLoadTime,
        // so a first load at 500 and this load at 1200 give 700. Unlike getDuration, it does not
        // test loadStartTime, so a start still at 0 yields the negated first load time.
        return firstLoadTime != null ? loadStartTime - firstLoadTime : 0L;
    }

    public String getStateName(int state) {
        // Returns the decimal text of the argument and ignores this object's own state field, so 3
        // becomes "3".
        return String.valueOf(state);
    }
}
