package unnamed;

import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 一次广告位请求/展示的统计信息，随加载链传递并上报
 */
public class AdPositionConfig {

    private String sessionId;
    private String positionId;
    private String positionName;
    private int positionType;
    private String realPositionId;
    private int realPositionType;
    private String moduleName;
    private String moduleId;
    private String sceneId;
    private String sceneName;
    private String activityId;
    private String groupName;
    private String groupLabel;
    private String pageName;
    private int count;
    private String channel;
    private String traceId;
    private String adPosId;
    private String stgId;
    private long baseTime;
    private String sourceName;
    private String networkType;
    private int requestCount;
    private int cycle;
    private int seq;
    private String placement;
    private String sourceType = "";
    private long lastTime = -1L;
    private String tagValue;
    private String source;
    private String keyText;
    private String nameValue;
    private String labelValue;
    private String pathValue;
    private String addressText;
    private String textValue;
    private String dataValue;
    private JSONArray extraList;
    private String group;
    private String mode;
    private String format;
    private String nameText2;
    private int size;
    private String kind;
    private int version;
    private String typeCode;
    private String countryCode;
    private String countryName;
    private String appKey;
    private String appType;
    private String note;
    private String extraText;
    private String extraFlag;
    private String extraInfo;
    private String subtitle2;
    private String coverText;
    private String priceLevel;
    private String renderType;
    private String titleText;
    private String captionText;
    private String header;
    private String footer;
    private String adStyle;
    private String adSourceId;
    private String adSourceType;
    private int adSourceIndex;
    private String adSourceName;
    private boolean enabled;
    private Boolean active;
    private String legacyFlag;
    private String legacyTag;
    private String opacityText;
    private int triggerCount;
    private String triggerType;
    private String customTag;
    private String codeText;
    private String host;
    private double ratio = -1.0;
    private String cityName;
    private int showCount;
    private double badge = -1.0;
    private Double badge2;
    private double weight = -1.0;
    private double score;
    private int level;
    private int levelValue;
    private int fillCount;
    private long delay;
    private double rating;
    private long playDuration;
    private long expireTime;
    private String category;
    private String limitStg;
    private int limitMode;
    private List<String> limitAdIds;
    private List<String> limitPlatforms;
    private String extra;
    private String bidMode;
    private long loadStartTime;
    private long loadEndTime;
    private String errorDetail;
    private boolean needReport = true;
    private String headline;
    private double scaleRatio = -1.0;
    private String subtitle;
    private String description;
    private String descriptionText;
    private String labelText;
    private long remainingTime;
    private long loadTimeout;
    private long elapsedTime;
    private int pageCount;
    private double flagValue;
    private String templateId;
    private String styleId;
    private String styleName;
    private JSONObject detail;
    private String stage;
    private int attempts;
    private String code;
    private String sourceId;
    private String adType;
    private double ecpm;
    private String strategy;
    private String placementId;
    private String summary;
    private String key;
    private double scale;
    private double effectiveValue;
    private int order;
    private String requestKey;
    private String requestId;
    private String containerId;
    private String sourceUrl;
    private String adSource;
    private String cpPosId;
    private String vPosId;
    private String vadPosName;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String body;
    private String imageUrl;
    private String location;
    private String comment;
    private String comment2;
    private String serverName;
    private String tag;
    private String tagLine;
    private String hash;
    private double maxCount;
    private int depth;
    private String loadMode;
    private int failCount;
    private int ownerHash;
    private int priority;
    private int status;
    private String name;
    private String winSourceId;
    private String winAdType;
    private double winEcpm;
    private String winStrategy;
    private long winCostTime;
    private boolean overrideFlag;
    private double offset;
    private int section;
    private int sortOrderValue;
    private int frameCount;
    private int frameColumns;
    private String label;
    private double ratio2;
    private boolean cacheEnabled;
    private String endpoint;
    private int retryCount;
    private int timeoutSeconds;
    private String alias;
    private String flagsBinary;
    private boolean hidden;
    private int index;

