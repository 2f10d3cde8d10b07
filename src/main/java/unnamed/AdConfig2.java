/*
 * Plain data holder for the server-delivered ad configuration, with nested types for per-set
 * switches, position rules and channel scene settings. AdConfigManager2 parses responses into it
 * with fastjson, caches it, and copies parts of it into its own fields.
 */
package unnamed;

import java.util.List;

/**
 * 服务端下发的广告全局配置，缓存在 AdConfigCache 中
 */
public class AdConfig2 {

    public List<String> whiteList;
    /**
     * Percentage of ads allowed to show; null is treated as 100.
     */
    public Integer showRate;
    public AdConfigSet configSet;
    public String baseRatioText;
    public String secondaryRatioText;
    /**
     * When non-empty, it is stored and used to reload the ad source configuration.
     */
    public String encryptedConfig;
    public String countryCode;
    public String appKey;
    public String adPlacementId;
    /**
     * Values below 1 are reported as 3 by the manager's getRetryCount.
     */
    public int retryCount;
    public int preloadCount;
    public int posIdList;
    /**
     * Stored by sourceIndex, so a later item with the same index replaces the earlier one.
     */
    public List<AdPositionItem> positionItems;
    public List<PositionRule> positionRules;
    public PlacementConfig placementConfig;
    public List<ChannelSettings> channelSettingsList;

    public static class AdConfigSet {
        public List<String> posIdList;
        public boolean flag;
        public String refreshKey;
        public int refreshType;
        public String refreshUrl;
        /**
         * Passed with refreshKey, refreshType and refreshUrl to PosRefreshScheduler after each
         * successful fetch.
         */
        public long refreshInterval;
        public Double floorPrice;
        public boolean skipLoad;
        public boolean loadEnabled;
        public boolean switchOn;
        public int status;
        public int expiryMinutes;
        public List<PositionConfig> positionConfigs;
        public List<PlacementRule> placementRules;
    }

    public static class PositionConfig {
        public int positionId;
        public double minEcpm;
    }

    public static class AdPositionItem {
        public int sourceIndex;
        public int minPrice;
        public int level;

        /**
         * All fields stay 0; this item is returned for source indexes the config does not list.
         */
        public static AdPositionItem createDefault() {
            return new AdPositionItem();
        }
    }

    public static class PositionRule {
        public int positionType;
        public List<String> sourceIds;
    }

    public static class PlacementRule {
        public String positionName;
        public List<Integer> positionIds;
        public boolean allowed;
    }

    public static class ChannelSettings {
        public String channel;
        public List<SceneSettings> sceneSettings;
    }

    public static class SceneSettings {
        public String id;
        public boolean activated;
        public Integer threshold;
    }

    public static class PlacementConfig {
    }

    // 不再请求的广告位
    public List<String> blockedPositions;
}
