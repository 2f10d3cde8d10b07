/*
 * Runs ad preloading through one shared instance. startPreloading fetches a preload config and
 * passes it to preloadBean, which sets queueSize and hands up to that many positions to
 * loadConfig. loadConfig skips positions already in the tertiary cache or already marked as
 * loading; otherwise it marks the id, moves the config from the working list into pendingConfigs
 * and starts an AdLoadManager2 whose callbacks clear the mark and pull the next entry from the
 * same list. loadAdItem and tryCacheLoad act on a clone of an existing AdLoadManager2, and
 * loadAdItem shares the same loadingIds set, guarded by the read-write lock. Once the pending
 * queue drains in preload mode, startPreloadOnce asks HighEcpmAdCache to prefetch, at most once
 * per instance.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载管理器
 * 提供单例模式，管理广告预加载的生命周期
 *
 * 功能包括：
 * - 预加载配置管理
 * - 加载状态跟踪
 * - 加载队列维护
 * - 线程安全的状态管理
 */
public class PreloadManager {

    // ==================== 常量定义 ====================
    /** 日志标签 */
    private static final String TAG = StringDecoder.decode("");

    // ==================== 字段定义 ====================
    /** 正在加载的广告位ID集合 */
    private final Set<String> loadingIds = new HashSet<>();

    /** 待处理的配置列表（线程安全） */
    private final List<PreLoadBean.AdConfigBean> pendingConfigs =
            new CopyOnWriteArrayList<>();

    /** 读写锁，用于并发控制 */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /** 加载启动状态标志（原子操作） */
    private final AtomicBoolean loadStarted = new AtomicBoolean(false);

    /** 预加载状态标志（原子操作） */
    private final AtomicBoolean preloading = new AtomicBoolean(false);