    public String getSessionId() {
        return sessionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getRealPositionId() {
        return realPositionId;
    }

    public int getRealPositionType() {
        return realPositionType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public String getPageName() {
        return pageName;
    }

    public int getCount() {
        return count;
    }

    public String getChannel() {
        return channel;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getStgId() {
        return stgId;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getCycle() {
        return cycle;
    }

    public int getSeq() {
        return seq;
    }

    public String getPlacement() {
        return placement;
    }

    public String getSourceType() {
        return sourceType;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getTagValue() {
        return tagValue;
    }

    public String getSource() {
        return source;
    }

    public String getKeyText() {
        return keyText;
    }

    public String getNameValue() {
        return nameValue;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public String getPathValue() {
        return pathValue;
    }

    public String getAddressText() {
        return addressText;
    }

    public String getTextValue() {
        return textValue;
    }

    public String getDataValue() {
        return dataValue;
    }

    public JSONArray getExtraList() {
        return extraList;
    }

    public String getGroup() {
        return group;
    }

    public String getMode() {
        return mode;
    }

    public String getFormat() {
        return format;
    }

    public String getNameText2() {
        return nameText2;
    }

    public int getSize() {
        return size;
    }

    public String getKind() {
        return kind;
    }

    public int getVersion() {
        return version;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppType() {
        return appType;
    }

    public String getNote() {
        return note;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getExtraFlag() {
        return extraFlag;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public String getCoverText() {
        return coverText;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public String getRenderType() {
        return renderType;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getCaptionText() {
        return captionText;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getAdSourceType() {
        return adSourceType;
    }

    public int getAdSourceIndex() {
        return adSourceIndex;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public Boolean getActive() {
        return active;
    }

    public String getLegacyFlag() {
        return legacyFlag;
    }

    public String getLegacyTag() {
        return legacyTag;
    }

    public String getOpacityText() {
        return opacityText;
    }

    public int getTriggerCount() {
        return triggerCount;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public String getCustomTag() {
        return customTag;
    }

    public String getCodeText() {
        return codeText;
    }

    public String getHost() {
        return host;
    }

    public double getRatio() {
        return ratio;
    }

    public String getCityName() {
        return cityName;
    }

    public int getShowCount() {
        return showCount;
    }

    public double getBadge() {
        return badge;
    }

    public Double getBadge2() {
        return badge2;
    }

    public double getWeight() {
        return weight;
    }

    public double getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public int getFillCount() {
        return fillCount;
    }

    public long getDelay() {
        return delay;
    }

    public double getRating() {
        return rating;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getCategory() {
        return category;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public List<String> getLimitAdIds() {
        return limitAdIds;
    }

    public List<String> getLimitPlatforms() {
        return limitPlatforms;
    }

    public String getExtra() {
        return extra;
    }

    public String getBidMode() {
        return bidMode;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public long getLoadEndTime() {
        return loadEndTime;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public boolean isNeedReport() {
        return needReport;
    }

    public String getHeadline() {
        return headline;
    }

    public double getScaleRatio() {
        return scaleRatio;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getLabelText() {
        return labelText;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public long getLoadTimeout() {
        return loadTimeout;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public int getPageCount() {
        return pageCount;
    }

    public double getFlagValue() {
        return flagValue;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public JSONObject getDetail() {
        return detail;
    }

    public String getStage() {
        return stage;
    }

    public int getAttempts() {
        return attempts;
    }

    public String getCode() {
        return code;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getAdType() {
        return adType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getStrategy() {
        return strategy;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getKey() {
        return key;
    }

    public double getEffectiveValue() {
        return effectiveValue;
    }

    public int getOrder() {
        return order;
    }

    public boolean isActive() {
        return active != null && active;
    }

    public boolean isEnabled2() {
        return enabled;
    }

    public String getSummary() {
        return summary;
    }

    public String getSummary6() {
        return summary;
    }

    public double getScale2() {
        return scale;
    }

    public String getDescription2() {
        return description;
    }

    public long getDuration2() {
        return loadStartTime;
    }

    public long getLoadDuration() {
        return loadEndTime - loadStartTime;
    }

    public long getElapsedSinceStart() {
        return loadStartTime > 0 ? SystemClock.uptimeMillis() - loadStartTime : 0;
    }

    public void setActive(boolean active) {
        this.active = active;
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

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment2(String comment2) {
        this.comment2 = comment2;
    }

    public void setCpPosId(String cpPosId) {
        this.cpPosId = cpPosId;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlagsBinary(String flagsBinary) {
        this.flagsBinary = flagsBinary;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLimitAdIds(List<String> limitAdIds) {
        this.limitAdIds = limitAdIds;
    }

    public void setLimitMode(int limitMode) {
        this.limitMode = limitMode;
    }

    public void setLimitPlatforms(List<String> limitPlatforms) {
        this.limitPlatforms = limitPlatforms;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMaxCount(double maxCount) {
        this.maxCount = maxCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public void setOverrideFlag(boolean overrideFlag) {
        this.overrideFlag = overrideFlag;
    }

    public void setOwnerHash(int ownerHash) {
        this.ownerHash = ownerHash;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWinEcpm(double winEcpm) {
        this.winEcpm = winEcpm;
    }

    public void setWinSourceId(String winSourceId) {
        this.winSourceId = winSourceId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLegacyTag(String legacyTag) {
        this.legacyTag = legacyTag;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setRatio2(double ratio2) {
        this.ratio2 = ratio2;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setSortOrderValue(int sortOrderValue) {
        this.sortOrderValue = sortOrderValue;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setWinAdType(String winAdType) {
        this.winAdType = winAdType;
    }

    public void setWinCostTime(long winCostTime) {
        this.winCostTime = winCostTime;
    }

    public void setWinStrategy(String winStrategy) {
        this.winStrategy = winStrategy;
    }

    public void setWeight2(double value) {
        this.weight = value;
    }

    public void setFooter3(String value) {
        this.footer = value;
    }

    public void setNote3(String value) {
        this.note = value;
    }

    public void setHidden2(boolean value) {
        this.hidden = value;
    }

    public void setIndex2(int value) {
        this.index = value;
    }

    public void setTimeout(long value) {
        this.loadStartTime = value;
    }

    public void setDuration(long value) {
        this.loadEndTime = value;
    }

    public void setFinishTime(long value) {
        this.loadEndTime = value;
    }

    public void setVPosId(String value) {
        this.vPosId = value;
    }

    public void setFrameBitmap(int count, int columns) {
        this.frameCount = count;
        this.frameColumns = columns;
    }

    public double getScale() {
        return scale;
    }

    public String getUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return titleText;
    }

    // the loaded ad's material and bid fields, as the ad sources read them from the network's ad
    private String title3;
    private String note2;
    private String owner;
    private String slug;
    private String path;
    private String pluginVersion;
    private String bidInfo;
    private String adId;
    private String bidPrice;
    private String bidExtra;
    private boolean visible;
    private boolean sizeStable;

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String value) {
        this.title3 = value;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String value) {
        this.note2 = value;
    }

    public void setOwner(String value) {
        this.owner = value;
    }

    public void setSlug(String value) {
        this.slug = value;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public void setPluginVersion(String value) {
        this.pluginVersion = value;
    }

    public void saveBidInfo(String value) {
        this.bidInfo = value;
    }

    public void saveAdId(String value) {
        this.adId = value;
    }

    public void savePrice(String value) {
        this.bidPrice = value;
    }

    public void saveExtra(String value) {
        this.bidExtra = value;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    public void setSizeStable(boolean value) {
        this.sizeStable = value;
    }
}
