/*
 * Keeps a warm cache of ad loaders for high-eCPM positions. prefetch gets the position config,
 * either from the local cache or from the server, and drops positions whose cache already meets
 * minCacheCount. It then starts loads for the first count queued items, and each finished load
 * pulls the next item off the queue. loadingKeys, guarded by the read-write lock, stops two loads
 * of the same position type from running at once. After each load, scheduleLoad checks the cache
 * again and, if it is still short, posts a delayed retry whose delay grows with the retry count;
 * the type stays in activeKeys until that retry runs. When the queue is empty and nothing is
 * loading, the loading flag is cleared and PreloadManager is initialized; loadPosition,
 * reloadPosition and onPositionRequest load single positions, and isSourceAllowed filters ad
 * sources by per-position block lists.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 高eCPM 广告预热及缓存管理类。
 * <p>
 * 该类负责管理广告预热流程，包括广告配置拉取、缓存加载状态管理、
 * 重试机制以及广告渠道过滤等。
 * <p>
 * 通过 Holder 提供单例。
 */
public final class HighEcpmAdCache {

    /**
     * 日志标志
     */
    private static final String TAG = StringDecoder.decode("");

    /**
     * 上次填充（加载）时间戳
     */
    private long lastLoadTime;

    /**
     * 上次请求（或拉取）广告配置时间戳
     */
    private long lastRequestTime;

    /**
     * 上次成功刷新高 eCPM 广告配置的时间戳，用于判断配置是否过期
     */
    private long lastSuccessTime;

    /**
     * 待加载的高 eCPM 广告配置项队列。
     * 通常包含需要预热缓存的广告位信息。
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();

    /**
     * 正在加载中的广告位类型
     */
    private final Set<String> loadingKeys = new HashSet<>();

    /**
     * 标识广告缓存重试次数
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();

    /**
     * 已安排延迟重试的广告位类型，不会再被重复调度
     */
    private final Set<String> activeKeys = Collections.synchronizedSet(new HashSet<>());

    /**
     * 读写锁，用于控制 loading key 的线程安全访问
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 事件监听器列表，用于通知广告状态变化
     */
    private final List<EventListener<AdSourceInfo>> listeners = new ArrayList<>();