    /** 初始化状态标志（原子操作） */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);

    /** 加载队列最大容量 */
    private int queueSize = 3;

    /**
     * 单例持有者（内部静态类实现）
     */
    public static class SingletonHolder {
        /**
         * The instance is built when SingletonHolder is first initialized, on the first
         * getInstance call, and JVM class initialization constructs it exactly once.
         */
        private static final PreloadManager instance = new PreloadManager();

        private SingletonHolder() {
        }

        /**
         * 获取单例实例
         *
         * @return PreloadManager实例
         */
        public static PreloadManager getInstance() {
            long t0 = System.currentTimeMillis();
            PreloadManager result = instance;
            long t1 = System.currentTimeMillis();
            long duration = t1 - t0;
            if (duration > 1728554216275L) {
                System.out.println(duration + "");
            }
            return result;
        }
    }

    // ==================== 核心方法 ====================

    /**
     * 获取单例实例
     * 通过静态内部持有者类实现单例
     *
     * @return PreloadManager实例
     */
    public static PreloadManager getInstance() {
        long t0 = System.currentTimeMillis();
        // Delegates to the holder, so both getInstance methods return the same object.
        PreloadManager result = SingletonHolder.getInstance();
        long t1 = System.currentTimeMillis();
        long duration = t1 - t0;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 使用List预加载
     *
     * @param list      广告位配置列表
     * @param isPreload 是否预加载模式
     */
    private void loadFromList(List<PreLoadBean.AdConfigBean> list, boolean isPreload) {
        long t0 = System.currentTimeMillis();
        // Always takes the head of the list. loadConfig removes the entry it handles in every
        // branch, so repeated calls walk down the list. An empty list does nothing.
        if (!list.isEmpty()) {
            // When the head is skipped because it is cached or already loading, loadConfig calls
            // back into loadFromList. One call can therefore consume several skipped entries until
            // one load starts or the list is empty.
            loadConfig(list, list.get(0), isPreload);
        }
        long t1 = System.currentTimeMillis();
        long duration = t1 - t0;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 以预加载模式加载广告项
     *
     * @param adChannel 广告项
     */
    public void preloadAd(AdNode adChannel) {
        long t0 = System.currentTimeMillis();
        // Same as loadAdItem in preload mode, so the position-config checks in that method apply.
        loadAdItem(adChannel, true);
        long t1 = System.currentTimeMillis();
        long duration = t1 - t0;
        if (duration > 1728554216276L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 预加载缓存广告
     * 尝试从缓存获取广告加载器，并将其信息设置到克隆的管理器
     *
     * @param adLoadManager 广告管理器
     */
    public void tryCacheLoad(AdLoadManager2 adLoadManager) {
        long t0 = System.currentTimeMillis();
        // A null manager returns at once with no lookup and no log.
        if (adLoadManager == null) {
            long t1 = System.currentTimeMillis();
            long duration = t1 - t0;
            if (duration > 1728554216275L) {
                System.out.println(duration + "");
            }
            return;
        }

        // 获取广告位配置
        String positionId = adLoadManager.getPositionId();
        // The config is looked up by the manager's position id. If there is no config, the method
        // logs nothing and only finishes timing.
        PositionConfigBean posConfig = AdConfigCache.getPositionConfig(positionId);

        if (posConfig != null) {
            // 检查是否启用缓存非空自动bidding
            if (posConfig.isCacheNotEmptyAutoBidding()) {
                // Cache reuse is attempted only when the position config reports
                // isCacheNotEmptyAutoBidding; otherwise it only logs.
                AdLoader result = null;

                // 1. 尝试从一级缓存获取缓存的加载器
                AdLoader cachedLoader = AdCachePool.getPrimaryFactory().getLoader(
                        adLoadManager.getStateName(),
                        adLoadManager.getPositionId(),
                        adLoadManager.getBidToken(),
                        false
                );

                // The primary factory is queried by state name, position id and bid token with a
                // false flag. A hit wins and the tertiary factory is not consulted.
                if (cachedLoader != null) {
                    LogUtil.debug(TAG, StringDecoder.decode(""));
                    result = cachedLoader;
                } else {
                    // 2. 尝试从兜底缓存获取
                    LogUtil.debug(TAG, StringDecoder.decode(""));
                    // The fallback lookup is keyed by getBidTokenOrPositionId, not by the separate
                    // fields used in the primary lookup.
                    AdLoader fallbackLoader =
                            AdCachePool.getTertiaryFactory().getLoader(
                                    adLoadManager.getBidTokenOrPositionId()
                            );

                    if (fallbackLoader != null) {
                        LogUtil.debug(TAG, StringDecoder.decode(""));
                        result = fallbackLoader;
                    } else {
                        LogUtil.debug(TAG, StringDecoder.decode(""));
                    }
                }

                // If neither cache yields a loader, the method returns before cloning or building
                // any report.
                if (result == null) {
                    long t1 = System.currentTimeMillis();
                    long duration = t1 - t0;
                    if (duration > 1728554216275L) {
                        System.out.println(duration + "");
                    }
                    return;
                }

                // 获取到缓存广告，记录其信息
                LogUtil.info(
                        StringDecoder.decode("") + positionId,
                        StringDecoder.decode("") +
                                result.getPositionConfig().getAdPosId() +
                                StringDecoder.decode("") +
                                result.getAdType() +
                                StringDecoder.decode("") +
                                result.getSourceName()
                );

                // 克隆AdLoadManager
                AdLoadManager2 clone =
                        AdLoadManager2.cloneController(adLoadManager);

                // 构建上报信息
                AdReport listener = new AdReport();
                // The report copies fields from the cached loader: ad type, its position config's
                // ad position id, source name, getEcpm as the price and getAdId as the source id.
                listener.setAdType(result.getAdType());
                listener.setAdPosId(result.getPositionConfig().getAdPosId());
                listener.setSourceName(result.getSourceName());
                listener.setPrice(result.getEcpm());
                listener.setSourceId(result.getAdId());

                LogUtil.debug(
                        TAG,
                        StringDecoder.decode("") +
                                result.getSourceName()
                );

                // The report is set on the clone rather than on adLoadManager itself.
                clone.setListener(listener);
            } else {
                LogUtil.debug(TAG, StringDecoder.decode(""));
            }
        }
        long t1 = System.currentTimeMillis();
        long duration = t1 - t0;
        if (duration > 1728554216276L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 开始预加载流程
     * 线程安全：使用原子操作防止重复启动
     *
     * @param isPreload 是否处于预加载模式
     */
    public void startPreloading(boolean isPreload) {
        long t0 = System.currentTimeMillis();
        // compareAndSet lets only the first caller proceed; concurrent or later calls just warn.
        // The flag goes back to false only in onFail, so a failed fetch can be retried, while
        // after onSuccess further calls are rejected.
        if (!preloading.compareAndSet(false, true)) {
            LogUtil.warn(TAG, StringDecoder.decode(""));
        } else {
            AdTraceLog.logMarker();

            // The preload config arrives through the callback. onSuccess casts the object to
            // PreLoadBean, so any other type would throw ClassCastException.
            PositionConfigManager.getInstance(SdkFacade.getAppContext())
                    .loadPreLoadConfig(new ResultCallback3() {
                        @Override
                        public void onSuccess(Object bean) {
                            long t2 = System.currentTimeMillis();
                            handleBean((PreLoadBean) bean);
                            long t3 = System.currentTimeMillis();
                            long duration1 = t3 - t2;
                            if (duration1 > 1728554216273L) {
                                System.out.println(duration1 + "");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            long t5 = System.currentTimeMillis();
                            // Clearing the flag here is what lets a later startPreloading call
                            // fetch the config again.
                            preloading.set(false);
                            long t6 = System.currentTimeMillis();
                            long duration2 = t6 - t5;
                            if (duration2 > 1728554216273L) {
                                System.out.println(duration2 + "");
                            }
                        }

                        public void handleBean(PreLoadBean bean) {
                            long t4 = System.currentTimeMillis();
                            // Uses the isPreload value captured from the enclosing startPreloading
                            // call.
                            preloadBean(bean, isPreload);
                            long t5 = System.currentTimeMillis();
                            long duration = t5 - t4;
                            if (duration > 1728554216273L) {
                                System.out.println(duration + "");
                            }
                        }
                    });
        }
        long t1 = System.currentTimeMillis();
        long duration = t1 - t0;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 检查广告位是否正在加载
     *
     * @param adPosId 广告位ID
     * @return true表示正在加载，false表示未在加载
     */
    private boolean isLoading(String adPosId) {
        long t0 = System.currentTimeMillis();
        try {
            // Reads take the read lock so concurrent checks can overlap, while add and remove take
            // the write lock. The HashSet itself is not synchronized, so every access goes through
            // this lock.
            lock.readLock().lock();
            // Matching is by string only. loadConfig stores cid (vAdPosId or adPosId) and
            // loadAdItem stores slotId in the same set, so equal strings from either path block
            // each other.
            boolean result = loadingIds.contains(adPosId);
            return result;
        } finally {
            lock.readLock().unlock();
            long t1 = System.currentTimeMillis();
            long duration = t1 - t0;
            if (duration > 1728554216276L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * 添加广告位到加载状态
     *
     * @param adPosId 广告位ID
     */
    private void addLoadingId(String adPosId) {
        long t0 = System.currentTimeMillis();
        // The write lock excludes readers during the change. Adding an id that is already present
        // leaves the set unchanged.
        lock.writeLock().lock();
        try {
            loadingIds.add(adPosId);
        } finally {
            lock.writeLock().unlock();
            long t1 = System.currentTimeMillis();
            long duration = t1 - t0;
            if (duration > 1728554216276L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * 从加载状态中移除广告位
     *
     * @param adPosId 广告位ID
     */
    private void removeLoadingId(String adPosId) {
        long t0 = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            // Removing an id that is not present is a no-op, so a duplicate callback does no harm
            // here.
            loadingIds.remove(adPosId);
        } finally {
            lock.writeLock().unlock();
            long t1 = System.currentTimeMillis();
            long duration = t1 - t0;
            if (duration > 1728554216276L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * 以预加载模式开始预加载流程
     */
    public void startPreloading() {
        long t0 = System.currentTimeMillis();
        // The no-argument form always runs in preload mode.
        startPreloading(true);
        long t1 = System.currentTimeMillis();
        long duration = t1 - t0;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 启动一次预加载操作
     * 线程安全：使用原子CAS操作确保只执行一次
     */
    private void startPreloadOnce() {
        long t0 = System.currentTimeMillis();
        // The CAS makes prefetch run at most once per instance. loadStarted is never cleared in
        // this class, so later calls, including those from drained queues, do nothing.
        if (loadStarted.compareAndSet(false, true)) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            // Passes the current queueSize: 3 until a PreLoadBean overwrites it, then the bean's
            // adLoadQueueSize.
            HighEcpmAdCache.getInstance().prefetch(queueSize);
        }
        long t1 = System.currentTimeMillis();
        long duration = t1 - t0;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 启动一次预加载操作（对外入口）
     */
    public void triggerPreloadOnce() {
        long t0 = System.currentTimeMillis();
        // Public entry with the same once-only rule as startPreloadOnce.
        startPreloadOnce();
        long t1 = System.currentTimeMillis();
        long duration = t1 - t0;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 检查队列并进行加载
     * 如果队列为空，尝试启动一次加载操作
     *
     * @param isPreload true表示使用预加载模式
     */
    private void checkQueueAndLoad(boolean isPreload) {
        long t0 = System.currentTimeMillis();
        // Three cases. Preload mode with no pending configs triggers the one-time prefetch.
        // Non-preload mode only logs. Preload mode with loads still pending only logs, and a later
        // load callback calls this again. For example, when the last of three pending loads
        // finishes and starts nothing new, pendingConfigs is empty and prefetch starts.
        if (isPreload && pendingConfigs.isEmpty()) {
            startPreloadOnce();
        } else if (!isPreload) {
            LogUtil.debug(TAG, StringDecoder.decode(""));
        } else {
            LogUtil.debug(TAG, StringDecoder.decode(""));
        }
        long t1 = System.currentTimeMillis();
        long duration = t1 - t0;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
    }

    // ==================== 预加载逻辑 ====================

    /**
     * 预加载Bean数据
     * 从PreLoadBean中提取配置信息并进行预加载
     *
     * @param bean      预加载Bean数据
     * @param isPreload true表示使用预加载模式
     */
    private void preloadBean(PreLoadBean bean, boolean isPreload) {
        long t6 = System.currentTimeMillis();
        // 检查SDK是否已初始化
        if (!SdkFacade.isPrivacyAgreed()) {
            // Without privacy agreement the method returns before touching queueSize or the list.
            // preloading stays true, so startPreloading will not fetch again.
            LogUtil.warn(null, StringDecoder.decode(""));
            long t7 = System.currentTimeMillis();
            long duration1 = t7 - t6;
            if (duration1 > 1728554216275L) {
                System.out.println(duration1 + "");
            }
            return;
        }

        // 更新队列大小
        this.queueSize = bean.adLoadQueueSize;
        // queueSize is replaced by the bean value before anything else. It caps the first loop
        // below and is the argument later passed to prefetch.
        LogUtil.info(TAG, StringDecoder.decode("") + queueSize);

        // 获取广告位列表
        List<PreLoadBean.AdConfigBean> list = bean.positionList;

        // positionList is dereferenced here, so a null list throws NullPointerException before the
        // empty check.
        LogUtil.info(TAG, StringDecoder.decode("") + list.toString());

        // 列表为空，检查队列并加载
        if (list.isEmpty()) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            // With no positions, control goes straight to the queue check. In preload mode with
            // nothing pending, that starts the prefetch.
            checkQueueAndLoad(isPreload);
            long t7 = System.currentTimeMillis();
            long duration = t7 - t6;
            if (duration > 1728554216275L) {
                System.out.println(duration + "");
            }
            return;
        }

        // 计算需要加载的数量（不超过列表大小）
        int count = queueSize;
        // count is the smaller of queueSize and the list size. With queueSize 3, five entries give
        // three iterations and two entries give two. A zero or negative queueSize gives no
        // iterations and no queue check.
        if (list.size() < count) {
            count = list.size();
        }

        // 加载前count个广告位
        for (int i = 0; i < count; i++) {
            // The list can run out before count iterations, because skipped entries are removed in
            // chains. With three entries where the first two are cached, the first iteration
            // removes both and starts the third, and the second iteration finds the list empty and
            // returns.
            if (list.isEmpty()) {
                long t7 = System.currentTimeMillis();
                long duration = t7 - t6;
                if (duration > 1728554216275L) {
                    System.out.println(duration + "");
                }
                return;
            }
            // Always the head, because each loadConfig call has removed the previous head.
            loadConfig(list, list.get(0), isPreload);
        }
        long t7 = System.currentTimeMillis();
        long duration = t7 - t6;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 加载配置
     * 为单个广告位创建加载管理器并执行预加载
     *
     * @param list      广告位配置列表
     * @param adConfig  广告位配置
     * @param isPreload true表示使用预加载模式
     */
    private void loadConfig(List<PreLoadBean.AdConfigBean> list, PreLoadBean.AdConfigBean adConfig, boolean isPreload) {
        long t8 = System.currentTimeMillis();
        // 获取广告位ID和虚拟广告位ID
        String adPosId = adConfig.adPosId;
        String vAdPosId = adConfig.vAdPosId;

        // 确定缓存ID（优先使用虚拟广告位ID）
        String cid;
        // cid prefers vAdPosId when it is non-empty. With adPosId "A" and vAdPosId "V", cid is
        // "V"; with vAdPosId null or "", cid is "A".
        if (TextUtils.isEmpty(vAdPosId)) {
            cid = adPosId;
        } else {
            cid = vAdPosId;
        }

        // 检查缓存中是否已有
        if (AdCachePool.getTertiaryFactory().contains(cid)) {
            // The position is already in the tertiary cache under cid, so it is dropped and the
            // next head is tried.
            LogUtil.info(TAG, StringDecoder.decode("") + adPosId
                    + StringDecoder.decode("") + vAdPosId);
            // The entry must be removed before recursing; otherwise loadFromList would pick the
            // same head again and recurse without end.
            list.remove(adConfig);
            loadFromList(list, isPreload);
            long t9 = System.currentTimeMillis();
            long duration = t9 - t8;
            if (duration > 1728554216275L) {
                System.out.println(duration + "");
            }
            return;
        }

        // 检查是否正在加载
        if (isLoading(cid)) {
            // cid is already marked as loading, by this path or by loadAdItem, so no second load
            // is started and the next head is tried instead.
            LogUtil.info(TAG, StringDecoder.decode("") + adPosId
                    + StringDecoder.decode("") + vAdPosId);
            list.remove(adConfig);
            loadFromList(list, isPreload);
        } else {
            // 标记为加载中
            addLoadingId(cid);

            // 创建广告事件信息
            AdEventInfo eventInfo = new AdEventInfo(adPosId);

            // 创建广告加载管理器并设置回调
            AdLoadManager2 manager = new AdLoadManager2(SdkFacade.getAppContext(), eventInfo,
                    new AdContainer(), new AdCallback5() {
                // Both callbacks clear the mark, drop the entry from pendingConfigs, continue with
                // the same list captured from the bean, then recheck the queue. Each completion
                // starts at most one further load from the list, so loads started from one bean
                // stay within count at a time.
                @Override
                public void onAdLoaded() {
                    long t10 = System.currentTimeMillis();
                    AdCallback5.super.onAdLoaded();
                    // The mark is cleared before continuing, so the same cid can be loaded again
                    // later.
                    removeLoadingId(cid);
                    pendingConfigs.remove(adConfig);
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + adPosId
                            + StringDecoder.decode("") + vAdPosId);
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + pendingConfigs.size() + StringDecoder.decode("") + pendingConfigs.toString());
                    loadFromList(list, isPreload);
                    // This runs after loadFromList. If that call started another load,
                    // pendingConfigs is not empty and prefetch waits.
                    checkQueueAndLoad(isPreload);
                    long t11 = System.currentTimeMillis();
                    long duration2 = t11 - t10;
                    if (duration2 > 1728554216274L) {
                        System.out.println(duration2 + "");
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    long t12 = System.currentTimeMillis();
                    AdCallback5.super.onAdFailed(msg);
                    // Failure takes the same path as success. The failed position is not retried
                    // here; the flow simply moves to the next entry.
                    removeLoadingId(cid);
                    pendingConfigs.remove(adConfig);
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + adPosId
                            + StringDecoder.decode("") + vAdPosId);
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + pendingConfigs.size() + StringDecoder.decode("") + pendingConfigs.toString());
                    loadFromList(list, isPreload);
                    checkQueueAndLoad(isPreload);
                    long t13 = System.currentTimeMillis();
                    long duration3 = t13 - t12;
                    if (duration3 > 1728554216274L) {
                        System.out.println(duration3 + "");
                    }
                }
            });
            // The entry is moved into pendingConfigs before either apply call, so a callback fired
            // from that call finds it and removes it.
            list.remove(adConfig);
            pendingConfigs.add(adConfig);

            // 根据虚拟广告位ID选择加载方式
            if (!TextUtils.isEmpty(vAdPosId)) {
                // 有虚拟广告位
                manager.applyMask256And32();
            } else {
                // 无虚拟广告位
                manager.applyLoadFlags();
            }

            // 记录加载的配置信息和广告位总数
            LogUtil.info(TAG, StringDecoder.decode("") + adPosId
                    + StringDecoder.decode("") + vAdPosId);
            // Logs the pending count and contents after this load was added.
            LogUtil.info(TAG, StringDecoder.decode("") + pendingConfigs.size() + StringDecoder.decode("") + pendingConfigs.toString());
        }
        long t9 = System.currentTimeMillis();
        long duration = t9 - t8;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 加载广告项
     * 预加载模式下先检查广告位配置，再克隆管理器并按其状态选择加载方式
     *
     * @param adChannel 广告项
     * @param isPreload 是否预加载
     */
    public void loadAdItem(AdNode adChannel, boolean isPreload) {
        long t15 = System.currentTimeMillis();
        // A null item warns and returns without touching loadingIds.
        if (adChannel == null) {
            LogUtil.warn(TAG, StringDecoder.decode(""));
            long t16 = System.currentTimeMillis();
            long duration5 = t16 - t15;
            if (duration5 > 1728554216276L) {
                System.out.println(duration5 + "");
            }
            return;
        }

        // The config lookup uses the source name, while the loading mark below uses slotId, so
        // these keys can differ.
        String cid = adChannel.getSourceName();
        String slotId = adChannel.slotId;

        if (isPreload) {
            LogUtil.info(StringDecoder.decode("") + slotId, adChannel.logPrefix + StringDecoder.decode(""));
            // Preload mode only. A missing config lets the load go ahead; a present config must
            // pass the checks below.
            PositionConfigBean config = AdConfigCache.getPositionConfig(cid);
            if (config != null) {
                // Returns when isCacheEmptyAutoPush is false.
                if (!config.isCacheEmptyAutoPush()) {
                    LogUtil.info(StringDecoder.decode("") + slotId, adChannel.logPrefix + StringDecoder.decode(""));
                    long t16 = System.currentTimeMillis();
                    long duration6 = t16 - t15;
                    if (duration6 > 1728554216276L) {
                        System.out.println(duration6 + "");
                    }
                    return;
                } else {
                    LogUtil.info(StringDecoder.decode("") + slotId, adChannel.logPrefix + StringDecoder.decode(""));
                    // With auto-push enabled, returns unless hasNoCycle is true.
                    if (!adChannel.hasNoCycle()) {
                        LogUtil.info(StringDecoder.decode("") + slotId, adChannel.logPrefix + StringDecoder.decode(""));
                        long t16 = System.currentTimeMillis();
                        long duration7 = t16 - t15;
                        if (duration7 > 1728554216276L) {
                            System.out.println(duration7 + "");
                        }
                        return;
                    }
                }
            } else {
                LogUtil.info(StringDecoder.decode("") + slotId, adChannel.logPrefix + StringDecoder.decode(""));
            }
        } else {
            // Outside preload mode the config checks are skipped entirely.
            LogUtil.info(StringDecoder.decode("") + slotId, adChannel.logPrefix + StringDecoder.decode(""));
        }

        // 检查是否正在请求
        if (isLoading(slotId)) {
            // A load for this slotId is already marked, so only a log is written.
            LogUtil.info(StringDecoder.decode("") + slotId, adChannel.logPrefix + StringDecoder.decode(""));
        } else {
            // 标记正在请求
            addLoadingId(slotId);

            LogUtil.info(StringDecoder.decode("") + slotId, StringDecoder.decode("") + adChannel.logPrefix + StringDecoder.decode(""));

            // 从 adChannel 获取 adLoadManager
            AdLoadManager2 originalACL = adChannel.getAdSlot();

            // 克隆 AdLoadManager，加载结束时移除请求标记
            AdLoadManager2 ACL =
                    AdLoadManager2.cloneController(originalACL);

            // The listener on the clone clears slotId on both load and failure. Without it, slotId
            // would stay in loadingIds and every later loadAdItem for that slot would be skipped.
            ACL.addListener(new AdCallback5() {
                @Override
                public void onAdLoaded() {
                    long t18 = System.currentTimeMillis();
                    AdCallback5.super.onAdLoaded();
                    removeLoadingId(slotId);
                    long t19 = System.currentTimeMillis();
                    long duration8 = t19 - t18;
                    if (duration8 > 1728554216274L) {
                        System.out.println(duration8 + "");
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    long t20 = System.currentTimeMillis();
                    AdCallback5.super.onAdFailed(msg);
                    removeLoadingId(slotId);
                    long t21 = System.currentTimeMillis();
                    long duration9 = t21 - t20;
                    if (duration9 > 1728554216274L) {
                        System.out.println(duration9 + "");
                    }
                }
            });

            // 根据原始管理器是否设置了 bit8 选择加载方式
            if (originalACL.isBit8Set()) {
                // Four outcomes, chosen by bit8 on the original manager (not the clone) and by
                // isPreload. Bit8 with preload calls applyMask512And32, and bit8 alone calls
                // applyMask32. Without bit8, preload calls applyLoadFlagsWide and the remaining
                // case calls resetToLoading.
                if (isPreload) {
                    ACL.applyMask512And32();
                } else {
                    ACL.applyMask32();
                }
            } else {
                if (isPreload) {
                    ACL.applyLoadFlagsWide();
                } else {
                    ACL.resetToLoading();
                }
            }
        }
        long t16 = System.currentTimeMillis();
        long duration = t16 - t15;
        if (duration > 1728554216276L) {
            System.out.println(duration + "");
        }
    }

    // ==================== 状态查询方法 ====================

    /**
     * 检查是否已启动预加载流程
     *
     * @return true表示已启动，false表示未启动
     */
    public boolean isLoadStarted() {
        long t22 = System.currentTimeMillis();
        // True once startPreloadOnce has passed its CAS; nothing in this class resets it.
        boolean result = loadStarted.get();
        long t23 = System.currentTimeMillis();
        long duration = t23 - t22;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 检查是否正在预加载
     *
     * @return true表示正在预加载，false表示未在预加载
     */
    public boolean isPreloading() {
        long t24 = System.currentTimeMillis();
        // True from the first accepted startPreloading until a failed config fetch clears it.
        boolean result = preloading.get();
        long t25 = System.currentTimeMillis();
        long duration = t25 - t24;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 启动一次底部广告池刷新
     */
    public void initialize() {
        long t26 = System.currentTimeMillis();
        // initStarted is independent of the other two flags, so refreshPool runs at most once
        // regardless of preload state.
        if (initStarted.compareAndSet(false, true)) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            BottomAdPoolManager.getInstance().refreshPool();
        }
        long t27 = System.currentTimeMillis();
        long duration = t27 - t26;
        if (duration > 1728554216275L) {
            System.out.println(duration + "");
        }
    }
}
