/*
 * Counts ad impressions and persists the count to an MMKV store so it survives restarts. The
 * constructor loads the saved count, or 0 if none exists. recordImpression normally increments the
 * count under a write lock, reports it to the callback and writes it back. It counts nothing when
 * a user service is available and its last time is more than a day old.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdCounterStore implements AdCounter {
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String PREF_TIME_KEY = StringDecoder.decode("");
    private static final String PREF_COUNT_KEY = StringDecoder.decode("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;
    /**
     * In-memory copy of the persisted count, changed only inside recordImpression while the write
     * lock is held.
     */
    private int showCount;

    public AdCounterStore() {
        this.store = KvStoreProvider.getStore(StringDecoder.decode(""));
        this.showCount = store.getInt(StringDecoder.decode(""), 0);
    }

    @Override
    public void requestAd(AdLoader loader, AdCounter.AdLoadCallback callback) {
        long startTime = System.currentTimeMillis();
long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554216451L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public int getAdType() {
        long startTime = System.currentTimeMillis();
long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554216451L) {
            System.out.println(duration + "");
        }
        return 10030;
    }

    /**
     * Unless the early return below fires, each call adds exactly one to the count and passes the
     * new value to the callback as a decimal string.
     */
    @Override
    public void recordImpression(AdCounter.AdLoadCallback callback) {
        long startTime = System.currentTimeMillis();
UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null) {
            long lastTime = userService.getLastTime();
            long delta = System.currentTimeMillis() - lastTime;
            // 86400000 ms is 24 hours. If the last time was 25 hours ago, delta is 90,000,000, so
            // the impression is logged and dropped without touching the count or calling the
            // callback.
            if (delta > 86400000L) {
                LogUtil.debug(LOG_TAG, StringDecoder.decode(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1728554216451L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }

        // The callback runs while the write lock is held, so it gets the new count before the
        // store is written. The lock is reentrant, so the callback may record again on the same
        // thread.
        lock.writeLock().lock();
        try {
            showCount++;
            LogUtil.debug(LOG_TAG, StringDecoder.decode("") + showCount);
            callback.onResult(String.valueOf(showCount));
            store.encode(PREF_COUNT_KEY, showCount);
        } finally {
            lock.writeLock().unlock();
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216451L) {
                System.out.println(duration + "");
            }
        }
    }
}