    /**
     * 预热锁，标识缓存是否正在预热加载中
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * 标记广告位类型为加载中
     */
    private void addLoadingKey(String positionType) {
        // The write lock is needed because loadingKeys is a plain HashSet that ad callbacks also
        // read through hasLoadingKey and hasLoadingKeys under the read lock.
        lock.writeLock().lock();
        try {
            loadingKeys.add(positionType);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 初始化广告缓存重试次数
     *
     * @param positionType 广告位类型
     */
    private void initRetryCount(String positionType) {
        // Makes sure the key maps to a non-null number, so getRetryCount can unbox it; an existing
        // non-null count is kept as it is.
        if (retryCounts.containsKey(positionType)) {
            if (retryCounts.get(positionType) == null) {
                retryCounts.put(positionType, 0);
            }
        } else {
            retryCounts.put(positionType, 0);
        }
    }

    /**
     * 获取单例实例
     */
    public static HighEcpmAdCache getInstance() {
        // Holder's static field is created once, during class initialization, the first time
        // Holder is used, so every caller gets the same object.
        return Holder.getInstance();
    }

    /**
     * 加载指定广告配置项的广告数据。
     * 该方法会根据给定的广告位配置加载广告，并通过回调更新相关状态。
     * 如果该广告位已经在加载中，将不会重复加载。
     *
     * @param configItem 高 eCPM 广告位配置项，包含广告位类型和广告池 ID
     */
    private void loadAd(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem) {
        // 获取广告位类型
        String type = String.valueOf(configItem.getAdPositionType());
        // 获取广告池 ID
        String poolId = configItem.getAdPoolId();
        // 检查当前是否已有相同类型的广告缓存请求
        if (hasLoadingKey(type)) {
            // A load for this position type is still running, so this request is dropped rather
            // than queued; that load's own callback will still call scheduleLoad for the type.
            LogUtil.info(TAG, StringDecoder.decode("") + type + StringDecoder.decode("") + poolId);
            // 若仍在加载中，则不重复提交
            return;
        }

        // 构建广告请求信息
        AdEventInfo adInfo = new AdEventInfo(poolId);
        // 初始化广告加载器
        AdLoadManager2 loader = new AdLoadManager2(SdkFacade.getAppContext(), adInfo, null);

        // 设置加载回调监听器
        loader.addListener(new AdCallback5() {
            /**
             * 广告加载成功后的处理逻辑
             */
            @Override
            public void onAdLoaded() {
                // The key is removed first so that a retry or a new request for the same type can
                // start. Passing true to scheduleLoad resets the retry count to 0, so any retry
                // after a success waits only minDuration.
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + poolId);
                // 移除加载标记
                removeLoadingKey(type);

                // 通知监听器广告数据状态
                notifyListeners(loader.getAdData2(), configItem.getAdPositionType());
                // 缓存不足时安排重试
                scheduleLoad(true, type, configItem);
            }

            @Override
            public void onAdFailed(String errCode) {
                // On failure the stored retry count is kept, so the next retry uses count + 1 and
                // its delay moves a step closer to maxDuration.
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + poolId);

                // 移除加载标记
                removeLoadingKey(type);
                // 缓存不足时安排重试
                scheduleLoad(false, type, configItem);
            }
        });

        // configureEcpmPosition receives the request and load timestamps recorded by the most
        // recent fetchConfig or refreshConfig; the type is marked as loading only after this call
        // returns.
        LogUtil.info(TAG, StringDecoder.decode("") + poolId);
        // 配置 eCPM 广告位并传入请求时间与加载时间
        loader.configureEcpmPosition(configItem, lastRequestTime, lastLoadTime);
        // 添加加载标记，防止重复请求
        addLoadingKey(type);
    }

    /**
     * 加载下一个待处理的广告配置项。
     * 如果待处理队列为空且没有加载中的广告位，则释放预热锁并通知预加载管理器初始化。
     */
    private void loadNextPending() {
        // Always takes index 0, because loadPendingItem removes the item it handles; repeated
        // calls therefore walk the queue from front to back.
        if (!pendingItems.isEmpty()) {
            // 加载队列中的第一个配置项
            loadPendingItem(pendingItems.get(0));
        } else if (!hasLoadingKeys()) {
            // 队列为空且无加载任务时，释放预热锁并初始化预加载管理器
            LogUtil.debug(TAG, StringDecoder.decode(""));
            // Reached only when the queue is empty and no type is loading, so the last load to
            // finish ends the warm-up. compareAndSet does nothing if the flag is already false.
            loading.compareAndSet(true, false);
            // PreloadManager is initialized only after the high-eCPM warm-up has ended or had
            // nothing to load.
            PreloadManager.getInstance().initialize();
        }
    }

