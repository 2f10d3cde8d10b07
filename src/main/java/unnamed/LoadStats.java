/*
 * Keeps daily ad counters in three persisted caches loaded through AdConfigCache: per-position
 * counts, per-source counts and per-ad-type counts. Callers share the one instance from
 * getInstance. Every read or write goes through a private getter that loads its cache on first
 * use. When the cache's creationTime is not on the current day per ClockSource, that getter stamps
 * a new time and swaps in empty today maps. Writers then save the changed cache asynchronously
 * while readers see the new values in memory at once. The per-type totals map is never cleared by
 * this reset and so accumulates across days.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求统计
 */
public class LoadStats {

    /**
     * Per-position cache; null until getCounts first runs, after which increment hands it to the
     * async save.
     */
    private AdConfigCache.PositionShowCache counts = null;

    /**
     * Per-source cache filled by getStringCounts; its today map also holds the all-sources total
     * under a decoded constant key.
     */
    private AdConfigCache.AdSourceShowCache stringCounts;

    /**
     * Per-ad-type cache holding the today, today-excluding and all-time maps, filled by
     * getIntCounts.
     */
    private AdConfigCache.TypeShowCache intCounts;

    /**
     * Private so the object built by InstanceHolder is the only one.
     */
    private LoadStats() {
    }

