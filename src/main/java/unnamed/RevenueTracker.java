/*
 * Tracks ad income for the current day and keeps it across restarts in an MMKV store. One shared
 * instance, reached through the nested holder, restores its count, eCPM sum, ARPU and day string
 * from a stored JSON snapshot when it is built. Each countRevenue call takes the loader's source
 * name and eCPM and turns the eCPM into a BigDecimal through dispatchValue. It then hands that
 * value to accumulate, which works under the write lock. There the totals reset when the day
 * changes, the value is added, ARPU is recomputed, the listener may be notified and a fresh
 * snapshot is written.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告收益追踪
 */
public class RevenueTracker implements AdCounter {
    private static final String TAG = StringDecoder.decode("");
    private static final String ECPM_KEY = StringDecoder.decode("");
    private static final String LAST_DATE_KEY = StringDecoder.decode("");
    private static final String DATA_KEY = StringDecoder.decode("");

    /**
     * Guards the mutable totals below; only the write side is taken, inside accumulate.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Day strings made here are compared as plain text, so a day matches only if both sides were
     * formatted with this same pattern and locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
    private final MMKV store = KvStoreProvider.getStore(StringDecoder.decode(""));
    /**
     * Number of ads recorded for cacheDay; accumulate clears it to zero when it sees a new day.
     */
    private int adShowCount = 0;
    /**
     * Running sum of eCPM values for cacheDay, held as BigDecimal so repeated additions keep exact
     * decimal digits.
     */
    private BigDecimal accumulatedRevenue;
    /**
     * Last computed ARPU, which is the sum above divided by ten and rounded up to three decimals;
     * accumulate compares the new value against it before notifying.
     */
    private BigDecimal accumulatedArpu;
    /**
     * Formatted day the totals belong to; it stays null until a restored snapshot or the first
     * accumulate sets it.
     */
    private String cacheDay;

    /**
     * Serialized form of the totals; the JSONField names fix the stored JSON keys, so renaming the
     * Java fields does not change snapshots already stored.
     */
    public static class RevenueSnapshot {
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * Despite its name, this holds the formatted day string from cacheDay, not an ARPU value.
         */
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        private RevenueSnapshot() {
        }