    /**
     * 从配置 Bean 中收集所有广告位配置项。
     * 包括成功池和错误池的广告位配置。
     *
     * @param configBean 高 eCPM 广告配置Bean
     * @return 配置项列表
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean configBean) {
        // Success-pool items come before error-pool items, and null or empty lists are skipped, so
        // the result can be empty but is never null; callers may modify it freely because it is a
        // new list.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = new ArrayList<>();
        // 添加成功池的广告位配置
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems = configBean.poolConfigs;
        if (successItems != null && !successItems.isEmpty()) {
            items.addAll(successItems);
        }
        // 添加错误池的广告位配置
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems = configBean.errorPoolConfigs;
        if (errorItems != null && !errorItems.isEmpty()) {
            items.addAll(errorItems);
        }
        return items;
    }

    /**
     * 加载待处理队列中的广告配置项，并将其移出队列。
     * 如果该广告位已经在加载中，则直接移出队列并继续处理下一项。
     *
     * @param configItem 高 eCPM 广告位配置项，包含广告位类型和广告池 ID
     */
    private void loadPendingItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem configItem) {
        String type = String.valueOf(configItem.getAdPositionType());
        String poolId = configItem.getAdPoolId();
        // An item whose type is already loading is removed from the queue, not kept, and the next
        // item is tried at once. If N queued items are all already loading, this recurses N levels
        // deep.
        if (hasLoadingKey(type)) {
            LogUtil.info(TAG, StringDecoder.decode("") + type + StringDecoder.decode("") + poolId);
            pendingItems.remove(configItem);
            loadNextPending();
            return;
        }
        AdEventInfo adInfo = new AdEventInfo(poolId);
        // Unlike loadAd, this loader is given a new AdContainer and an explicit ad unit id built
        // from the pool id.
        AdLoadManager2 loader = new AdLoadManager2(SdkFacade.getAppContext(), adInfo, new AdContainer());
        loader.addListener(new AdCallback5() {
            @Override
            public void onAdLoaded() {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + poolId);
                // Each finished load starts at most one new queued item, through loadNextPending,
                // before listeners are notified. The number of queued loads running at once
                // therefore never grows beyond the count that runBatch started.
                removeLoadingKey(type);
                loadNextPending();

                // 通知监听器广告数据状态
                notifyListeners(loader.getAdData2(), configItem.getAdPositionType());
                // 缓存不足时安排重试
                scheduleLoad(true, type, configItem);
            }

            @Override
            public void onAdFailed(String errCode) {
                LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + poolId);
                removeLoadingKey(type);
                loadNextPending();
                // A retry is scheduled only when the item has ad or bid configs. Because && binds
                // tighter than ||, the condition reads "adConfig is non-empty, or bidConfigs is
                // non-empty".
                ArrayList<PositionConfigBean.PositionConfigItem> adConfig = configItem.getAdConfig();
                ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = configItem.getBidConfigs();
                // 仅在存在广告配置或竞价配置时安排重试
                if (adConfig != null && !adConfig.isEmpty() || bidConfigs != null && !bidConfigs.isEmpty()) {
                    scheduleLoad(false, type, configItem);
                }
            }
        });
        LogUtil.info(TAG, StringDecoder.decode("") + type + StringDecoder.decode("") + poolId);
        loader.setAdUnitId(StringDecoder.decode("") + poolId);
        loader.configureEcpmPosition(configItem, lastRequestTime, lastLoadTime);
        // Removing the item here is what lets runBatch's loop and loadNextPending move on, since
        // both read index 0. Without this removal they would pick the same item again.
        pendingItems.remove(configItem);
        addLoadingKey(type);
    }

    /**
     * 通知所有监听器广告状态发生变化。
     *
     * @param type 加载器返回的广告数据状态
     * @param result 广告位类型
     */
    private void notifyListeners(PositionState type, int result) {
        for (EventListener<AdSourceInfo> listener : listeners) {
            // Each listener gets a new AdSourceInfo built from the loader's PositionState, the
            // constant 2 and the int position type, in that order; listeners are called in the
            // order they were added.
            listener.onEvent(new AdSourceInfo(type, 2, result));
        }
    }

    /**
     * 检查指定广告位类型是否已在加载队列中。
     *
     * @param positionType 广告位类型
     * @return true 表示已在加载队列中，false 表示不在
     */
    private boolean hasLoadingKey(String positionType) {
        try {
            lock.readLock().lock();
            // The read lock lets several threads check at once. The return inside try still runs
            // the finally block, so the lock is released.
            return loadingKeys.contains(positionType);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 从加载队列移除指定广告位类型。
     *
     * @param positionType 广告位类型
     */
    private void removeLoadingKey(String positionType) {
        lock.writeLock().lock();
        try {
            loadingKeys.remove(positionType);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 获取指定广告位类型的重试次数。
     *
     * @param positionType 广告位类型
     * @return 重试次数
     */
    private int getRetryCount(String positionType) {
        initRetryCount(positionType);
        // initRetryCount runs first, so the map never returns null here and the unboxing to int
        // cannot fail; a type seen for the first time returns 0.
        return retryCounts.get(positionType);
    }

    /**
     * 检查广告缓存数量是否达到配置的最小缓存数。
     *
     * @param item 广告配置项
     * @return true 表示缓存充足
     */
    private boolean isCacheSufficient(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        String type = String.valueOf(item.getAdPositionType());
        // Counts this type's loaders in the secondary factory, passing the true flag. If
        // minCacheCount is 0 or less, the cache always counts as sufficient.
        int cached = AdCachePool.getSecondaryFactory().countLoaders(type, true);
        boolean enough = cached >= item.minCacheCount;
        LogUtil.debug(TAG, StringDecoder.decode("") + type + StringDecoder.decode("") + cached + StringDecoder.decode("") + item.minCacheCount);
        return enough;
    }

    /**
     * 记录重试次数。
     *
     * @param positionType 广告位类型
     * @param count 当前重试次数
     */
    private void setRetryCount(String positionType, int count) {
        // Called from postRetry with the number of the retry that is about to run, so the next
        // scheduleLoad computes number + 1.
        retryCounts.put(positionType, count);
    }

    /**
     * 重置指定广告位类型的重试次数。
     *
     * @param positionType 广告位类型
     */
    private void resetRetryCount(String positionType) {
        // Used after a success, or when a retry finds the cache already full, so the next retry
        // chain starts again from minDuration.
        retryCounts.put(positionType, 0);
        LogUtil.debug(TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
    }

    /**
     * 计算指定重试次数对应的延迟时间（毫秒）。
     *
     * @param retryCount 重试次数
     * @param item 广告配置项
     * @return 计算出的延迟毫秒数
     */
    public static int computeDelay(int retryCount, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Durations are in seconds and the result is in milliseconds. For example, min 2, max 10,
        // stepCount 5 gives steps 4 and stepTime 2, so retry 1 waits 2 s, retry 3 waits 6 s, retry
        // 5 waits 10 s, and retry 7 would be 14 s but is capped at 10 s, returning 10000. If
        // stepCount is 2 or less, steps is 1, so retry 2 already reaches max. Integer division
        // truncates: min 0, max 10, stepCount 4 gives stepTime 3, so retry 4 waits 9 s and retry 5
        // is capped at 10 s.
        int steps = Math.max(1, item.stepCount - 1);
        int stepTime = (item.maxDuration - item.minDuration) / steps;
        int delay = item.minDuration + (retryCount - 1) * stepTime;
        if (delay > item.maxDuration) {
            delay = item.maxDuration;
        }
        LogUtil.debug(TAG, StringDecoder.decode("") + item.minDuration + StringDecoder.decode("") + item.maxDuration + StringDecoder.decode("") + item.stepCount + StringDecoder.decode("") + stepTime + StringDecoder.decode("") + delay + StringDecoder.decode(""));
        return delay * 1000;
    }

    /**
     * 检查当前是否有任何广告位在加载队列中。
     *
     * @return true 表示有广告位在加载中，false 表示没有
     */
    private boolean hasLoadingKeys() {
        try {
            lock.readLock().lock();
            // True while any load started by loadAd or loadPendingItem has not yet called back.
            return !loadingKeys.isEmpty();
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 预热指定数量的广告。
     *
     * @param count 需要预热的广告数量
     */
    public void prefetch(final int count) {
        LogUtil.info(TAG, StringDecoder.decode(""));
        // The compareAndSet result is not checked, so a call made while the flag is already true
        // still fetches the config and replaces pendingItems.
        loading.compareAndSet(false, true);
        fetchConfig(new ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                // The list comes from collectItems, a fresh ArrayList, so runBatch and
                // loadPendingItem can remove items from it.
                pendingItems = items;
                runBatch(count);
            }

            @Override
            public void onFail(String errCode) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + errCode);
                // On config failure the flag is cleared so that onPositionRequest is no longer
                // ignored; PreloadManager is not initialized on this path.
                loading.compareAndSet(true, false);
            }
        });
    }

    /**
     * 加载指定数量的待处理广告配置项。
     *
     * @param count 需要加载的广告数量
     */
    private void runBatch(int count) {
        // With nothing to warm up, the flag is cleared and PreloadManager is initialized straight
        // away, just as when the queue empties later.
        if (this.pendingItems == null || this.pendingItems.isEmpty()) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            loading.compareAndSet(true, false);
            PreloadManager.getInstance().initialize();
            return;
        }
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> toRemove = new ArrayList<>();
        // Items with a full cache are first collected and then removed in one call, so the list is
        // not changed while it is being iterated.
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : this.pendingItems) {
            if (isCacheSufficient(item)) {
                toRemove.add(item);
            }
        }

        this.pendingItems.removeAll(toRemove);
        if (this.pendingItems.isEmpty()) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            PreloadManager.getInstance().initialize();
            loading.compareAndSet(true, false);
            return;
        }
        // For example, with 5 items left and count 3, three loads start here; the other two are
        // started later, one by each finished load through loadNextPending.
        if (this.pendingItems.size() < count) {
            count = this.pendingItems.size();
        }
        for (int i = 0; i < count; i++) {
            // loadPendingItem can consume several items in one call when their types are already
            // loading, so the queue may empty before count loads have started.
            if (this.pendingItems.isEmpty()) {
                break;
            }
            loadPendingItem(this.pendingItems.get(0));
        }
    }

    /**
     * 安排加载广告任务，延迟时间随重试次数按步进递增。
     *
     * @param force 是否强制重置重试次数
     * @param type 广告位类型
     * @param index 广告配置项
     */
    private void scheduleLoad(final boolean force, final String type, final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem index) {
        // force is true after a successful load. The count goes back to 0, so next becomes 1 and
        // the retry waits minDuration.
        if (force) {
            resetRetryCount(type);
        }
        // With a full cache nothing is scheduled, and the retry count is left as it is.
        if (isCacheSufficient(index)) {
            LogUtil.debug(TAG, StringDecoder.decode("") + index.getAdPositionType() + StringDecoder.decode(""));
            return;
        }
        // Only one pending retry per type: a type already in activeKeys stays on its existing
        // timer.
        if (this.activeKeys.contains(type)) {
            LogUtil.warn(TAG, StringDecoder.decode("") + type + StringDecoder.decode(""));
            return;
        }
        // The stored count changes only when the retry actually runs (see postRetry). Repeated
        // failures therefore use 1, 2, 3 and so on, while a success in between resets the
        // sequence.
        int next = getRetryCount(type) + 1;
        int delay = computeDelay(next, index);
        LogUtil.info(TAG, StringDecoder.decode("") + type + StringDecoder.decode("") + delay + StringDecoder.decode("") + next);
        this.postRetry(type, delay, next, index);
        // activeKeys is a synchronized set because the retry task removes keys on whatever thread
        // TaskExecutor runs it on.
        this.activeKeys.add(type);
    }

    /**
     * 延迟执行重试任务：缓存已充足则重置状态，否则记录重试次数并重新加载该广告位。
     *
     * @param type 广告位类型
     * @param delay 延迟时间
     * @param num 重试序号
     * @param config 广告配置项
     */
    private void postRetry(String type, int delay, int num, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config) {
        // The task checks the cache again when it fires, because other loads may have filled it
        // during the delay. In both branches the type leaves activeKeys, so later calls can
        // schedule it again.
        TaskExecutor.postDelayed(() -> {
            LogUtil.debug(TAG, StringDecoder.decode("") + config.getAdPositionType() + StringDecoder.decode(""));
            if (isCacheSufficient(config)) {
                LogUtil.debug(TAG, StringDecoder.decode("") + config.getAdPositionType() + StringDecoder.decode(""));
                resetRetryCount(type);
                activeKeys.remove(type);
            } else {
                setRetryCount(type, num);
                activeKeys.remove(type);
                // The reload goes through loadPosition, which does nothing unless PreloadManager
                // has started loading, so the retry chain stops there. Otherwise its loadAd
                // callbacks call scheduleLoad again.
                loadPosition(type);
            }
        }, delay);
    }

    /**
     * 获取高 eCPM 广告配置。
     * 本地配置过期时从服务器拉取，否则直接使用本地缓存的配置。
     *
     * @param callback 配置获取结果的回调接口
     */
    private void fetchConfig(final ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        // This timestamp is later handed to configureEcpmPosition together with lastLoadTime.
        lastRequestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean cachedBean = AdConfigCache.loadHighEcpmConfig();
        // The server is asked only when the config is expired or no cached copy exists; otherwise
        // the cached bean is used without any network call.
        if (isConfigExpired(cachedBean)) {
            PositionConfigManager.getInstance(SdkFacade.getAppContext()).loadHighEcpmConfig(new ResultCallback3<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean configBean) {
                    handleBean(configBean);
                }

                @Override
                public void onFail(String errCode) {
                    lastLoadTime = System.currentTimeMillis();
                    ErrorResponse response = new ErrorResponse();
                    response.errorType = StringDecoder.decode("");
                    response.resultInfo = errCode;
                    ErrorReporter.reportObject(response);
                    // On a server failure the stale cached bean is still used and reported through
                    // onSuccess. lastSuccessTime is not updated, so the next fetch tries the
                    // server again.
                    if (cachedBean != null) {
                        BottomAdPoolManager.getInstance().updateHighEcpmConfig(cachedBean);
                        callback.onSuccess(collectItems(cachedBean));
                    } else {
                        callback.onFail(errCode);
                    }
                }

                public void handleBean(HighEcpmPositionConfigBean configBean) {
                    // lastSuccessTime starts the 12-hour window again. The bean is saved to the
                    // cache only after the callback has run.
                    lastSuccessTime = System.currentTimeMillis();
                    lastLoadTime = System.currentTimeMillis(); // 请求成功，记录时间
                    BottomAdPoolManager.getInstance().updateHighEcpmConfig(configBean);
                    callback.onSuccess(collectItems(configBean));
                    AdConfigCache.saveHighEcpmConfig(configBean);
                }
            });
        } else {
            // The cached-config path also updates BottomAdPoolManager before the callback, just as
            // the server paths do.
            lastLoadTime = System.currentTimeMillis();
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> itemList = collectItems(cachedBean);
            BottomAdPoolManager.getInstance().updateHighEcpmConfig(cachedBean);
            callback.onSuccess(itemList);
        }
    }

    /**
     * 判断缓存的配置是否过期（距上次成功刷新超过 12 小时或无缓存）。
     *
     * @param cachedBean 缓存的配置Bean
     * @return true 表示过期，false 表示未过期
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean cachedBean) {
        // 43200000 ms is 12 hours. lastSuccessTime starts at 0, so the first check after startup
        // is always expired and makes a server request, even when a cached bean exists.
        boolean shouldRefresh = System.currentTimeMillis() - lastSuccessTime > 43200000L;
        return shouldRefresh || cachedBean == null;
    }

    /**
     * 从服务器刷新高 eCPM 广告配置，失败时回退到本地缓存的配置。
     *
     * @param callback 刷新结果的回调接口
     */
    public void refreshConfig(final ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        // Unlike fetchConfig, this always asks the server, whether or not the cached config is
        // expired; the fallback and success handling are the same.
        lastRequestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean cachedBean = AdConfigCache.loadHighEcpmConfig();
        PositionConfigManager.getInstance(SdkFacade.getAppContext()).loadHighEcpmConfig(new ResultCallback3<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean configBean) {
                handleBean(configBean);
            }

            @Override
            public void onFail(String errCode) {
                lastLoadTime = System.currentTimeMillis();
                ErrorResponse response = new ErrorResponse();
                response.errorType = StringDecoder.decode("");
                response.resultInfo = errCode;
                ErrorReporter.reportObject(response);
                if (cachedBean != null) {
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    BottomAdPoolManager.getInstance().updateHighEcpmConfig(cachedBean);
                    callback.onSuccess(collectItems(cachedBean));
                } else {
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    callback.onFail(errCode);
                }
            }

            public void handleBean(HighEcpmPositionConfigBean configBean) {
                lastSuccessTime = System.currentTimeMillis();
                lastLoadTime = System.currentTimeMillis();
                BottomAdPoolManager.getInstance().updateHighEcpmConfig(configBean);
                callback.onSuccess(collectItems(configBean));
                AdConfigCache.saveHighEcpmConfig(configBean);
            }
        });
    }

    /**
     * 添加事件监听器，用于接收广告状态变化通知。
     *
     * @param listener 监听器
     */
    public void addListener(EventListener<AdSourceInfo> listener) {
        // The list allows duplicates, so a listener added twice is notified twice; removeListener
        // removes one occurrence.
        listeners.add(listener);
    }

    /**
     * 加载指定广告位的广告数据。
     *
     * @param positionId 广告位 ID
     */
    public void loadPosition(String positionId) {
        // Nothing is loaded before PreloadManager reports that loading has started; retries posted
        // by postRetry also end here in that case.
        if (!PreloadManager.getInstance().isLoadStarted()){
            LogUtil.warn(TAG, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
            return;
        }

        LogUtil.info(TAG, StringDecoder.decode("") + positionId);
        fetchConfig(new ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems) {
                boolean found = false;
                if (configItems != null && !configItems.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : configItems) {
                        // Types are compared as strings, and only the first matching item is used.
                        // A position whose cache is already full counts as found but starts no
                        // load.
                        if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                            if (!isCacheSufficient(item)) {
                                loadAd(item);
                            } else {
                                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode(""));
                            }
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                    }
                } else {
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                }
            }

            @Override
            public void onFail(String errCode) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + errCode);
            }
        });
    }

    /**
     * 根据广告位类型重新加载广告数据。
     *
     * @param positionType 广告位类型
     */
    public void reloadPosition(String positionType) {
        LogUtil.info(TAG, StringDecoder.decode("") + positionType);
        // Uses refreshConfig, so every reload contacts the server, whereas loadPosition may use
        // the cached config.
        refreshConfig(new ResultCallback3<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems) {
                boolean foundPosition = false;
                if (configItems != null && !configItems.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : configItems) {
                        if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                            if (!isCacheSufficient(item)) {
                                loadAd(item);
                            } else {
                                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                            }
                            foundPosition = true;
                            break;
                        }
                    }
                    if (!foundPosition) {
                        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                    }
                } else {
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                }
            }

            @Override
            public void onFail(String errCode) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + errCode);
            }
        });
    }

    /**
     * 检查是否允许当前广告源在指定广告位展示。
     *
     * @param currentSourceId 当前尝试展示的广告渠道ID
     * @param adPosition 当前请求的广告位置
     * @return true 表示允许，false 表示被拦截
     */
    public boolean isSourceAllowed(final String currentSourceId, PositionConfigBean adPosition) {
        // Fails open: a missing position, a missing cached rule record or an empty rule list all
        // allow the source.
        final AdConfig2 cachedRule = AdConfigCache.loadAdShowRecordFromCache();
        if (adPosition == null || cachedRule == null) {
            LogUtil.warn(TAG, StringDecoder.decode(""));
            return true;
        }

        List<AdConfig2.PositionRule> rules = cachedRule.positionRules;
        if (rules == null || rules.size() == 0) {
            LogUtil.warn(TAG, StringDecoder.decode(""));
            return true;
        }

        // In debug mode, every rule and its source ids are written to the log; this has no effect
        // on the result.
        if (SdkFacade.isDebugMode()) {
            StringBuilder ruleLog = new StringBuilder();
            ruleLog.append(StringDecoder.decode(""));
            for (AdConfig2.PositionRule rule : cachedRule.positionRules) {
                ruleLog.append(StringDecoder.decode(""));
                ruleLog.append(rule.positionType);
                ruleLog.append(StringDecoder.decode(""));
                List<String> allowList = rule.sourceIds;
                if (allowList != null) {
                    for (String sourceId : allowList) {
                        ruleLog.append(sourceId).append(StringDecoder.decode(""));
                    }
                }
                ruleLog.append(StringDecoder.decode(""));
            }
            LogUtil.debug(TAG, ruleLog.toString());
        }

        int currentPosition = adPosition.getAdPositionType();
        for (AdConfig2.PositionRule rule : cachedRule.positionRules) {
            // The first rule whose position type matches decides the result. A source in its
            // non-empty list is blocked; an empty or null list allows every source; if no rule
            // matches, the source is allowed.
            if (currentPosition == rule.positionType) {
                List<String> allowList = rule.sourceIds;
                if (allowList != null && !allowList.isEmpty()) {
                    // 渠道在列表中时被拦截
                    boolean allowed = !rule.sourceIds.contains(currentSourceId);
                    LogUtil.debug(TAG, StringDecoder.decode("") + currentSourceId + StringDecoder.decode("") + currentPosition + StringDecoder.decode("") + allowed);
                    return allowed;
                } else {
                    LogUtil.debug(TAG, StringDecoder.decode("") + currentPosition + StringDecoder.decode(""));
                    return true;
                }
            }
        }

        LogUtil.debug(TAG, StringDecoder.decode("") + currentPosition + StringDecoder.decode(""));
        return true;
    }

    /**
     * 移除事件监听器
     *
     * @param listener 监听器
     * @return true 表示移除成功，false 表示移除失败
     */
    public boolean removeListener(EventListener<AdSourceInfo> listener) {
        return listeners.remove(listener);
    }

    /**
     * 当广告位请求时触发，若未在预热且缓存不足，则重新加载该广告位。
     *
     * @param positionType 广告位类型
     * @param sourceName 请求来源名称
     */
    public void onPositionRequest(String positionType, String sourceName) {
        // Requests are ignored while prefetch is running, since the batch is already filling the
        // cache.
        if (loading.get()) {
            LogUtil.warn(TAG, StringDecoder.decode(""));
            return;
        }
        // A retry is already pending for this type, and it will reload the type itself when it
        // fires.
        if (activeKeys.contains(positionType)) {
            LogUtil.warn(TAG, StringDecoder.decode("") + positionType + StringDecoder.decode(""));
            return;
        }
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findItemByType(positionType);
        // A null item, because the config is expired or has no such type, also leads to a reload,
        // which contacts the server.
        if (item == null || !isCacheSufficient(item)) {
            LogUtil.debug(TAG, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + positionType + StringDecoder.decode(""));
            // getInstance() returns this same singleton, so this is the same as calling
            // reloadPosition directly.
            getInstance().reloadPosition(positionType);
        }
    }

    /**
     * 单例内部静态类，实现懒加载单例模式。
     */
    public static class Holder {
        /**
         * Created during class initialization of Holder, which the JVM performs only once, so only
         * one cache exists per class loader.
         */
        private static final HighEcpmAdCache INSTANCE = new HighEcpmAdCache();

        /**
         * 获取单例实例。
         *
         * @return 单例实例
         */
        public static HighEcpmAdCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 根据广告位类型查找对应的配置项。
     * @param type 广告位类型
     * @return 查找到的配置项，配置过期或未找到时返回null
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItemByType(String type) {
        HighEcpmPositionConfigBean cfg = AdConfigCache.loadHighEcpmConfig();
        // Returns null when the config is expired or missing, which makes onPositionRequest reload
        // the type from the server.
        if (isConfigExpired(cfg)) {
            return null;
        }
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = collectItems(cfg);
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
            // The type is matched in its string form, and the first match in collectItems order is
            // returned, so success-pool items win over error-pool items.
            if (String.valueOf(item.getAdPositionType()).equals(type)) {
                return item;
            }
        }
        return null;
    }
}
