/*
 * Holds the ad global configuration in one process-wide instance. It reuses a cached config saved
 * under 30 minutes ago or fetches one remotely, then applyConfig copies its whitelist, show rate,
 * ratios and flags into fields that shouldShowAd and the getters read. Product-to-position lookups
 * use two maps under configLock: a local one filled from the cache or assets, and a remote one
 * that wins once non-empty. lastRequestTime drives the 12-hour full refetch, and lastLoadTime
 * drives requestConfig, whose requestInFlight flag allows one request at a time. initAdConfig runs
 * before runPendingRefresh, which performs the fetch it deferred.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.RomUtils;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告配置管理器，负责拉取远程广告配置、缓存、刷新及根据配置判断是否允许展示广告。
 * <p>
 * 使用静态内部类持有单例。
 */
public class AdConfigManager2 {

    //region 常量
    /** 刷新间隔：12 小时 */
    private static final long REFRESH_INTERVAL_MS = 12 * 60 * 60 * 1000L;
    /** 5 分钟 */
    private static final long RETRY_INTERVAL_MS = 5 * 60 * 1000L;
    //endregion

    //region 静态字段
    private static final Set<String> pendingIds = new HashSet<>();// 已触发过配置请求的广告位 ID
    //endregion

    //region 实例字段
    // 读写锁保护产品 ID 映射表
    private final ReadWriteLock configLock = new ReentrantReadWriteLock();
    // 远程拉取的产品 ID -> 广告位 ID 映射
    private final Map<String, String> remotePosMap = new HashMap<>();
    // 本地 assets 资源中的产品 ID -> 广告位 ID 映射
    private final Map<String, String> assetPosMap = new HashMap<>();
    // 按源序号索引的广告来源配置
    private final Map<Integer, AdConfig2.AdPositionItem> adSourceConfigs = new HashMap<>();

    /**
     * -1 means no fetch has happened and turns off the 12-hour refetch check in shouldShowAd. A
     * failed fetch stores 0, so the check then measures from boot.
     */
    private long lastRequestTime = -1L;   // 上次请求配置的时间
    /**
     * -1 until the first load. 0 after a load error, which makes maybeRefreshPosAds request again.
     * Otherwise it holds the elapsed-realtime of the last success or of a skipped daily request.
     */
    private long lastLoadTime = -1L;       // 上次成功加载配置的时间
    /**
     * Compared with a random number from 0 to 99 in shouldShowAd; 100 lets every call through and
     * 0 lets none through.
     */
    public int showRate = 100; // 展示频率（百分比）
    /**
     * Replaced by the config's value in applyConfig, which is 0 when absent; getRetryCount turns
     * values below 1 into 3.
     */
    public int retryCount = 3;             // 最大重试次数

    private boolean skipLoad;// 禁止加载广告
    private List<String> posIdList;// 广告配置中的广告位 ID 列表
    public List<String> whiteList;// 白名单，为空则不应用白名单逻辑
    private boolean hasFlag;// 配置中的开关标志
    /**
     * Set by initAdConfig when the mapping fetch is not scheduled at once; runPendingRefresh
     * clears it and runs that fetch.
     */
    private boolean pendingReport = false;// 是否需要稍后拉取产品 ID 映射
    /**
     * Both ratios stay null until a config parses; getBaseRatio and getRatio substitute 1.
     */
    private BigDecimal baseRatio;// 基础比率
    private BigDecimal secondaryRatio;// 二级比率
    private String countryCode;// 缓存的国家代码
    /**
     * Null until loadBidType finds a source config; getBidType reports 1 while it stays null.
     */
    private Integer bidType; // 缓存的竞价类型
    //endregion

    //region 状态
    // 标记网络请求是否在飞行中（避免并发请求）
    private final AtomicBoolean requestInFlight = new AtomicBoolean(false);
    // 标记配置是否正在加载中
    private final AtomicBoolean configLoading = new AtomicBoolean(false);
    //endregion

    //region 初始化
    private AdConfigManager2() {
        // 单例私有构造
    }
    //endregion

    //region 请求配置
    /**
     * 主动发起一次广告配置拉取
     */
    public void requestConfig() {
        // The compare-and-set lets only one load run. onDataReceived and onRequestError clear the
        // flag, so calls made in between do nothing.
        if (requestInFlight.compareAndSet(false, true)) {
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            AdTaskManager.getInstance().load(
                    configData -> onDataReceived(configData),
                    error -> onRequestError(error)
            );
        }
    }

