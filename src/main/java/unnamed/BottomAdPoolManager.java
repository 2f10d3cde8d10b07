/*
 * Keeps a background pool of preloaded ads topped up for each ad position type and decides whether
 * a position may show ads from a given source. A config update sets bottomConfig and the set of
 * position types. A refresh then merges the success and error pool items into one list and loads
 * them one at a time, each load callback continuing with what is left. When the list runs out,
 * every position type is checked against its minimum cache count. Any shortfall schedules a
 * delayed retry that goes back through the config request and refresh, up to maxRetryCount
 * attempts.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告池管理器
 * 负责广告预加载及统计管理
 */
public class BottomAdPoolManager {
    /**
     * Log tag used for every message this class writes.
     */
    private static final String TAG = 
        StringDecoder.decode("");

    /**
     * Serves as the starting retry limit and as the margin added to each position's minimum cache
     * count when the retry limit is raised.
     */
    public static final int FALLBACK_COUNT = 2;

    private static final int DEFAULT_MIN_CACHE_COUNT = 2;

    // 重试间隔
    private static final int RETRY_TIMEOUT_MS = 30 * 1000;

    // 广告配置
    private BottomAdPoolConfig bottomConfig;
    // 是否有等待中的重试任务
    private boolean retryPending = false;
    // 重试次数
    private final AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * Guards loadCounts; both counters read and write it only while holding this lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Position types taken from the success pool configs only, rebuilt on each config update;
     * error-only types are not in it, so checkAndLoadPositions never checks them.
     */
    private final Set<Integer> positionTypes = new HashSet<>();
    /**
     * Only ever raised, never lowered, so a later config with smaller minimums keeps the higher
     * retry limit.
     */
    private int maxRetryCount = FALLBACK_COUNT;

    /**
     * Loads currently in flight per position type, keyed by the type's decimal string; incremented
     * before a load starts and decremented in its callback.
     */
    private final Map<String, Integer> loadCounts = new HashMap<>();
    /**
     * Set true when a loading pass starts and false only when its item list has drained, so
     * refreshPool refuses to start a second pass meanwhile.
     */
    private final AtomicBoolean poolReady = new AtomicBoolean(false);

    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();
    private BottomAdPoolManager() {}

    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null config is ignored and keeps the previous one; otherwise the position types are
     * rebuilt from the new success pool configs.
     */
    public void updateConfig(BottomAdPoolConfig config) {
        if(config == null) {
            return;
        }
        this.bottomConfig = config;
        LogUtil.debug(TAG, 
            StringDecoder.decode(""));
        updatePositionTypes(config);
    }

