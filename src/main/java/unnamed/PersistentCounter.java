/*
 * Counts ad events in an MMKV store so the count survives app restarts, and reports a cap that
 * depends on debug mode. incrementCount returns early when the user service's last time falls on a
 * different day from now. Otherwise it raises the in-memory count under a write lock, passes the
 * new value to the callback as text and writes it back to the store. The count is read from the
 * store only once, when the instance is created.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 计数保存在 MMKV 中，APP 重新启动后仍会保留
 */
public class PersistentCounter implements AdCounter {
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String COUNT_KEY =  StringDecoder.decode("");
    private static final String CONFIG_KEY = StringDecoder.decode("");
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = KvStoreProvider.getMmkv(StringDecoder.decode(""));
    /**
     * Falls back to 0 when the store has no entry; store changes made after construction are not
     * seen.
     */
    private int count = store.getInt(StringDecoder.decode(""), GlobalState.VALUE_0);
    /**
     * 广告加载
     */
    @Override
    public void onAdLoad(AdLoader loader, AdCounter.AdLoadCallback callback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216451L) {
            System.out.println(elapsed + "");
        }
    }
    @Override
    public int getMaxCount() {
        long startTime = System.currentTimeMillis();
        long elapsed;
        int defaultCount;
        if (SdkFacade.isDebugMode()) {
            // 78008
            int extendedCount = (1 << 16) + 12472;
            elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216451L) {
                System.out.println(elapsed + "");
            }

            return extendedCount;
        } else {
            // 11614
            defaultCount = (1 << 13) + 3422;
            elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216451L) {
                System.out.println(elapsed + "");
            }

            return defaultCount;
        }
    }

    @Override
    public void incrementCount(AdCounter.AdLoadCallback callback) {
        long startTime = System.currentTimeMillis();

        // A null service skips the day check and counting goes ahead; a false isSameDay returns
        // before anything is counted or stored.
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null
                && !ClockSource.isSameDay(userService.getLastTime(),System.currentTimeMillis())){
            LogUtil.debug(LOG_TAG, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216451L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Holding the lock makes the increment, callback and store write one step, so concurrent
        // calls cannot lose an update.
        lock.writeLock().lock();

        try {
            count++;
            LogUtil.debug(LOG_TAG, StringDecoder.decode("") + count);
            // The callback runs before the store write; if it throws, the raised count stays in
            // memory but is not stored.
            callback.onCountUpdated(String.valueOf(count));
            store.encode(CONFIG_KEY, count);
        } finally {
            lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216451L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
