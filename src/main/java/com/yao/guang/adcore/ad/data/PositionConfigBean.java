/*
 * Carries one ad position's configuration: its ids, names, limits and switches, plus two lists of
 * PositionConfigItem entries, adConfig and bidConfigs. Most fields can only be read from outside.
 * Setters exist only for a few values, such as adPosId, cpAdPosId, ip and three cache flags, which
 * can be overwritten after construction. isEmpty is the only derived check, and it looks at both
 * lists. The nested PositionConfigItem describes a single entry: its ad id, source, type,
 * priority, ecpm and bidding flag, plus a group of fields that mostly have setters but no getters.
 */
package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位配置：一个广告位下按优先级排列的各广告源代码位
 */
public class PositionConfigBean {

    /**
     * Both adPosId and vAdPosId have setters, so either id can be replaced after the bean is
     * filled.
     */
    private String adPosId;

    private String vAdPosId;

    private String adPosName;

    /**
     * Stored as a raw int next to adPositionTypeName; this class does not map one to the other.
     */
    private int adPositionType;

    private String adPositionTypeName;

    private String stgId;

    /**
     * isEmpty treats null and empty alike. getAdConfig returns this same list rather than a copy,
     * so edits made through it change the config.
     */
    private ArrayList<PositionConfigItem> adConfig;

    private String adPoolId;

    private String adPoolName;

    private String autoStrategyId;

    private int autoStrategyType;

    /**
     * This is the second list that isEmpty reads; it has a getter but no setter in this class.
     */
    private ArrayList<PositionConfigItem> bidConfigs;

    /**
     * bidEcpmLimit and ecpmLimit are separate doubles, and each reads 0.0 until filled.
     */
    private double bidEcpmLimit;

    private int bidStrategyType;

    private String cpAdPosId;

    private String crowdId;

    private double ecpmLimit;

    private String ip;

    /**
     * Both limit lists may be null, and their getters return them exactly as stored.
     */
    private List<String> limitAdId;

    private List<String> limitPlatform;

    private String limitStg;

    private String moduleId;

    private String moduleName;

    /**
     * muted and showLimit are plain ints; this class gives them no range and applies neither.
     */
    private int muted;

    private int showLimit;

    private String stgName;

    private String useLocalStgReason;

    private String vadPosName;

    /**
     * Every boolean switch starts as false. Only localCacheConfig, usePresetCache and
     * configFromCache can be changed through setters.
     */
    private boolean algStrategy;

    private boolean bidStrategy;

    private boolean cacheEmptyAutoPush;

    private boolean cacheNotEmptyAutoBidding;

    private boolean enableCache;

    private boolean localCacheConfig;

    private boolean usePreStg;

    private boolean usePresetCache;

    /**
     * Written by setConfigFromCache and read by isConfigFromCache further down; no other member of
     * the class touches it.
     */
    private boolean configFromCache;

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getStgId() {
        return stgId;
    }

    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * Replaces the list reference. Passing null makes isEmpty depend on bidConfigs alone.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public String getAdPoolId() {
        return adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public double getBidEcpmLimit() {
        return bidEcpmLimit;
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public double getEcpmLimit() {
        return ecpmLimit;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getMuted() {
        return muted;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public String getStgName() {
        return stgName;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public boolean isAlgStrategy() {
        return algStrategy;
    }

    public boolean isBidStrategy() {
        return bidStrategy;
    }

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public boolean isUsePresetCache() {
        return usePresetCache;
    }

    public void setUsePresetCache(boolean usePresetCache) {
        this.usePresetCache = usePresetCache;
    }

    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    /**
     * True only when both lists are null or empty. For example, adConfig null with one bidConfigs
     * entry gives false, while an empty adConfig with bidConfigs null gives true.
     */
    public boolean isEmpty() {
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /**
     * One entry in adConfig or bidConfigs. It holds its own ad id, source, type, priority, ecpm
     * and bidding flag, plus fields named like those of the outer class that are set one by one.
     */
    public static class PositionConfigItem {

        private String adPosName;

        /**
         * adPositionID, adProductID, stgId and vAdPosId have setters only, so nothing in this
         * class reads them back.
         */
        private String adPositionID;

        private int adPositionType;

        private String adPositionTypeName;

        private String adProductID;

        private String stgId;

        private String vAdPosId;

        /**
         * priorityS is separate from priority and has a getter but no setter in this class.
         */
        private int priorityS;

        private String adId;

        private String adSource;

        private int adType;

        /**
         * AdLoader.getPriority falls back to this priority. This ecpm is also AdLoader's floor
         * price, and getEcpm uses it when no bid price is set.
         */
        private int priority;

        private double ecpm;

        /**
         * AdLoader.isBidding reads this flag. It then splits bidding entries into server bidding
         * or mediation bidding, depending on whether a bid token is present.
         */
        private boolean bidding;

        /**
         * adId is also the value returned by getRecordShowCountKey, and it forms part of
         * AdLoader's cache key and name.
         */
        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdSource() {
            return adSource;
        }

        public void setAdSource(String adSource) {
            this.adSource = adSource;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        public boolean isBidding() {
            return bidding;
        }

        public void setBidding(boolean bidding) {
            this.bidding = bidding;
        }
            /**
             * Of the fields filled by this setter and the ones after it, only adPositionType,
             * useIcon and maxShowCount have getters in this class.
             */
            public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public int getPriorityS() {
            return priorityS;
        }

        // 开屏是否使用点睛（缩成小窗）
        private boolean useIcon;

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        public int getAdPositionType() {
            return adPositionType;
        }
    


        /**
         * These fields share names with outer-class fields but belong to each entry. Setting one
         * here leaves the outer bean unchanged.
         */
        private String vadPosName;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        private String cpAdPosId;
        /**
         * Stays 0 until setMaxShowCount is called, and getMaxShowCount returns it unchanged.
         */
        private int maxShowCount;
        private double ecpmLimit;
        private int muted;
        private String ip;
        private String autoStrategyId;
        private int autoStrategyType;
        private int bidStrategyType;
        private boolean usePresetCache;
        private String useLocalStgReason;

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public void setEcpmLimit(double ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public void setMuted(int muted) {
            this.muted = muted;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public void setAutoStrategyType(int autoStrategyType) {
            this.autoStrategyType = autoStrategyType;
        }

        public void setBidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
        }

        public void setUsePresetCache(boolean usePresetCache) {
            this.usePresetCache = usePresetCache;
        }

        public void setUseLocalStgReason(String useLocalStgReason) {
            this.useLocalStgReason = useLocalStgReason;
        }

        // 展示次数上限与计数键
        public int getMaxShowCount() {
            return maxShowCount;
        }

        /**
         * The key is simply adId, so entries with the same adId share one key, and a null adId
         * gives null.
         */
        public String getRecordShowCountKey() {
            return adId;
        }
    }

    /**
     * AdLoader.bindConfig copies the value returned by getAdPosName into its report record.
     */
    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    // 配置是否来自缓存，广告位要填充的广告数
    private int fillAdTargetNum;

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    /**
     * Only a getter is declared for fillAdTargetNum, and it reads 0 until the field is filled.
     */
    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }
}