    /**
     * 请求遇到错误时的回调
     */
    private void onRequestError(VolleyError error) {
        LogUtil.warn(StringDecoder.decode(""),
                StringDecoder.decode("") + error.getMessage());
        // Clearing the flag lets the next requestConfig start, and lastLoadTime 0 makes
        // maybeRefreshPosAds retry on the next shouldShowAd.
        requestInFlight.set(false);
        lastLoadTime = 0L;
    }

    /**
     * 成功收到配置数据时的回调
     */
    private void onDataReceived(Building configModel) {
        if (LogUtil.isEnabled()) {
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + BuildingFormatter.format(configModel));
        }
        // The flag is cleared before saving, so a later request is not blocked if saving throws.
        requestInFlight.set(false);
        AdConfigCache.saveAdConfig(configModel);
        lastLoadTime = SystemClock.elapsedRealtime();
    }
    //endregion

    //region 刷新位置映射
    /**
     * 距上次加载超过刷新间隔或上次加载失败时重新请求广告配置
     */
    private void maybeRefreshPosAds() {
        // Example: lastLoadTime -1 (never loaded) requests nothing. 0 (last load failed) requests
        // at once. A success 13 hours ago exceeds the 12-hour interval and requests.
        if (lastLoadTime == 0 || (lastLoadTime > 0 && SystemClock.elapsedRealtime() - lastLoadTime > REFRESH_INTERVAL_MS)) {
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
            requestConfig();
        }
    }

    /**
     * 拉取远程产品 ID -> 广告位 ID 映射
     */
    private void fetchProdPosMapping() {
        // Times the mapping fetch. setTimeout records the start uptime and setDuration the end
        // uptime. The retry count marks the outcome, -1 for failure and 0 for success, before
        // ErrorReporter records it.
        final AdPositionConfig config = new AdPositionConfig();
        config.setTimeout(SystemClock.uptimeMillis());

        PositionConfigManager.getInstance(SdkFacade.getAppContext()).loadProdIdMappings(new ResultCallback3() {
            @Override
            public void onSuccess(Object data) {
                List<AdProdID2PosAdIDBean> mappingList = (List<AdProdID2PosAdIDBean>) data;
                handleList(mappingList);
            }

            @Override
            public void onFail(String errorMessage) {
                config.setRetryCount(-1);
                config.setDuration(SystemClock.uptimeMillis());
                ErrorReporter.reportRecord(config);
            }

            public void handleList(List<AdProdID2PosAdIDBean> mappingList) {
                // An empty list ends here without a report and leaves both maps untouched.
                if (mappingList.isEmpty()) {
                    return;
                }
                config.setDuration(SystemClock.uptimeMillis());
                config.setRetryCount(0);
                ErrorReporter.reportRecord(config);
                try {
                    configLock.writeLock().lock();
                    // New pairs are merged into remotePosMap; entries from earlier fetches stay
                    // unless the same product ID overwrites them.
                    for (int i = 0; i < mappingList.size(); i++) {
                        AdProdID2PosAdIDBean item = mappingList.get(i);
                        remotePosMap.put(item.productID, item.positionId);
                    }
                    // Once remote data exists, the local map is cleared because lookups use the
                    // remote map from then on. The remote pairs are persisted so
                    // mergeCachedMapping loads them on the next start.
                    if (!remotePosMap.isEmpty()) {
                        assetPosMap.clear();
                        AdConfigCache.saveStringMap(remotePosMap);
                    }
                } finally {
                    configLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * 在后台线程中加载本地 assets 中的产品 ID 映射
     */
    private void loadAssetMapping() {
        // A missing asset returns null and ends the load; a parse error is printed and also leaves
        // assetPosMap unchanged.
        String mappingJson = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        if (mappingJson == null) {
            return;
        }
        List<AdProdID2PosAdIDBean> mappingList = null;
        try {
            mappingList = JSON.parseArray(mappingJson, AdProdID2PosAdIDBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mappingList != null) {
            try {
                configLock.writeLock().lock();
                for (int i = 0; i < mappingList.size(); i++) {
                    AdProdID2PosAdIDBean item = mappingList.get(i);
                    assetPosMap.put(item.productID, item.positionId);
                }
            } finally {
                configLock.writeLock().unlock();
            }
        }
    }
    //endregion

    //region 展示控制
    /**
     * 根据当前配置判断指定广告位是否允许展示
     */
    public boolean shouldShowAd(String posId) {
        // When the last full fetch is over 12 hours old, fetchRemoteConfig is started first;
        // lastRequestTime -1 skips this.
        if (lastRequestTime >= 0 && SystemClock.elapsedRealtime() - lastRequestTime > REFRESH_INTERVAL_MS) {
            fetchRemoteConfig();
        }
        maybeRefreshPosAds();
        // 白名单中的广告位始终允许展示
        if (whiteList != null && whiteList.contains(posId)) {
            LogUtil.debug(ErrorReporter.logTag, posId + StringDecoder.decode(""));
            return true;
        }
        // nextInt(100) gives 0 to 99, so with showRate 30 the values 0 to 29 pass, about 30% of
        // calls; a showRate above 99 always passes.
        int random = new Random().nextInt(100);
        System.out.println(random);
        LogUtil.debug(ErrorReporter.logTag, posId + StringDecoder.decode("") + showRate);
        boolean allowed = random < showRate;
        if (allowed) {
            LogUtil.debug(ErrorReporter.logTag, posId + StringDecoder.decode(""));
        } else {
            LogUtil.debug(ErrorReporter.logTag, posId + StringDecoder.decode(""));
        }
        return allowed;
    }
    //endregion

    //region 工具方法
    /**
     * 获取重试次数，小于 1 时返回默认值 3
     */
    public int getRetryCount() {
        if (retryCount < 1) {
            return 3;
        }
        return retryCount;
    }

    /**
     * The holder class is initialized on first access, and JVM class initialization creates the
     * single instance once even with concurrent callers.
     */
    public static class InstanceHolder {
        private static final AdConfigManager2 instance = new AdConfigManager2();

        private InstanceHolder() {
        }

        public static AdConfigManager2 getInstance() {
            return instance;
        }
    }

    public static AdConfigManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 优先使用 30 分钟内保存的缓存配置，否则从远程拉取。
     */
    public void refreshConfigOnStart() {
        configLoading.set(true);
        AdConfig2 cached = AdConfigCache.loadAdShowRecordFromCache();
        // The cache is bypassed in debug mode. Otherwise it is used only when saved less than 30
        // minutes ago by wall-clock time: saved 10 minutes ago applies at once, while 40 minutes
        // ago falls through to fetchRemoteConfig.
        if (cached != null && !SdkFacade.isDebugMode()) {
            long lastSaveTime = AdConfigCache.loadLastSaveTime();
            if (lastSaveTime > 0 && System.currentTimeMillis() - lastSaveTime < 30 * 60 * 1000L) {
                configLoading.set(false);
                applyConfig(cached);
                // Marks the applied cache as a fresh fetch, so shouldShowAd waits 12 hours before
                // refetching.
                lastRequestTime = SystemClock.elapsedRealtime();
                LogUtil.debug(null, StringDecoder.decode(""));
                return;
            }
        }
        configLoading.set(false);
        fetchRemoteConfig();
    }

    /**
     * 将配置应用到管理器
     */
    private void applyConfig(AdConfig2 config) {
        if (config != null) {
            whiteList = config.whiteList;
            // A missing showRate means every ad may show.
            showRate = config.showRate != null ? config.showRate : 100;
            AdConfig2.AdConfigSet configSet = config.configSet;
            // Without a configSet, the previous posIdList and hasFlag stay in place.
            if (configSet != null) {
                posIdList = configSet.posIdList;
                hasFlag = configSet.flag;
            }
            // If either text is null or not a number, the exception is swallowed. A bad base text
            // skips the secondary parse too, and both fields keep whatever parsed earlier.
            try {
                baseRatio = new BigDecimal(config.baseRatioText);
                secondaryRatio = new BigDecimal(config.secondaryRatioText);
            } catch (Exception e) {
                // 忽略解析异常
            }
            String encryptedConfig = config.encryptedConfig;
            countryCode = config.countryCode;
            // A non-empty encrypted config is stored and the source configuration reloaded. If
            // registering sources throws, loadBidType is skipped and bidType keeps its old value.
            if (!TextUtils.isEmpty(encryptedConfig)) {
                AdConfigCache.saveEncryptedString(encryptedConfig);
                ConfigManager2.clearAndReload();
                try {
                    AdSourceManager.getInstance().registerConfiguredSources();
                    loadBidType();
                } catch (Exception e) {
                    // 忽略异常
                }
            }
            // Items are keyed by sourceIndex and replace earlier ones with the same index. The map
            // is not cleared here, so indexes missing from a newer config keep their old item.
            if (config.positionItems != null && !config.positionItems.isEmpty()) {
                for (AdConfig2.AdPositionItem item : config.positionItems) {
                    adSourceConfigs.put(item.sourceIndex, item);
                }
            }
            AdConfigNotifier.onConfigApplied(config);
            // An absent field arrives as 0, which getRetryCount reports as 3.
            retryCount = config.retryCount;
        } else {
            // With no config at all, display falls back to an empty whitelist and a 100% show
            // rate; other fields keep their earlier values.
            whiteList = new ArrayList<>();
            showRate = 100;
        }
        // The event is posted for a null config as well, carrying null.
        EventBus.getDefault().post(new ResponseHolder(config));
    }

    /**
     * 从远程拉取最新广告配置
     */
    public void fetchRemoteConfig() {
        final ResultCallback3 callback = new ResultCallback3() {
            @Override
            public void onSuccess(Object remoteConfig) {
                AdConfig2 config = (AdConfig2) remoteConfig;
                handleConfig(config);
            }

            @Override
            public void onFail(String errorMessage) {
                // On failure the last cached config is applied instead, and a null cache falls to
                // applyConfig's defaults. lastRequestTime 0 makes the 12-hour check measure from
                // boot.
                AdConfig2 cached = AdConfigCache.loadAdShowRecordFromCache();
                applyConfig(cached);
                setLastRequestTime(AdConfigManager2.this, 0L);
            }

            // On success the config is applied, persisted for the 30-minute cache and the
            // cache-reading getters, and timestamped. Its refresh settings are then handed to
            // PosRefreshScheduler.
            public void handleConfig(AdConfig2 config) {
                applyConfig(config);
                AdConfigCache.saveAdShowRecord(config);
                setLastRequestTime(AdConfigManager2.this, SystemClock.elapsedRealtime());
                AdConfig2.AdConfigSet configSet = config.configSet;
                if (configSet != null) {
                    PosRefreshScheduler.schedule(
                            configSet.refreshKey,
                            configSet.refreshType,
                            configSet.refreshUrl,
                            configSet.refreshInterval
                    );
                }
            }
        };
        // The raw response is parsed into AdConfig2 with fastjson before it reaches the success
        // path.
        AdConfigLoader.getInstance().fetchConfig(null,
                response -> callback.onSuccess(JSON.parseObject(response.toString(), AdConfig2.class)),
                error -> callback.onFail(error.getMessage()));
    }

    /**
     * 新广告位首次出现时触发一次广告配置请求
     */
    public synchronized void addPosition(String posId) {
        if (StringDecoder.decode("").equals(posId)) {
            return;
        }
        // pendingIds is static, and a posId enters it only when a request actually starts. Each
        // posId therefore triggers at most one request per process, while one seen during an
        // in-flight request or while offline can try again later. The method's lock serializes
        // access to this plain HashSet.
        if (pendingIds.contains(posId)) {
            return;
        }
        if (requestInFlight.get()) {
            return;
        }
        if (!IdProvider.isNetworkConnected(SdkFacade.getAppContext())) {
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + posId + StringDecoder.decode(""));
            return;
        }
        LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode("") + posId + StringDecoder.decode(""));
        pendingIds.add(posId);
        requestConfig();
    }

    /**
     * 获取二级比率，未设置时为 1
     */
    public BigDecimal getRatio() {
        if (secondaryRatio == null) {
            secondaryRatio = BigDecimal.valueOf(1);
        }
        return secondaryRatio;
    }
    //endregion

    //region 配置与标志方法
    /**
     * 获取本地 assets 中的产品 ID -> 广告位 ID 映射表
     */
    public static Map getAssetPosMap(AdConfigManager2 instance) {
        // Returns the live map, not a copy; this class reads and writes it under configLock.
        return instance.assetPosMap;
    }

    /**
     * 获取远程拉取的产品 ID -> 广告位 ID 映射表
     */
    public static Map getRemotePosMap(AdConfigManager2 instance) {
        return instance.remotePosMap;
    }

    public static ReadWriteLock getConfigLock(AdConfigManager2 instance) {
        return instance.configLock;
    }

    public void markSkipLoad() {
        // Once set, shouldSkipLoad returns true without consulting the cache; nothing in this
        // class clears it.
        skipLoad = true;
    }

    public BigDecimal getBaseRatio() {
        if (baseRatio == null) {
            baseRatio = BigDecimal.valueOf(1);
        }
        return baseRatio;
    }

    /**
     * 获取广告底价。
     */
    public static Double getFloorPrice() {
        // Read from the cached config on each call; null when there is no cache, no configSet, or
        // no floor price in it.
        AdConfig2 cached = AdConfigCache.loadAdShowRecordFromCache();
        if (cached != null && cached.configSet != null) {
            return cached.configSet.floorPrice;
        }
        return null;
    }
    //endregion

    //region 判断与查询
    public String getCountryCode() {
        return countryCode;
    }

    public boolean isEnabledFlag() {
        return hasFlag;
    }

    public boolean shouldSkipLoad() {
        if (skipLoad) {
            LogUtil.info(ErrorReporter.logTag, StringDecoder.decode(""));
            return true;
        }
        // Without the local mark, the cached configSet decides; no cache or configSet means
        // loading proceeds.
        AdConfig2 cached = AdConfigCache.loadAdShowRecordFromCache();
        if (cached != null && cached.configSet != null) {
            return cached.configSet.skipLoad;
        }
        return false;
    }

    /**
     * 缓存配置中的加载开关
     */
    public boolean isLoadEnabled() {
        AdConfig2 cached = AdConfigCache.loadAdShowRecordFromCache();
        if (cached != null && cached.configSet != null) {
            return cached.configSet.loadEnabled;
        }
        return false;
    }

    public static boolean isSwitchOn() {
        AdConfig2 cached = AdConfigCache.loadAdShowRecordFromCache();
        if (cached != null && cached.configSet != null) {
            return cached.configSet.switchOn;
        }
        return false;
    }

    /**
     * 判断广告位是否在广告配置的广告位列表中
     */
    public boolean containsPosId(String posId) {
        // Empty IDs and an absent or empty list both give false.
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        if (posIdList == null || posIdList.size() <= 0) {
            return false;
        }
        boolean contains = posIdList.contains(posId);
        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + posId + StringDecoder.decode("") + contains);
        return contains;
    }
    //endregion

    //region 竞价与配置增强功能
    public String getAppKey() {
        AdConfig2 cached = AdConfigCache.loadAdShowRecordFromCache();
        // Gives an empty string only when no config is cached; a cached config without an app key
        // gives null.
        return cached != null ? cached.appKey : "";
    }

    public int getBidType() {
        // While no bid type has been found, each call retries loadBidType.
        if (bidType == null) {
            loadBidType();
        }
        return bidType != null ? bidType : 1;
    }

    /**
     * 按时间段和上次请求时间决定是否请求广告配置
     */
    public void reportDailyIfNeeded() {
        // When ads are disabled in the cache or debug mode is on, the request is made without the
        // time checks below.
        if (!AdConfigCache.isAdEnabled() || SdkFacade.isDebugMode()) {
            requestConfig();
            return;
        }
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // On Oppo ROMs between 00:00 and 00:10 the request is skipped. Setting lastLoadTime to now
        // also stops maybeRefreshPosAds for 12 hours.
        if (RomUtils.isOppo() && hour == 0 && minute >= 0 && minute <= 10) {
            LogUtil.debug(null, StringDecoder.decode(""));
            lastLoadTime = SystemClock.elapsedRealtime();
            return;
        }
        // A stored wall-clock time under two hours old skips the request the same way. For
        // example, stored 1 hour ago skips, 3 hours ago requests, and 0 requests.
        long lastReportTime = KvStoreProvider.getStore(StringDecoder.decode("")).decodeLong(StringDecoder.decode(""));
        if (lastReportTime > 0 && System.currentTimeMillis() - lastReportTime < 2 * 60 * 60 * 1000L) {
            LogUtil.debug(null, StringDecoder.decode(""));
            lastLoadTime = SystemClock.elapsedRealtime();
            return;
        }
        requestConfig();
    }

    /**
     * 从 ConfigStore 读取竞价类型
     */
    private void loadBidType() {
        AdSourceIDConfig sourceConfig = ConfigManager2.getInstance().getConfig(StringDecoder.decode(""));
        // A missing source config leaves bidType as it was.
        if (sourceConfig != null) {
            bidType = sourceConfig.bidType;
        }
    }
    //endregion

    //region 位置与状态管理
    public String getPosAdId(String prodId) {
        try {
            // The read lock lets lookups run together while excluding the writes in handleList and
            // loadAssetMapping.
            configLock.readLock().lock();
            // The remote map is used whenever it has entries, else the local one. For example,
            // remote {p1→a9} maps p1 to a9, while an unknown or empty-valued p2 comes back as p2
            // itself.
            Map<String, String> mapToUse = assetPosMap;
            if (remotePosMap != null && !remotePosMap.isEmpty()) {
                mapToUse = remotePosMap;
            }
            if (mapToUse != null && mapToUse.containsKey(prodId)) {
                String result = mapToUse.get(prodId);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
            return prodId;
        } finally {
            configLock.readLock().unlock();
        }
    }

    /**
     * 是否存在对应的广告位 ID
     */
    public boolean hasPosAdId(String prodId) {
        try {
            configLock.readLock().lock();
            Map<String, String> mapToUse = assetPosMap;
            if (remotePosMap != null && !remotePosMap.isEmpty()) {
                mapToUse = remotePosMap;
            }
            if (mapToUse == null) {
                return false;
            }
            // Checks the key only, so a product mapped to an empty value counts here even though
            // getPosAdId returns the product ID for it.
            return mapToUse.containsKey(prodId);
        } finally {
            configLock.readLock().unlock();
        }
    }
    //endregion

    //region 广告源配置与清理
    /**
     * 获取广告位配置项
     */
    public AdConfig2.AdPositionItem getAdSourceConfig(int sourceIndex) {
        // An unknown index gets a fresh item with all fields 0, which is not stored in the map.
        if (adSourceConfigs.containsKey(sourceIndex)) {
            return adSourceConfigs.get(sourceIndex);
        }
        return AdConfig2.AdPositionItem.createDefault();
    }

    /**
     * 读取缓存的产品 ID 映射，没有缓存时在后台从 assets 加载
     */
    private void mergeCachedMapping() {
        Map<String, String> cached = AdConfigCache.loadStringMap();
        // Pairs persisted by the remote fetch are loaded into the local map at once. Without them
        // the asset file is parsed on a background thread, and lookups made before it finishes
        // return the product ID.
        if (cached != null && !cached.isEmpty()) {
            assetPosMap.putAll(cached);
        } else {
            BackgroundExecutor.execute(() -> loadAssetMapping());
        }
    }

    public void clearState() {
    }
    //endregion

    //region 生命周期方法
    // ---- 生命周期方法 ----
    public void initAdConfig() {
        ConfigManager2.重新加载配置();
        // The local mapping is loaded before any remote fetch so getPosAdId works in the meantime.
        mergeCachedMapping();
        if (SdkFacade.getConfig().isAdOn()) {
            // While SDK init is processing outside test mode, the remote mapping fetch runs after
            // 3 seconds; otherwise it waits for runPendingRefresh.
            if (SdkFacade.isInitProcessing() && !SdkFacade.getConfig().isTestMode()) {
                TaskExecutor.postDelayed(() -> fetchProdPosMapping(), 3000L);
            } else {
                pendingReport = true;
            }
        }
    }

    public void runPendingRefresh() {
        if (pendingReport) {
            // The flag is cleared before posting, so repeated calls run the fetch once.
            pendingReport = false;
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    refreshProdPosMapping(AdConfigManager2.this);
                }
            });
        }
    }

    /**
     * 加载远程产品 ID 映射
     */
    public static void refreshProdPosMapping(AdConfigManager2 instance) {
        instance.fetchProdPosMapping();
    }
    //endregion

    //region 其他工具方法
    public String getAdPlacementId() {
        AdConfig2 cached = AdConfigCache.loadAdShowRecordFromCache();
        return cached != null ? cached.adPlacementId : "";
    }

    /**
     * 设置上次请求时间并返回该值
     */
    public static long setLastRequestTime(AdConfigManager2 instance, long time) {
        instance.lastRequestTime = time;
        return time;
    }

    /**
     * 应用广告配置
     */
    public static void applyConfigStatic(AdConfigManager2 instance, AdConfig2 config) {
        instance.applyConfig(config);
    }

    public AdConfig2.PlacementConfig getPlacementConfig() {
        AdConfig2 cached = AdConfigCache.loadAdShowRecordFromCache();
        return cached != null ? cached.placementConfig : null;
    }
    //endregion

    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void requestWithDelay(int delaySeconds) {
        // Seconds become milliseconds, and the delayed call still goes through requestConfig's
        // in-flight check.
        TaskExecutor.postDelayed(this::requestConfig, delaySeconds * 1000L);
    }

    // 没有报价的广告源
    private final Set<String> priceMissingSources = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public void markPriceMissing(String source) {
        // Null sources are ignored; the concurrent set accepts additions from any thread.
        if (source != null) {
            priceMissingSources.add(source);
        }
    }
}