        /**
         * Copies the four values into a new snapshot and serializes it with fastjson; the
         * BigDecimal totals arrive as their toString text so they round-trip through the String
         * fields.
         */
        public static String toJson(int currentAdShowCount, String accumulativeEcpm, String accumulativeArpu, String cacheDay) {
            long startTime /* time-mark */ = System.currentTimeMillis();
            RevenueSnapshot snapshot = new RevenueSnapshot();
            snapshot.currentAdShowCount = currentAdShowCount;
            snapshot.accumulativeEcpm = accumulativeEcpm;
            snapshot.accumulativeArpu = accumulativeArpu;
            snapshot.cacheDayArpu = cacheDay;
            final String json = JSON.toJSONString(snapshot);
            {
                long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554216445L) {
                    System.out.println(elapsed + "");
                }
                return json;
            }
        }
    }

    /**
     * Holds the single tracker; the JVM initializes this class, and so runs the constructor, once,
     * when INSTANCE is first reached.
     */
    public static class InstanceHolder {
        private static final RevenueTracker INSTANCE = new RevenueTracker();

        private InstanceHolder() {
        }

        public static RevenueTracker getInstance() {
            long startTime /* time-mark */ = System.currentTimeMillis();
            final RevenueTracker instance = INSTANCE;
            {
                long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554216445L) {
                    System.out.println(elapsed + "");
                }
                return instance;
            }
        }
    }

    public static RevenueTracker getInstance() {
        long startTime /* time-mark */ = System.currentTimeMillis();
        final RevenueTracker instance = InstanceHolder.getInstance();
        {
            long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216446L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }
    }

    /**
     * Restores state from the stored JSON snapshot when one exists; a total still null afterwards,
     * because nothing was stored or parsing gave null, starts at zero so accumulate can always
     * call add and compareTo on it.
     */
    private RevenueTracker() {
        final String content = store.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(content)) {
            final RevenueSnapshot data = JSON.parseObject(content, RevenueSnapshot.class);
            if (data != null) {
                adShowCount = data.currentAdShowCount;
                accumulatedRevenue = new BigDecimal(data.accumulativeEcpm);
                accumulatedArpu = new BigDecimal(data.accumulativeArpu);
                cacheDay = data.cacheDayArpu;
            }
        }
        if (accumulatedRevenue == null) {
            accumulatedRevenue = new BigDecimal(0);
        }
        if (accumulatedArpu == null) {
            accumulatedArpu = new BigDecimal(0);
        }
    }

    /**
     * Passes the raw eCPM through dispatchValue, which runs accumulate on this same thread before
     * returning.
     */
    private void recordRevenue(String adSource, double adRevenue, AdLoadCallback listener) {
        long startTime /* time-mark */ = System.currentTimeMillis();
        // 通知金额
        dispatchValue(adRevenue, (value) -> accumulate(adSource, listener, value));
        {
            long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216446L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 未记录日期时记录今日日期并返回 true，否则返回记录的日期是否为今天
     */
    private boolean isFirstRecordToday() {
        long startTime /* time-mark */ = System.currentTimeMillis();
        final String lastDate = store.getString(LAST_DATE_KEY, null);
        if (TextUtils.isEmpty(lastDate)) {
            // 记录今日日期
            store.putString(LAST_DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            final boolean result = true;
            {
                long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554216446L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
        }
        // A stored date is not replaced here, so once it is set this returns false on every later
        // day.
        final boolean sameDay = lastDate.equals(dateFormat.format(System.currentTimeMillis()));
        {
            long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216446L) {
                System.out.println(elapsed + "");
            }
            return sameDay;
        }
    }

    /**
     * Core update, run with the write lock held so count, sum, ARPU and cacheDay change together.
     */
    private void accumulate(String adSource, AdLoadCallback listener, BigDecimal adRevenue) {
        long startTime /* time-mark */ = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            LogUtil.debug(TAG, StringDecoder.decode("") + adSource);
            LogUtil.debug(TAG, StringDecoder.decode("") + adRevenue);
            // cacheDay still holds the day of the previous update here, so the first update on a
            // new day, or with no saved day, starts from zero totals.
            final boolean today = isToday(cacheDay);
            if (!today) {
                adShowCount = 0;
                accumulatedRevenue = new BigDecimal(0);
                accumulatedArpu = new BigDecimal(0);
            }
            LogUtil.debug(TAG, StringDecoder.decode("") + adShowCount);
            LogUtil.debug(TAG, StringDecoder.decode("") + accumulatedRevenue.toString());
            LogUtil.debug(TAG, StringDecoder.decode("") + accumulatedArpu.toString());
            adShowCount++;
            accumulatedRevenue = accumulatedRevenue.add(adRevenue);
            LogUtil.debug(TAG, StringDecoder.decode("") + adShowCount);
            LogUtil.debug(TAG, StringDecoder.decode("") + accumulatedRevenue.toString());
            // ARPU is the sum times 100 divided by 1000 at scale 3, rounding away from zero; a sum
            // of 12.3456 gives 1234.56 / 1000 = 1.23456, rounded up to 1.235.
            final BigDecimal arpu = accumulatedRevenue.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtil.debug(TAG, StringDecoder.decode("") + arpu.toString());
            // The listener is called only when isFirstRecordToday returns true and the new ARPU
            // differs in value from the old one; compareTo ignores scale, so 1.230 and 1.23 count
            // as equal.
            if (isFirstRecordToday()) {
                LogUtil.debug(TAG, StringDecoder.decode(""));
                if (arpu.compareTo(accumulatedArpu) != 0) {
                    LogUtil.debug(TAG, StringDecoder.decode(""));
                    if (listener != null) {
                        listener.onResult(arpu.toString());
                    }
                }
            } else {
                LogUtil.debug(TAG, StringDecoder.decode(""));
            }
            LogUtil.debug(TAG, StringDecoder.decode(""));
            // ARPU and day are stored whether or not the listener fired, so the next comparison
            // starts from this result.
            accumulatedArpu = arpu;
            cacheDay = dateFormat.format(System.currentTimeMillis());
            // Persists the updated totals as JSON under DATA_KEY while the lock is still held.
            final String json = RevenueSnapshot.toJson(adShowCount, accumulatedRevenue.toString(), accumulatedArpu.toString(), cacheDay);
            store.putString(DATA_KEY, json);
        } finally {
            // Unlocking in finally releases the write lock even if logging, the listener or the
            // store throws.
            lock.writeLock().unlock();
            {
                long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554216446L) {
                    System.out.println(elapsed + "");
                }
            }
        }
    }

    /**
     * Returns false for a missing day so that accumulate resets the totals; otherwise it compares
     * the string with today's formatted date.
     */
    private boolean isToday(String cacheDay) {
        long startTime /* time-mark */ = System.currentTimeMillis();
        if (TextUtils.isEmpty(cacheDay)) {
            {
                long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554216446L) {
                    System.out.println(elapsed + "");
                }
            }
            return false;
        }
        final boolean sameDay = cacheDay.equals(dateFormat.format(System.currentTimeMillis()));
        {
            long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216446L) {
                System.out.println(elapsed + "");
            }
        }
        return sameDay;
    }

    @Override
    public void countRevenue(AdLoader entity, AdLoadCallback listener) {
        long startTime /* time-mark */ = System.currentTimeMillis();
        // A null loader is ignored, with no count, no store write and no listener call.
        if (entity == null) {
            {
                long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554216445L) {
                    System.out.println(elapsed + "");
                }
            }
            return;
        }
        // The loader's eCPM is the amount that is summed; the source name is only logged.
        recordRevenue(entity.getSourceName(), entity.getEcpm(), listener);
        {
            long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216445L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns the ARPU figure, which is the sum divided by ten, not the raw eCPM sum.
     */
    public BigDecimal getTotalRevenue() {
        long startTime /* time-mark */ = System.currentTimeMillis();
        final BigDecimal arpu = accumulatedArpu;
        {
            long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216446L) {
                System.out.println(elapsed + "");
            }
            return arpu;
        }
    }

    @Override
    public int getPriority() {
        long startTime /* time-mark */ = System.currentTimeMillis();
        {
            long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216445L) {
                System.out.println(elapsed + "");
            }
        }
        return 10;
    }

    /**
     * Receives the eCPM already converted to BigDecimal; recordRevenue supplies accumulate as the
     * implementation through a lambda.
     */
    public interface AdResultTask {
        void onResult(BigDecimal value);
    }

    public void dispatchValue(double revenue, AdResultTask task) {
        long startTime /* time-mark */ = System.currentTimeMillis();
        {
            // BigDecimal.valueOf uses the double's shortest decimal string, so an eCPM of 0.1
            // becomes exactly 0.1 rather than the long binary expansion that new BigDecimal(0.1)
            // gives.
            task.onResult(BigDecimal.valueOf(revenue));
        }
        {
            long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216446L) {
                System.out.println(elapsed + "");
            }
        }
    }

    @Override
    public void reset(AdLoadCallback listener) {
        long startTime /* time-mark */ = System.currentTimeMillis();
        {
            long elapsed /* time-mark */ = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216445L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