    /**
     * Returns the single shared instance; with the constructor private, this is the only way to
     * reach the counters.
     */
    public static LoadStats getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        LoadStats loadStats = InstanceHolder.get();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216278L) {
            System.out.println(elapsed + "");
        }
        return loadStats;
    }

    /**
     * Holder idiom: the JVM creates instance when this class is first initialized, on the first
     * get(), and class initialization is thread-safe, so no locking is needed.
     */
    public static class InstanceHolder {
        private static final LoadStats instance = new LoadStats();

        private InstanceHolder() {
        }

        public static LoadStats get() {
            long currentTimeMillis = System.currentTimeMillis();
            LoadStats loadStats = instance;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1728554216278L) {
                System.out.println(elapsed + "");
            }
            return loadStats;
        }
    }

    /**
     * Loads the type cache on first use. On a day change it stamps the current time and replaces
     * both today maps with empty ones, leaving totalTypeShowCountMap untouched. Example: a
     * creationTime from yesterday means today's type counts restart at zero while all-time totals
     * carry on.
     */
    private AdConfigCache.TypeShowCache getIntCounts() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.intCounts == null) {
            this.intCounts = AdConfigCache.loadTypeShowCache();
        }
        long lastTime = this.intCounts.creationTime;
        if (!ClockSource.isSameDay(System.currentTimeMillis(), lastTime)) {
            this.intCounts.creationTime = System.currentTimeMillis();
            this.intCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
            this.intCounts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        AdConfigCache.TypeShowCache typeShowCache = this.intCounts;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216278L) {
            System.out.println(elapsed + "");
        }
        return typeShowCache;
    }

    /**
     * Same daily reset as getIntCounts, applied to the position map. The extra null check covers a
     * cache whose map field is null, which keeps the NonNull promise so callers can use the result
     * directly.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getCounts() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.counts == null) {
            this.counts = AdConfigCache.loadPositionShowCache();
        }
        long lastTime = this.counts.creationTime;
        if (!ClockSource.isSameDay(System.currentTimeMillis(), lastTime)) {
            this.counts.creationTime = System.currentTimeMillis();
            this.counts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (this.counts.adPositionCurrentShowCountMap == null) {
            this.counts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, Integer> countMap = this.counts.adPositionCurrentShowCountMap;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216279L) {
            System.out.println(elapsed + "");
        }
        return countMap;
    }

    /**
     * Same lazy load and daily reset for the source cache; only todaySourcesShowCountMap is
     * replaced.
     */
    private AdConfigCache.AdSourceShowCache getStringCounts() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.stringCounts == null) {
            this.stringCounts = AdConfigCache.loadAdSourceShowCache();
        }
        long lastTime = this.stringCounts.creationTime;
        if (!ClockSource.isSameDay(System.currentTimeMillis(), lastTime)) {
            this.stringCounts.creationTime = System.currentTimeMillis();
            this.stringCounts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        AdConfigCache.AdSourceShowCache adSourceShowCache = this.stringCounts;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216278L) {
            System.out.println(elapsed + "");
        }
        return adSourceShowCache;
    }

    /**
     * Today's count for a position key, or 0 when the key is absent. ConcurrentHashMap rejects
     * null keys, so a null str throws unless the map is empty, because isEmpty short-circuits the
     * lookup.
     */
    public int getCount(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        ConcurrentHashMap<String, Integer> countMap = getCounts();
        if (!countMap.isEmpty() && countMap.containsKey(str)) {
            Integer num = countMap.get(str);
            if (num != null) {
                int intValue = num.intValue();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554216279L) {
                    System.out.println(elapsed + "");
                }
                return intValue;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216279L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Builds one block per position that has a non-null count: the key, a decoded separator, the
     * count and two newlines. The order follows ConcurrentHashMap iteration, which is unspecified.
     */
    public String dump() {
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        ConcurrentHashMap<String, Integer> countMap = getCounts();
        for (String str : countMap.keySet()) {
            Integer num = countMap.get(str);
            if (num != null) {
                sb.append(str);
                sb.append(StringDecoder.decode(""));
                sb.append(num);
                sb.append("\n");
                sb.append("\n");
            }
        }
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216279L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Adds one to a position's daily count and persists the position cache. Null keys return
     * early, since ConcurrentHashMap cannot store them.
     */
    public void increment(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (str == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1728554216279L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        ConcurrentHashMap<String, Integer> countMap = getCounts();
        // A first show starts at 1; an existing count of 3 becomes 4.
        int i = 1;
        if (!countMap.isEmpty() && countMap.containsKey(str)) {
            Integer num = countMap.get(str);
            if (num != null) {
                i = num.intValue() + 1;
            }
        }
        countMap.put(str, Integer.valueOf(i));
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(StringDecoder.decode(""));
        sb.append(i);
        LogUtil.info(StringDecoder.decode(""), sb.toString());
        // this.counts is non-null here because getCounts above loaded it.
        AdConfigCache.saveShowCacheAsync(this.counts);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216279L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Records one loader against its ad type in three maps, then against its request's source.
     * adLoader must be non-null, since getAdType is called on it first.
     */
    public void recordLoader(AdLoader adLoader) {
        Integer num;
        long currentTimeMillis = System.currentTimeMillis();
        int t = adLoader.getAdType();
        AdConfigCache.TypeShowCache typeCounts = getIntCounts();
        ConcurrentHashMap<Integer, Integer> todayMap = typeCounts.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> excludeMap = typeCounts.todayTypeShowCountMapExcludeBingomobi;
        // An absent type starts at 1; a today count of 2 for type t becomes 3.
        int todayCount = 1;
        if (!todayMap.isEmpty() && todayMap.containsKey(Integer.valueOf(t)) && (num = todayMap.get(Integer.valueOf(t))) != null) {
            todayCount = num.intValue() + 1;
        }
        todayMap.put(Integer.valueOf(t), Integer.valueOf(todayCount));
        // The today-excluding map is bumped when there is no request, or when the request's source
        // id differs from a decoded constant. Loads from that one source therefore count only in
        // todayMap.
        if (adLoader.getAdRequest() == null || !StringDecoder.decode("").equals(adLoader.getAdRequest().getSourceId())) {
            int excludeCount = 1;
            if (!excludeMap.isEmpty() && excludeMap.containsKey(Integer.valueOf(t))) {
                Integer excludeNum = excludeMap.get(Integer.valueOf(t));
                if (excludeNum != null) {
                    excludeCount = 1 + excludeNum.intValue();
                }
            }
            excludeMap.put(Integer.valueOf(t), Integer.valueOf(excludeCount));
        }
        // All-time count per type; getIntCounts never resets it, so it survives day changes.
        ConcurrentHashMap<Integer, Integer> totalMap = typeCounts.totalTypeShowCountMap;
        int totalCount = 1;
        if (!totalMap.isEmpty() && totalMap.containsKey(Integer.valueOf(t))) {
            Integer totalNum = totalMap.get(Integer.valueOf(t));
            if (totalNum != null) {
                totalCount = 1 + totalNum.intValue();
            }
        }
        totalMap.put(Integer.valueOf(t), Integer.valueOf(totalCount));
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + t + StringDecoder.decode("") + todayCount);
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + t + StringDecoder.decode("") + totalCount);
        // Type counters are saved before the source branch, so they persist even when the loader
        // carries no request.
        AdConfigCache.saveTypeShowCacheAsync(typeCounts);
        AdRequest adRequest = adLoader.getAdRequest();
        if (adRequest != null) {
            String sourceId = adRequest.getSourceId();
            AdConfigCache.AdSourceShowCache sourceCounts = getStringCounts();
            // sourceId must be non-null, because ConcurrentHashMap.put below rejects null keys.
            ConcurrentHashMap<String, Integer> sourceMap = sourceCounts.todaySourcesShowCountMap;
            // Both counters start at 1. The decoded constant key is bumped for every loader with a
            // request, so it acts as a running total across sources. Example: a source at 4 with a
            // total at 10 become 5 and 11.
            int sourceCount = 1;
            int allCount = 1;
            if (!sourceMap.isEmpty()) {
                if (sourceMap.containsKey(sourceId)) {
                    Integer sourceNum = sourceMap.get(sourceId);
                    if (sourceNum != null) {
                        sourceCount = 1 + sourceNum.intValue();
                    }
                }
                if (sourceMap.containsKey(StringDecoder.decode(""))) {
                    Integer allNum = sourceMap.get(StringDecoder.decode(""));
                    if (allNum != null) {
                        allCount = 1 + allNum.intValue();
                    }
                }
            }
            sourceMap.put(StringDecoder.decode(""), Integer.valueOf(allCount));
            sourceMap.put(sourceId, Integer.valueOf(sourceCount));
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + allCount);
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + sourceId + StringDecoder.decode("") + sourceCount);
            // Saved separately from the type cache, since each cache persists on its own.
            AdConfigCache.saveAdSourceShowCacheAsync(sourceCounts);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216278L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Today's count for ad type i from todayTypeShowCountMapExcludeBingomobi, so loads from the
     * excluded source are left out; returns 0 when absent.
     */
    public int getSourceCount(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> countMap = getIntCounts().todayTypeShowCountMapExcludeBingomobi;
        if (!countMap.isEmpty() && countMap.containsKey(Integer.valueOf(i))) {
            Integer num = countMap.get(Integer.valueOf(i));
            if (num != null) {
                int intValue = num.intValue();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554216279L) {
                    System.out.println(elapsed + "");
                }
                return intValue;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216279L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * All-time count for ad type i from totalTypeShowCountMap, which is not reset daily; returns 0
     * when absent.
     */
    public int getRequestCount(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> countMap = getIntCounts().totalTypeShowCountMap;
        if (!countMap.isEmpty() && countMap.containsKey(Integer.valueOf(i))) {
            Integer num = countMap.get(Integer.valueOf(i));
            if (num != null) {
                int intValue = num.intValue();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554216279L) {
                    System.out.println(elapsed + "");
                }
                return intValue;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216279L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Today's count for a source id, or 0 when absent. Passing the decoded constant key yields the
     * all-sources total; the same null-key rule as getCount applies.
     */
    public int getStringCount(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        ConcurrentHashMap<String, Integer> countMap = getStringCounts().todaySourcesShowCountMap;
        if (!countMap.isEmpty() && countMap.containsKey(str)) {
            Integer num = countMap.get(str);
            if (num != null) {
                int intValue = num.intValue();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554216279L) {
                    System.out.println(elapsed + "");
                }
                return intValue;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216279L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Today's count for ad type i across every source, as kept in todayMap by recordLoader;
     * returns 0 when absent.
     */
    public int getLoaderCount(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        ConcurrentHashMap<Integer, Integer> countMap = getIntCounts().todayTypeShowCountMap;
        if (!countMap.isEmpty() && countMap.containsKey(Integer.valueOf(i))) {
            Integer num = countMap.get(Integer.valueOf(i));
            if (num != null) {
                int intValue = num.intValue();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1728554216279L) {
                    System.out.println(elapsed + "");
                }
                return intValue;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216279L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Today's all-sources total: reads the constant key that recordLoader bumps for each loader
     * with a request. It resets with the source cache's daily reset.
     */
    public int getTotalCount() {
        long currentTimeMillis = System.currentTimeMillis();
        int stringCount = getStringCount(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554216279L) {
            System.out.println(elapsed + "");
        }
        return stringCount;
    }
}