    /**
     * Besides replacing the config, this raises maxRetryCount to the largest minCacheCount plus 2
     * over all position types. For example, minimums of 1 and 3 give max(2, 3, 5) = 5.
     */
    public void updateHighEcpmConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        if(highEcpmPositionConfigBean == null){
            return;
        }
        bottomConfig = new BottomAdPoolConfig(highEcpmPositionConfigBean.bottomAdPoolConfigs, highEcpmPositionConfigBean.errorBottomAdPoolConfigs);
        LogUtil.debug(TAG, 
            StringDecoder.decode(""));
        updatePositionTypes(bottomConfig);
        // Runs after updatePositionTypes so the loop sees the new types, and getMinCacheCount
        // reads the bottomConfig just assigned.
        for (Integer positionType : positionTypes) {
            int minCacheCount = getMinCacheCount(positionType);
            int count = minCacheCount + FALLBACK_COUNT;
            maxRetryCount = Math.max(maxRetryCount, count);
        }
    }

    /**
     * When the stored high-ECPM config is reported expired, it is refreshed first; otherwise the
     * pool refresh runs at once.
     */
    public void requestHighEcpmConfig() {
        if (isHighEcpmEnabled()) {
            LogUtil.warn(
                TAG, 
                StringDecoder.decode("")
            );
            // 请求高ECPM配置
            HighEcpmAdCache.getInstance().refreshConfig(
                new ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                    // Failure and success both end in refreshPool, so a failed config request
                    // still refills the pool from the current bottomConfig.
                    @Override
                    public void onFail(String message) {
                        refreshPool();
                    }

                    @Override
                    public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                        handleConfigList(result);
                    }

                    // The received list is not applied to bottomConfig here; only a pool refresh
                    // is triggered.
                    protected void handleConfigList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                        refreshPool();
                    }
                }
            );
        } else {
            refreshPool();
        }
    }

    public void refreshPool() {
        // Three guards run in order: no config yet, a pass already running, or a retry still
        // waiting. Each of them leaves the call a no-op.
        if (bottomConfig == null) {
            LogUtil.warn(
                TAG, 
                StringDecoder.decode("")
            );
            return;
        }
        // 检查广告池是否正在加载
        if (isPoolReady()) {
            LogUtil.warn(
                TAG, 
                StringDecoder.decode("")
            );
            return;
        }
        // 检查是否有等待中的重试任务
        if(isRetryPending()) {
            LogUtil.warn(
                TAG, 
                StringDecoder.decode("")
            );
            return;
        }
        // Success items come before error items, so the pass handles all success positions first.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergeConfigItems = mergeConfigItems(bottomConfig);
        if( !mergeConfigItems.isEmpty() ) {
            startLoading(mergeConfigItems);
        } else {
            LogUtil.warn(
                TAG, 
                StringDecoder.decode("")
            );
        }
    }

    /**
     * Returns true unless a position rule for the item's type lists exceptSourceId. A missing
     * item, missing config or empty rule list also allows the position.
     */
    public boolean isPositionAllowed(String exceptSourceId, PositionConfigBean bottomAdPoolConfigItem) {
        AdConfig2 adConfig = AdConfigCache.loadAdShowRecordFromCache();
        if(bottomAdPoolConfigItem == null || adConfig == null || adConfig.positionRules == null || adConfig.positionRules.size() == 0) {
            LogUtil.warn(
                TAG, 
                StringDecoder.decode("")
            );
            return true;
        }

        // In debug mode all rules are written to the log before matching; this does not affect the
        // result.
        if (SdkFacade.isDebugMode()) {
            StringBuilder sb = new StringBuilder();
            sb.append(
                StringDecoder.decode("")
            );
            List<AdConfig2.PositionRule> positionRules = adConfig.positionRules;
            for (AdConfig2.PositionRule positionRule : positionRules) {
                sb.append(
                    StringDecoder.decode("")
                );
                sb.append(positionRule.positionType);
                sb.append(StringDecoder.decode(""));
                if(positionRule.sourceIds != null){
                    for (String sourceId : positionRule.sourceIds) {
                        sb.append(sourceId).append(StringDecoder.decode(""));
                    }
                }
                sb.append(
                    StringDecoder.decode("")
                );
            }
            LogUtil.debug(TAG,  sb.toString());
        }

        int adPositionType = bottomAdPoolConfigItem.getAdPositionType();

        List<AdConfig2.PositionRule> positionRules = adConfig.positionRules;

        // Only the first rule whose positionType matches is used; later rules for the same type
        // are ignored.
        for (AdConfig2.PositionRule positionRule : positionRules) {
            if(adPositionType == positionRule.positionType) {
                if(positionRule.sourceIds == null || positionRule.sourceIds.isEmpty()) {
                    LogUtil.debug(TAG, 
                        StringDecoder.decode("") 
                        + adPositionType + 
                        StringDecoder.decode("")
                    );
                    return true;
                }

                // For example, with sourceIds [a, b], source b gives false and source c gives
                // true.
                boolean canShow = !positionRule.sourceIds.contains(exceptSourceId);

                LogUtil.debug(TAG, 
                    StringDecoder.decode("")
                     + exceptSourceId + 
                    StringDecoder.decode("")
                     + adPositionType + 
                    StringDecoder.decode("") 
                     + canShow);

                return canShow;
            }
        }

        LogUtil.debug(TAG, 
            StringDecoder.decode("")
                 + adPositionType + 
                StringDecoder.decode("")
        );
        // A type with no matching rule is allowed.
        return true;
    }

    private boolean isHighEcpmEnabled() {
        // True when HighEcpmAdCache reports the stored high-ECPM config as expired, which makes
        // requestHighEcpmConfig fetch a new one.
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = AdConfigCache.loadHighEcpmConfig();
        return HighEcpmAdCache.getInstance().isConfigExpired(highEcpmPositionConfigBean);
    }

    private void updatePositionTypes(BottomAdPoolConfig config) {
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        // Cleared first so types from the previous config do not linger; a null poolConfigs leaves
        // the set empty.
        positionTypes.clear();
        if(poolConfigs != null) {
            for (PositionConfigBean positionConfigBean : poolConfigs) {
                int adPositionType = positionConfigBean.getAdPositionType();
                positionTypes.add(adPositionType);
                LogUtil.debug(TAG,  StringDecoder.decode("") + adPositionType);
            }
        }
    }

    // 合并广告池配置
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergeConfigItems(BottomAdPoolConfig config) {
        // A fresh mutable list is needed because loadPoolItem removes items from it as the pass
        // advances.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = new LinkedList<>();

        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;

        if(poolConfigs!= null && !poolConfigs.isEmpty()) {
            items.addAll(poolConfigs);
        }

        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs = config.errorPoolConfigs;
        if(errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            items.addAll(errorPoolConfigs);
        }

        return items;
    }


    // 检查并加载广告池
    private void checkAndLoadPositions() {
        LogUtil.debug(TAG, 
            StringDecoder.decode("")
        );

        boolean anyPositionNeedsLoad = false;

        // Every type is checked, not stopping at the first shortfall, so each gets its count
        // logged.
        for (Integer posType : positionTypes) {
            if (shouldLoadPosition(posType)) {
                anyPositionNeedsLoad = true;
            }
        }

        // Any type still below its minimum uses up one retry attempt; when all are satisfied, the
        // attempt counter restarts at zero.
        if (anyPositionNeedsLoad) {
            scheduleRetry();
        } else {
            LogUtil.info(TAG, 
                StringDecoder.decode("")
            );
            retryCount.set(0);
        }
    }

    // 开始加载广告池中的广告
    private void startLoading(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
        // An empty list ends the pass: poolReady is cleared before checkAndLoadPositions so that a
        // later retry can start a new refresh.
        if (items == null || items.isEmpty()) {
            poolReady.set(false);
            LogUtil.debug(TAG, 
                StringDecoder.decode("")
            );
            checkAndLoadPositions();
            return;
        }
        // Marked ready before the first load so a concurrent refreshPool sees the pass running.
        poolReady.set(true);
        loadPoolItem(items);
    }

    private void loadPoolItem(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
        // Always takes the head item; the list must be non-empty, which startLoading guarantees.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem poolItem = items.get(0);
        int positionType = poolItem.getAdPositionType();
        String positionId = poolItem.getAdPoolId();
        LogUtil.debug(TAG, 
            StringDecoder.decode("")
                + positionId + 
            StringDecoder.decode("") 
                 + positionType);

        // Same key format that isPoolFull and decrementCount use for loadCounts.
        String idKey = String.valueOf(positionType);
        boolean shouldLoad = shouldLoadPosition(positionType);
        // Loads only when the cached count is below the minimum and in-flight loads have not
        // reached it. For example, min 3, cached 1, in flight 2 loads; in flight 3 skips.
        if(shouldLoad && !isPoolFull(idKey, positionType)) {
            // Counted before the load starts so a second item of the same type sees it as in
            // flight.
            incrementLoadCount(idKey);
            // 加载广告
            AdEventInfo adEventInfo = new AdEventInfo(positionId);
            AdLoadManager2 loaderManager = new AdLoadManager2(
                SdkFacade.getAppContext(), adEventInfo, new AdContainer(),
                new AdCallback5() {
                    @Override
                    public void onAdLoaded() {
                        AdCallback5.super.onAdLoaded();
                        // Released on both success and failure, so the in-flight count matches
                        // loads that have not yet reported back.
                        releaseLoadCount(BottomAdPoolManager.this, idKey);
                        LogUtil.info(
                            StringDecoder.decode(""), 
                            StringDecoder.decode("")
                            + positionId + 
                            StringDecoder.decode("") 
                            + positionType
                        );
                        // Each callback continues the same list, so loads run one after another
                        // rather than in parallel.
                        loadItems(BottomAdPoolManager.this, items);
                    }
                    @Override
                    public void onAdFailed(String error) {
                        AdCallback5.super.onAdFailed(error);
                        releaseLoadCount(BottomAdPoolManager.this, idKey);
                        LogUtil.info(
                            StringDecoder.decode(""), 
                            StringDecoder.decode("")
                            + positionId + 
                            StringDecoder.decode("") 
                            + positionType
                        );
                        loadItems(BottomAdPoolManager.this, items);
                    }
                }
            );
            loaderManager.setCallback(new AdListener(poolItem));
            // The head item is removed here so that the continuation in the callback moves on to
            // the next item.
            items.remove(poolItem);
            LogUtil.info(TAG, 
                StringDecoder.decode("")
                + positionId + 
                StringDecoder.decode("") 
                + positionType);
        } else {
            String hint = StringDecoder.decode(!shouldLoad ? "" : "");
            LogUtil.info(TAG, 
                StringDecoder.decode("")
                + hint +
                StringDecoder.decode("")
                + positionId + 
                StringDecoder.decode("") 
                + positionType
            );
            // A skipped item is removed and the next one tried at once; each skip adds a nested
            // call, so a long run of skips deepens the stack.
            items.remove(poolItem);
            startLoading(items);
        }
    }

    // 判断广告池数量是否达到最小缓存广告数量
    private boolean isPoolFull(String idStr, int positionType) {
        lock.readLock().lock();
        try {
            // A type with no entry counts as zero loads in flight.
            Integer currentCount = loadCounts.get(idStr);
            int liveCount = (currentCount != null ? currentCount : 0);
            int minCacheCount = getMinCacheCount(positionType);
            return liveCount >= minCacheCount;
        } finally {
            lock.readLock().unlock();
        }
    }

    // 缓存广告数量低于最小缓存广告数量时需要加载
    private boolean shouldLoadPosition(int adPositionType) {
        // Compares ads already held in the shared cache pool, not loads in flight, against the
        // minimum.
        int adCount = getAdCount(adPositionType);
        int minCacheCount = getMinCacheCount(adPositionType);
        boolean shouldLoad = adCount < minCacheCount;
        LogUtil.debug(TAG, 
            StringDecoder.decode("")
                + adPositionType
                + StringDecoder.decode("")
                + adCount
                + StringDecoder.decode("")
                + minCacheCount
                + StringDecoder.decode("")
                + shouldLoad
        );
        return shouldLoad;
    }

    /**
     * Success configs win: their minCacheCount for the first matching type is returned. A type
     * found only in the error configs, or not at all, gets 0, so any non-negative cached count
     * never triggers a load for it.
     */
    private int getMinCacheCount(int adPositionType) {
        if (bottomConfig != null) {
            List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> poolConfigs = bottomConfig.poolConfigs;
            if (poolConfigs != null) {
                for (HighEcpmPositionConfigBean.SuccessPositionConfigItem item : poolConfigs) {
                    if(adPositionType == item.getAdPositionType()) {
                        int minCacheAdCount = item.minCacheCount;
                        LogUtil.debug(TAG, 
                            StringDecoder.decode("")
                                + adPositionType
                                + StringDecoder.decode("")
                                + minCacheAdCount
                        );
                        return minCacheAdCount;
                    }
                }
            }
        }

        if (bottomConfig != null) {
            List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs = bottomConfig.errorPoolConfigs;
            if (errorPoolConfigs != null) {
                for (HighEcpmPositionConfigBean.ErrorPositionConfigItem item : errorPoolConfigs) {
                    if (adPositionType == item.getAdPositionType()) {
                        LogUtil.warn(TAG, 
                            StringDecoder.decode("")
                                + item.getAdPoolId() + 
                            StringDecoder.decode("")
                                + item.errorMsg + 
                            StringDecoder.decode("")
                        );
                        return 0;
                    }
                }
            }
        }
        LogUtil.debug(TAG, 
            StringDecoder.decode("")
                + adPositionType + 
                StringDecoder.decode("")
        );
        return 0;
    }

    // 安排重试任务，延迟30秒后执行
    private void scheduleRetry() {
        // The counter is bumped before the check, so with maxRetryCount 2 the first shortfall
        // schedules a retry and the second gives up.
        int newRetryCount = retryCount.incrementAndGet();
        if (newRetryCount >= maxRetryCount) {
            LogUtil.warn(TAG, 
                StringDecoder.decode("")
                + maxRetryCount 
                + StringDecoder.decode("")
            );
            // Giving up resets the counter, so a later pass starts again with a full set of
            // attempts.
            retryCount.set(0);
        } else {
            // The retry runs after 30 seconds through onRetryTimeout.
            delayRetry(RETRY_TIMEOUT_MS);
            LogUtil.debug(TAG, 
                StringDecoder.decode("")
                + newRetryCount 
                + StringDecoder.decode("") 
                + maxRetryCount);
        }
    }

    // 重试超时后的回调方法
    private void onRetryTimeout() {
        // Cleared before requestHighEcpmConfig so that refreshPool does not reject its own retry
        // as still pending.
        retryPending = false;
        LogUtil.debug(TAG, 
            StringDecoder.decode("") 
        );
        // 请求高ECPM配置
        requestHighEcpmConfig();
    }

    /**
     * Lets the anonymous load callback release a count through the enclosing manager.
     */
    public static void releaseLoadCount(BottomAdPoolManager manager, String idStr) {
        manager.decrementCount(idStr);
    }

    /**
     * Lets the load callback continue the pass with the remaining items.
     */
    public static void loadItems(BottomAdPoolManager manager, List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
        manager.startLoading(items);
    }


    // 检查广告缓存池中的广告数量
    private int getAdCount(int adPositionType) {
        // Asks the shared cache pool for the ad count stored under the type's decimal string.
        return AdCachePool.getSharedFactory().getPriority(String.valueOf(adPositionType),  false);
    }

    // 判断广告池是否正在加载
    private boolean isPoolReady() {
        return poolReady.get();
    }

    // 判断是否有重试任务等待执行
    private boolean isRetryPending() {
        return retryPending;
    }

    // 延迟重试
    private void delayRetry(long delayMillis) {
        // Set before the task is scheduled so that refreshPool calls in between are rejected.
        retryPending = true;
        TaskExecutor.runDelayed(this::onRetryTimeout, delayMillis);
        LogUtil.debug(TAG, 
            StringDecoder.decode("") 
                + (delayMillis / 1000)
                + StringDecoder.decode("")
        );
    }

    // 加载计数
    private void incrementLoadCount(String idStr) {
        lock.writeLock().lock();
        try {
            Integer current = loadCounts.get(idStr);
            // The first load for a key stores 1.
            int next = (current != null) ? current + 1 : 1;
            loadCounts.put(idStr, next);
        } finally {
            lock.writeLock().unlock();
        }
    }

    // 减少加载计数
    private void decrementCount(String idStr) {
        lock.writeLock().lock();
        try {
            // Called only after incrementLoadCount for the same key, since the stored value is
            // unboxed directly.
            int current = loadCounts.get(idStr);
            // Floored at zero so extra releases cannot drive the count negative.
            int next = Math.max(0, current - 1);
            loadCounts.put(idStr, next);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
