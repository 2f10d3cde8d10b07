/*
 * Keeps process-wide static ad preload state and drives two flows through it. initialize, loadAd
 * and reportAdEvent schedule preloadAds. preloadAds runs on a background executor, where it stamps
 * lastSyncTime, logs the cache count and saves AdCacheStore. reportAdEvent schedules it only when
 * the last sync and now fall on different days. loadAds first checks isPositionEnabled against the
 * cached placement rules, then, under the loading flag, gathers matching loaders from four
 * AdCachePool factories into one map, and showLoaders starts a fresh AdLoadManager2 for each
 * loader that isLoaderAvailable accepts.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPreloader {

    // 日志 TAG
    public static final String logTag = StringDecoder.decode("");

    /**
     * Set with compareAndSet in loadAds so only one collection pass runs at a time; a concurrent
     * second call logs and returns at once instead of waiting.
     */
    private static final AtomicBoolean loading = new AtomicBoolean();

    public static String lastSource = "";
    public static String lastPlacement = "";
    /**
     * Written on the executor thread in preloadAds and read in checkIntervalAndPreload on the
     * caller's thread; volatile so the reader sees the latest stamp.
     */
    private static volatile long lastSyncTime = 0L;
    /**
     * Set by initialize and cleared by release; while clear, isReady reports false no matter how
     * many entries are cached.
     */
    private static volatile boolean initialized;

    /**
     * 首页预加载初始化
     */
    public static void initialize() {
        // Calls after the first do nothing until release clears the flag, so initialize schedules
        // at most one preload per cycle.
        if (initialized) {
            return;
        }
        initialized = true;
        preloadAds();
    }

    /**
     * 是否已有缓存广告可展示
     */
    public static boolean isReady() {
        // Needs both the flag and at least one cached entry; for example, a count of 0 right after
        // initialize still gives false.
        return initialized && AdCacheStore.getInstance().count() > 0;
    }

    public static void loadAd() {
        // Unlike initialize, this ignores the initialized flag and schedules a preload on every
        // call.
        preloadAds();
    }

    public static void release() {
        // Only the flag is cleared; cache contents and lastSyncTime stay as they are, so a later
        // initialize schedules a preload again.
        initialized = false;
    }

    /**
     * 广告事件上报
     * @param source 广告源信息
     * @param placement 对应的广告位
     * @param adType 广告类型
     */
    public static void reportAdEvent(
            final String source,
            final String placement,
            final String adType
    ) {
        // The event is recorded before the day check, so the record is in the store by the time
        // any scheduled save runs on the executor.
        AdCacheStore.getInstance().record(source, placement, adType);
        checkIntervalAndPreload();
    }

    /**
     * 判断广告是否已缓存
     * @param placement 对应的广告位
     * @param adType 广告类型
     */
    public static boolean isAdCached(final String placement, final String adType) {
        return AdCacheStore.getInstance().contains(placement, adType);
    }

    /**
     * 广告预加载
     */
    public static void preloadAds() {
        LogUtil.debug(logTag, StringDecoder.decode(""));
        // The work is queued, so the caller returns before lastSyncTime changes; the stamp is set
        // before the count is logged and the store saved.
        BackgroundExecutor.execute(() -> {
            lastSyncTime = ClockSource.now();
            logCacheSize();
            AdCacheStore.getInstance().save();
        });
    }

    /**
     * 缓存数量输出
     */
    private static void logCacheSize() {
        // Runs inside the executor task, so it reports the count before save is called.
        int cacheSize = AdCacheStore.getInstance().count();
        LogUtil.debug(logTag, StringDecoder.decode("") + cacheSize + StringDecoder.decode(""));
    }

    /**
     * 广告加载（预加载核心方法）
     * @param context 调用方的 Context
     * @param source 广告源信息
     * @param placement 对应的广告位
     * @param adType 广告类型
     * @param positionId 广告位 ID
     * @param locked 广告位是否被锁定
     */
    public static void loadAds(final Context context,
                               final String source,
                               final String placement,
                               final String adType,
                               final int positionId,
                               final boolean locked) {
        // The enabled check comes first, so a disabled position is logged only when its placement
        // is non-empty, and an empty placement returns silently either way.
        if (!isPositionEnabled(source, positionId, locked)) {
            if (!TextUtils.isEmpty(placement)) {
                LogUtil.debug(logTag, StringDecoder.decode("") + source + StringDecoder.decode("") + positionId + StringDecoder.decode("") + (locked? StringDecoder.decode(""):StringDecoder.decode("")) + StringDecoder.decode(""));
            }
            return;
        }

        if (TextUtils.isEmpty(placement)) {
            return;
        }

        LogUtil.debug(logTag, StringDecoder.decode("") + adType + StringDecoder.decode("") + placement);
        // Only the caller that flips false to true proceeds; the flag is set back to false after
        // showLoaders, so collection and launching both happen under it.
        if (loading.compareAndSet(false, true)) {
            ArrayMap<String, AdLoader> loaders = new ArrayMap<>();

            LogUtil.debug(logTag, StringDecoder.decode(""));
            // The factories are scanned in the order primary, secondary, tertiary, shared into one
            // map, so a later match with the same uid replaces an earlier one and the shared
            // factory wins on duplicate keys.
            collectLoaders(AdCachePool.getPrimaryFactory().getAllSets(), source, placement, adType, loaders, StringDecoder.decode(""));
            LogUtil.debug(logTag, StringDecoder.decode(""));
            collectLoaders(AdCachePool.getSecondaryFactory().getAllSets(), source, placement, adType, loaders, StringDecoder.decode(""));
            LogUtil.debug(logTag, StringDecoder.decode(""));
            collectLoaders(AdCachePool.getTertiaryFactory().getAllSets(), source, placement, adType, loaders, StringDecoder.decode(""));
            LogUtil.debug(logTag, StringDecoder.decode(""));
            collectLoaders(AdCachePool.getSharedFactory().getAllSets(), source, placement, adType, loaders, StringDecoder.decode(""));

            showLoaders(context, loaders);
            loading.set(false);
            LogUtil.debug(logTag, StringDecoder.decode(""));
        } else {
            LogUtil.debug(logTag, StringDecoder.decode(""));
        }
    }

    /**
     * 判断广告追踪器是否可用
     */
    private static boolean isLoaderAvailable(AdLoader loader) {
        // Rejects at the first failing check, in this order: a closed or suspended manager,
        // isBit256Set true, a tertiary entry for the bid token or position id, a not-ready
        // callback together with a secondary loader for the state code, a primary loader for state
        // name, position id and bid token, or a shared entry for the request count text.
        if (loader == null || loader.getAdManager() == null) {
            return false;
        }
        AdLoadManager2 mgr = loader.getAdManager();
        if (mgr.isClosed()) {
            LogUtil.info(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode(""));
            return false;
        }
        if (mgr.isSuspended()) {
            LogUtil.info(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode(""));
            return false;
        }
        if (mgr.isBit256Set()) {
            LogUtil.info(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode(""));
            return false;
        }
        if (AdCachePool.getTertiaryFactory().getLoader(mgr.getBidTokenOrPositionId()) != null) {
            LogUtil.info(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode(""));
            return false;
        }
        // A null callback counts as not ready; a ready callback skips the secondary-factory lookup
        // entirely.
        boolean isCallbackValid = (mgr.getAdCallback() != null && mgr.getAdCallback().isReady());
        if (!isCallbackValid && AdCachePool.getSecondaryFactory().obtainLoader(mgr.getStateCode(), null, true, false) != null) {
            LogUtil.info(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode(""));
            return false;
        }
        if (AdCachePool.getPrimaryFactory().getLoader(mgr.getStateName(), mgr.getPositionId(), mgr.getBidToken(), true) != null) {
            LogUtil.info(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode(""));
            return false;
        }
        if (AdCachePool.getSharedFactory().get(mgr.getRequestCountText()) != null) {
            LogUtil.info(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    /**
     * 批量启动预加载任务并输出
     * @param context 调用方的 Context
     * @param loaders 需启动的广告任务集合
     */
    private static void showLoaders(Context context, ArrayMap<String, AdLoader> loaders) {
        // A null or empty map returns without the "nothing launched" log.
        if (loaders == null || loaders.isEmpty()) {
            return;
        }
        boolean launched = false;
        for (String uid : loaders.keySet()) {
            AdLoader loader = loaders.get(uid);
            if (loader == null) {
                continue;
            }
            // launched stays false when every entry is null or rejected, and only then is the
            // final log written.
            if (isLoaderAvailable(loader)) {
                launched = true;
                launchLoader(context, loader);
            }
        }

        if (!launched) {
            // 没有启动预加载任务
            LogUtil.debug(logTag, StringDecoder.decode(""));
        }
    }

    /**
     * 收集匹配的广告加载器
     * @param loaderSets 现有的广告追踪器对象列表
     * @param source 广告源信息
     * @param placement 发起预加载的目标广告位 placement
     * @param adType 广告格式
     * @param loaders 最终启动预加载的广告任务集合
     * @param adStatus 日志中使用的来源标签
     */
    private static void collectLoaders(Collection<? extends SortedSet<LoaderEntry>> loaderSets,
                                       String source,
                                       String placement,
                                       String adType,
                                       ArrayMap<String, AdLoader> loaders,
                                       String adStatus) {
        // adStatus only labels log lines and plays no part in matching.
        if (loaderSets == null || loaderSets.isEmpty()) {
            LogUtil.info(logTag, StringDecoder.decode("") + adStatus + StringDecoder.decode(""));
            return;
        }
        boolean collected = false;
        for (SortedSet<LoaderEntry> set : loaderSets) {
            if (set == null) {
                continue;
            }
            for (LoaderEntry entry : set) {
                if (entry == null || entry.loader == null) {
                    continue;
                }
                AdLoader loader = entry.loader;
                // String.valueOf turns the loader's type into text so it can be compared with
                // adType; a type of 3 matches adType "3".
                String type = String.valueOf(loader.getAdType());
                String name = loader.getPositionId();
                // A loader matches only when source name, type text and position id all equal the
                // arguments; source and placement are non-empty here because loadAds returned
                // early otherwise.
                if (source.equals(loader.getSourceName())
                        && adType.equals(type)
                        && placement.equals(name)
                ) {
                    String uid;
                    // The key falls back to the position id when the ad id is empty, so loaders on
                    // one position with no ad id collapse into one map entry.
                    if (TextUtils.isEmpty(loader.getAdId())) {
                        uid = loader.getPositionId();
                    } else {
                        uid = loader.getAdId();
                    }
                    LogUtil.warn(logTag, StringDecoder.decode("") + adStatus + StringDecoder.decode("") + uid + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + name);
                    // Every match is marked active with load state 8 before isLoaderAvailable
                    // runs, so a loader later rejected in showLoaders keeps these values.
                    loader.active = true;
                    loader.setLoadState(8);
                    loaders.put(uid, loader);
                    collected = true;
                }
            }
        }
        if (!collected) {
            LogUtil.debug(logTag, StringDecoder.decode("") + adStatus + StringDecoder.decode("") + placement + StringDecoder.decode(""));
        }
    }

    /**
     * 启动预加载任务
     * @param context 调用方的 Context
     * @param loader 需启动的广告追踪器
     */
    private static void launchLoader(Context context, AdLoader loader) {
        // A null context or loader returns before the log line, so nothing records the skipped
        // launch.
        if (context == null || loader == null) {
            return;
        }
        LogUtil.info(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
        AdEventInfo adInfo;
        // A new AdEventInfo is built from the position id alone and wrapped in a new
        // AdLoadManager2; the loader's own manager is not used here, and applyLoadFlagsMax is
        // called on the new one.
        adInfo = new AdEventInfo(loader.getPositionId());

        AdLoadManager2 mgr = new AdLoadManager2(context, adInfo);
        mgr.applyLoadFlagsMax();
    }

    /**
     * 判断目标广告位是否支持预加载
     * @param source 广告源信息
     * @param positionId 广告位 ID
     * @param locked 广告位是否被锁定
     */
    public static boolean isPositionEnabled(String source, int positionId, boolean locked) {
        // An empty source or a non-positive id is rejected without reading the cached config.
        if (TextUtils.isEmpty(source) || positionId <= 0) {
            return false;
        }
        AdConfig2 conf = AdConfigCache.loadAdShowRecordFromCache();
        if (conf == null) {
            return false;
        }
        List<AdConfig2.PlacementRule> rules;
        if (conf.configSet != null) {
            rules = conf.configSet.placementRules;
        } else {
            rules = null;
        }
        // Rules are scanned in list order, and the first whose positionName equals source and
        // whose positionIds holds the id decides: locked positions take its allowed flag, unlocked
        // ones get true. With one rule for source listing ids 5 and 7 with allowed false, (5,
        // unlocked) is true, (5, locked) is false and 6 is false.
        if (rules != null && rules.size() > 0) {
            for (AdConfig2.PlacementRule rule : rules) {
                if (source.equals(rule.positionName)) {
                    List<Integer> idList = rule.positionIds;
                    // contains boxes the int to Integer, so the lookup compares by value against
                    // the list.
                    if (idList != null && idList.contains(positionId)) {
                        if (locked) {
                            return rule.allowed;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 时间校验未通过时重新预加载
    private static void checkIntervalAndPreload() {
        // A preload is scheduled only when ClockSource.isSameDay reports false for lastSyncTime
        // and now; further reports on the same day schedule nothing.
        long now = ClockSource.now();
        boolean significantElapsed = ClockSource.isSameDay(lastSyncTime, now);
        if (!significantElapsed) {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            preloadAds();
        }
    }
}
