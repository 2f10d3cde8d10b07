/*
 * Keeps at most one preloaded AdLoader per slot id, with a load timestamp that makes it valid only
 * inside the expiry window. loadAd starts an AdLoadManager2 load unless a fresh loader is cached
 * or the slot is already loading; once five requests are active, new slots wait in a FIFO queue.
 * Every success or failure callback frees the slot, starts the next queued request on the top
 * activity and may run preloadAll to reload expired cached slots. Callers take ads out through
 * takeLoader.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdCacheManager2 {
    private static final String TAG = StringDecoder.decode("");
    private static volatile AdCacheManager2 instance;
    /**
     * Static, so setExpiryMinutes changes the window for every caller; the default 45 minutes is
     * 2,700,000 ms.
     */
    private static long cacheExpiryMillis = TimeUnit.MINUTES.toMillis(45);
    private static final int MAX_ACTIVE_REQUESTS = 5;

    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    private volatile Set<AdEventInfo> activeRequests = new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private Queue<AdEventInfo> waitingRequests = new LinkedBlockingQueue<>();
    /**
     * Starts at 0, so the first preloadAll pass is gated only by the active and waiting counts.
     */
    private volatile long lastPreloadTime;

    // 私有构造函数，防止外部实例化
    private AdCacheManager2() { }

    /**
     * The volatile field lets the unsynchronized first check see a fully built instance, and the
     * inner check stops two threads that both saw null from creating two.
     */
    public static AdCacheManager2 getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager2.class) {
                if (instance == null) {
                    instance = new AdCacheManager2();
                }
            }
        }
        return instance;
    }

    // 设置缓存过期时间（按分钟）
    public void setExpiryMinutes(int minutes) {
        // No range check: 0 or a negative value makes every cached loader count as expired, since
        // elapsed time is at least zero.
        cacheExpiryMillis = TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * The entry stays in the map whether or not it is returned.
     */
    public AdLoader getValidLoader(String slotId) {
        AdLoader loader = loaders.get(slotId);

        if (loader != null && !isExpired(slotId)) {
            return loader;
        }
        return null;
    }

    public void loadAd(Activity activity, AdEventInfo adEventInfo) {
        loadAd(activity, adEventInfo, false);
    }

    /**
     * Each id goes through the same checks as a single loadAd, so ids beyond the active cap end up
     * queued.
     */
    public void loadAds(Activity activity, List<String> slotIds) {
        if (slotIds == null || slotIds.isEmpty()) {
            return;
        }
        for (String slotId : slotIds) {
            AdEventInfo adEventInfo = new AdEventInfo(slotId);
            // 调用现有的加载广告方法
            loadAd(activity, adEventInfo);
        }
    }

    public void loadAd(Activity activity, AdEventInfo adEventInfo, boolean refresh) {
        if (activity == null || activity.getApplicationContext() == null) {
            LogUtil.warn(null, StringDecoder.decode(""));
            return;
        }

        final String slotId = adEventInfo.getSlotId();

        // 已有广告且未过期
        if (loaders.get(slotId) != null && !isExpired(slotId)) {
            LogUtil.verbose(TAG, StringDecoder.decode("") + slotId);
            return;
        }

        // 已有加载进程
        if (containsRequest(adEventInfo)) {
            LogUtil.verbose(TAG, StringDecoder.decode("") + slotId);
            return;
        }

        // 超过最大并发数量，放入等待队列
        if (activeRequests.size() >= MAX_ACTIVE_REQUESTS) {
            enqueueRequest(adEventInfo);
            LogUtil.verbose(TAG, StringDecoder.decode("") + slotId);
            return;
        }

        LogUtil.verbose(TAG, StringDecoder.decode("") + slotId);

        AdContainer adContainer = new AdContainer();
        adContainer.setPreload(true);
        adContainer.setRefresh(refresh);
        AdLoadManager2 adLoadManager2 = new AdLoadManager2(activity, adEventInfo, adContainer);

        // 设置广告加载回调
        adLoadManager2.addListener(new AdCallback5() {
            @Override
            public void onAdLoaded() {
                // If the current loader is null, nothing is cached and this callback leaves the
                // active request in place.
                AdLoader loader = adLoadManager2.getCurrentLoader();
                if (loader != null) {
                    loaders.put(slotId, loader);
                    loadTimes.put(slotId, System.currentTimeMillis());
                    LogUtil.verbose(StringDecoder.decode(""), StringDecoder.decode("") + slotId);
                    // Freeing the slot first lowers the active count, so the queued request can
                    // start and preloadAll sees current counts.
                    removeRequests(slotId);
                    loadNextWaiting();
                    preloadAll();
                }
            }

            @Override
            public void onAdFailed(String errorCode) {
                removeRequests(slotId);
                loadNextWaiting();
                LogUtil.error(StringDecoder.decode(""), StringDecoder.decode("") + slotId);
                preloadAll();
            }
        });

        // Registered before load() so a callback fired during load() still finds and removes this
        // request.
        addActiveRequest(adEventInfo);
        adLoadManager2.load();
    }

    // 判断缓存是否过期
    private boolean isExpired(String slotId) {
        Long loadTime = loadTimes.get(slotId);
        // No timestamp counts as expired; with 45 minutes, a loader stored 2,700,000 ms ago is
        // expired, one stored 2,699,999 ms ago is not.
        return loadTime == null || System.currentTimeMillis() - loadTime >= cacheExpiryMillis;
    }

    // 放入等待队列
    private void enqueueRequest(AdEventInfo eventInfo) {
        // No duplicate check; extra entries for one slot are dropped by loadAd's checks when
        // polled.
        waitingRequests.add(eventInfo);
    }

    // 添加加载请求
    private void addActiveRequest(AdEventInfo eventInfo) {
        lock.writeLock().lock();
        try {
            activeRequests.add(eventInfo);
        } finally {
            lock.writeLock().unlock();
        }
    }

    // 检查是否有相同请求
    private boolean containsRequest(AdEventInfo eventInfo) {
        lock.readLock().lock();
        try {
            for (AdEventInfo request : activeRequests) {
                // Matching is by slot id, so any request object for the same slot counts.
                if (request.getSlotId().equals(eventInfo.getSlotId())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }

    // 移除指定加载请求
    private void removeRequests(String slotId) {
        lock.writeLock().lock();
        try {
            // Matches are removed after the loop because removing from a HashSet during for-each
            // iteration throws ConcurrentModificationException.
            List<AdEventInfo> requestsToRemove = new ArrayList<>();
            for (AdEventInfo request : activeRequests) {
                if (request.getSlotId().equals(slotId)) {
                    requestsToRemove.add(request);
                }
            }
            activeRequests.removeAll(requestsToRemove);
        } finally {
            lock.writeLock().unlock();
        }
    }

    // 加载等待中的广告
    private void loadNextWaiting() {
        // Without a top activity nothing is polled, so queued entries wait for a later callback.
        Activity activity = SdkFacade.getTopActivity();
        if (activity != null) {
            AdEventInfo nextRequest = waitingRequests.poll();
            if (nextRequest != null && !TextUtils.isEmpty(nextRequest.getSlotId())) {
                loadAd(activity, nextRequest);
            }
        }
    }

    // 预加载所有广告
    private void preloadAll() {
        long currentTime = System.currentTimeMillis();
        // Runs at most once per expiry window, and only when nothing is active or waiting.
        if (currentTime - lastPreloadTime < cacheExpiryMillis || activeRequests.size() != 0 || waitingRequests.size() != 0) {
            return;
        }
        LogUtil.info(TAG, StringDecoder.decode(""));
        lastPreloadTime = currentTime;
        // Only slots still in the map are reloaded, and only when expired; slots taken with
        // takeLoader are no longer in the map.
        for (String id : loaders.keySet()) {
            if (loaders.get(id) != null && !isExpired(id)) {
                continue;
            }
            Activity activity = SdkFacade.getTopActivity();
            if (activity != null) {
                AdLoader adLoader = loaders.get(id);
                if (adLoader != null) {
                    loadAd(activity, new AdEventInfo(id));
                }
            }
        }
    }

    /**
     * A second call for the same slot returns null until a new load completes.
     */
    public AdLoader takeLoader(String slotId) {
        if (slotId == null) return null;

        if (getValidLoader(slotId) != null) {
            // 获取并移除
            return loaders.remove(slotId);
        }
        return null;
    }

    public void removeLoader(String slotId, AdLoader loaderAd) {
        // 仅当 Map 中的对象仍然是 loaderAd 时才删除
        if (loaders.get(slotId) == loaderAd) {
            loaders.remove(slotId);
        }
    }

}
