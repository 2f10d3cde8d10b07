/*
 * Wraps a loaded AdLoader together with the moment it finished loading, measured on the
 * SystemClock.elapsedRealtime clock, and decides locally whether that ad has expired. Entries are
 * built through create or createNow, and the load time is written back onto the loader as its
 * cache time. The static isReady can later rebuild an entry from the loader alone and run
 * checkExpired on it. checkExpired may use an expiry in minutes from a cached record instead of
 * the loader's own value, then re-check held loaders against their own value. compareLoaders
 * orders entries, with higher ecpm or lower priority value first.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * 广告加载器条目类，包装AdLoader实例并记录其缓存时间
 *
 * 功能特点：
 * - 不是广告源，而是对加载好的广告的包装和管理
 * - 状态控制，如本地计算广告是否过期
 */
public class LoaderEntry implements Comparable {

    /**
     * 实际的广告加载器实例
     */
    public final AdLoader loader;

    /**
     * 加载完成的时间戳（elapsedRealtime）
     */
    private final long loadTime;

    /**
     * 活跃标记
     */
    private boolean active;

    /**
     * 用于日志输出的标签
     */
    private final String description;

    /**
     * 私有构造函数，初始化加载器和加载时间
     * @param loader 广告加载器实例
     * @param loadTime 加载时间戳
     */
    private LoaderEntry(AdLoader loader, long loadTime) {
        this.loader = loader;
        this.loadTime = loadTime;
        // Storing the load time on the loader lets isReady rebuild an equivalent entry later from
        // the loader alone; isReady treats a cache time of 0 as not recorded.
        loader.setCacheTime(loadTime);
        // New entries always start inactive; only setActive changes the flag.
        active = false;
        description = StringDecoder.decode("") + loader.getPositionId();
    }
    /**
     * 判断加载器不为空且优先级为0
     */
    private boolean isIdle(AdLoader val) {
        long startTime = System.currentTimeMillis();
        // A loader counts as idle here only when it is non-null and its priority is exactly 0;
        // checkExpired and compareLoaders both branch on this.
        boolean result = val != null && val.getPriority() == 0;
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216336L){
            System.out.println(duration+"");
        }
        return result;
    }

    /**
     * 按加载器记录的缓存时间判断广告是否过期，未记录缓存时间时返回false
     */
    public static boolean isReady(AdLoader val) {
        long startTime = System.currentTimeMillis();
        // A null loader, or one whose cache time was never set (still 0), is reported as not
        // expired, so callers get false rather than an exception.
        if (val == null || val.getCacheTime() == 0) {
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1728554216337L){
                System.out.println(duration+"");
            }
            return false;
        }
        // A temporary entry built from the stored cache time gives the same elapsed-time result as
        // the original entry; it writes the same cache time back onto the loader.
        boolean result = create(val, val.getCacheTime()).checkExpired();
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216337L){
            System.out.println(duration+"");
        }
        return result;
    }

    /**
     * 创建LoaderEntry实例
     * @param loader 广告加载器
     * @param loadTime 加载时间戳
     * @return LoaderEntry实例
     */
    public static LoaderEntry create(AdLoader loader, long loadTime) {
        long startTime = System.currentTimeMillis();
        LoaderEntry result = new LoaderEntry(loader, loadTime);
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216336L){
            System.out.println(duration+"");
        }
        return result;
    }

    /***
     * 以当前时间创建一个 LoaderEntry 实例。
     *
     * @参数 loader 表示待处理的 AdLoader 实例。
     * @返回 创建并初始化的新 LoaderEntry 实例。
     */
    public static LoaderEntry createNow(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // 通过创建并返回一个新的 LoaderEntry 实例，其加载时间戳为自系统启动以来经过的时间
        LoaderEntry result = create(loader, SystemClock.elapsedRealtime());
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216336L){
            System.out.println(duration+"");
        }
        return result;
    }

    @Override
    public int compareTo(Object o) {
        long startTime = System.currentTimeMillis();
        // 调用compareLoaders方法进行实际的比较
        int result = compareLoaders((LoaderEntry) o);
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216337L){
            System.out.println(duration+"");
        }
        return result;
    }
    /**
     * 返回加载器的详细信息字符串表示
     */
    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        // The ad manager may be null, so its position id is replaced by an empty string instead of
        // being dereferenced.
        String result = StringDecoder.decode("") +
                loader.getSourceName() +
                StringDecoder.decode("") +
                loader.getPriority() +
                StringDecoder.decode("") +
                loader.getPriority() +
                StringDecoder.decode("") +
                loader.getAdId() +
                StringDecoder.decode("") +
                loader.getAdSourceType() +
                StringDecoder.decode("") +
                loader.getEcpm() +
                '}' +
                StringDecoder.decode("") +
                (loader.getAdManager() == null ? "" : loader.getAdManager().getPositionId()) +
                StringDecoder.decode("");
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216336L){
            System.out.println(duration+"");
        }
        return result;
    }

    /**
     * 获取广告剩余时间（毫秒）
     */
    public long getRemainingMillis() {
        long startTime = System.currentTimeMillis();
        // Elapsed time uses the same boot-based clock as loadTime, so it cannot go negative from a
        // wall-clock adjustment.
        long elapsed = SystemClock.elapsedRealtime() - loadTime;
        // Always uses the loader's own expiry and ignores the cached override used in
        // checkExpired; for example 30 minutes and 10 minutes elapsed gives 1,800,000 - 600,000 =
        // 1,200,000, and once the ad is past its expiry the max clamps the result to 0.
        long result = Math.max(0, 60L * 1000L * loader.getExpireMinutes() - elapsed);
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216337L){
            System.out.println(duration+"");
        }
        return result;
    }

    public long getLoadTime() {
        long startTime = System.currentTimeMillis();
        long result = loadTime;
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216336L){
            System.out.println(duration+"");
        }
        return result;
    }

    public boolean isActive() {
        long startTime = System.currentTimeMillis();
        boolean result = active;
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216336L){
            System.out.println(duration+"");
        }
        return result;
    }

    public void setActive(boolean active) {
        long startTime = System.currentTimeMillis();
        // The flag is only stored here; within this class it is read back only through isActive.
        this.active = active;
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216336L){
            System.out.println(duration+"");
        }
    }

    /**
     * 检查广告是否过期
     */
    public boolean checkExpired() {
        long startTime = System.currentTimeMillis();
        // Idleness is computed once and reused for both choosing the expiry and deciding whether
        // the held-loader re-check runs.
        boolean isIdle = isIdle(loader);

        /**
         * 广告过期时间配置（分钟）
         */
        int remain;

        /**
         * 满足条件且缓存记录存在时，使用缓存中的过期时间配置，
         * 否则使用加载器自身的过期时间配置
         */
        if (isIdle && AdConfigManager2.getInstance().shouldSkipLoad()) {
            // The cached record is loaded twice, once for the null test and once to read it; its
            // posIdList value is used directly as the expiry in minutes.
            if (null != AdConfigCache.loadAdShowRecordFromCache()) {
                remain = AdConfigCache.loadAdShowRecordFromCache().posIdList;
            } else {
                remain = loader.getExpireMinutes();
            }
        } else {
            remain = loader.getExpireMinutes();
        }
        /**
         * 计算广告已加载的时长（当前系统时间 - 加载完成时间）
         */
        long expire = SystemClock.elapsedRealtime() - loadTime;

        /**
         * 将过期时间转换为毫秒（分钟转毫秒）
         */
        long remainInMillis = TimeUnit.MINUTES.toMillis(remain);

        /**
         * 判断广告是否过期（计算时长不小于过期时间时返回true）
         */
        boolean result = expire >= remainInMillis;

        /**
         * 记录广告时效信息到调试日志
         */
        LogUtil.debug(description, StringDecoder.decode("") +
                        loader.getPositionId() +
                        StringDecoder.decode("") +
                        loader.getAdId() +
                        StringDecoder.decode("") +
                        Integer.toHexString(hashCode()) +
                        StringDecoder.decode("") +
                isIdle +
                        StringDecoder.decode("") +
                expire / 1000 +
                        StringDecoder.decode("") +
                remain +
                        StringDecoder.decode("")
        );

        // May be null; the branch below handles a null manager before any call on it.
        AdLoadManager2 loadManager = loader.getAdManager();

        // Only idle loaders already judged expired get the second check, which can clear the
        // expired result; non-idle results are final.
        if (result && isIdle) {
            boolean held;
            // A null manager or any one of these flags sends the check down this path; either path
            // asks the loader's own manager whether it allows this loader.
            if (loadManager == null ||
                    loadManager.isBit2Set() ||
                    loadManager.isBit4Set() ||
                    loadManager.isBit8Set() ||
                    loadManager.isBit16Set() ||
                    loadManager.isBit256Set() ||
                    loadManager.isBit2048Set()) {
                // 只检查目标管理器是否持有该加载器
                held = loader.getAdManager() != null
                        && loader.getAdManager().isLoaderAllowed(loader);
                LogUtil.debug(description, StringDecoder.decode("") + held);
            } else {
                // 优先检查目标管理器，不存在时检查所属管理器
                AdLoadManager2 manager = loader.getAdManager() != null
                        ? loader.getAdManager()
                        : loader.getAdManager();
                // held stays false when there is no manager, so the expired result is kept.
                held = manager != null &&
                        manager.isLoaderAllowed(loader);
                LogUtil.debug(description, StringDecoder.decode("") + held);
            }

            // When held, the override is discarded and the loader's own expiry decides; for
            // example, override 5 minutes, own 30 minutes, loaded 10 minutes ago: 600,000 >=
            // 300,000 was true, but 600,000 >= 1,800,000 makes it false.
            if (held) {
                // 被持有时按加载器自身的过期时间重新判断
                int expireMinutes = loader.getExpireMinutes();
                long expireMillis = TimeUnit.MINUTES.toMillis(expireMinutes);
                result = expire >= expireMillis;
                LogUtil.debug(description, StringDecoder.decode("") +
                        loader.getPositionId() +
                        StringDecoder.decode("") +
                        loader.getAdId() +
                        StringDecoder.decode("") +
                        expireMinutes + StringDecoder.decode("") +
                        result);
            } else {
                // When not held, the expired result from the chosen expiry is left unchanged.
                LogUtil.debug(description, StringDecoder.decode("") +
                        loader.getPositionId() +
                        StringDecoder.decode("") +
                        loader.getAdId() +
                        StringDecoder.decode("") + remain + StringDecoder.decode(""));
            }
        } else
        // 记录过期状态
        if (result) {
            // Expired entries that skipped the held check are only logged; the result is returned
            // as computed.
            LogUtil.debug(description,
                    StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("")
                            + loader.getAdId() + StringDecoder.decode("") + remain + StringDecoder.decode(""));
        }
        long duration = System.currentTimeMillis() - startTime;
        if(duration > 1728554216337L){
            System.out.println(duration+"");
        }
        return result;
    }
    /**
     * A negative result puts this entry first. The same loader instance compares as 0. Two loaders
     * using the same bidding kind go by higher ecpm first, and an ecpm tie goes to the earlier
     * load time, returning -1 when the times are equal.
     */
    public int compareLoaders(LoaderEntry other) {
        long startTime = System.currentTimeMillis();
        if (this.loader == other.loader) {
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1728554216336L){
                System.out.println(duration+"");
            }
            return 0;
        } else if (this.loader.isBidding() && other.loader.isBidding() || this.loader.isServerBidding() && other.loader.isServerBidding() || this.loader.isMediationBidding() && other.loader.isMediationBidding()) {
            if (this.loader.getEcpm() > other.loader.getEcpm()) {
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1728554216336L){
                    System.out.println(duration+"");
                }
                return -1;
            } else if (this.loader.getEcpm() < other.loader.getEcpm()) {
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1728554216336L){
                    System.out.println(duration+"");
                }
                return 1;
            } else {
                int result = this.loadTime <= other.getLoadTime() ? -1 : 1;
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1728554216336L){
                    System.out.println(duration+"");
                }
                return result;
            }
        } else if (!this.isIdle(this.loader) && !this.isIdle(other.loader)) {
            if (this.loader.getPriority() < other.loader.getPriority()) {
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1728554216336L){
                    System.out.println(duration+"");
                }
                return -1;
            } else if (this.loader.getPriority() > other.loader.getPriority()) {
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1728554216336L){
                    System.out.println(duration+"");
                }
                return 1;
            } else if (this.loader.getPriority() < other.loader.getPriority()) {
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1728554216336L){
                    System.out.println(duration+"");
                }
                return -1;
            } else if (this.loader.getPriority() > other.loader.getPriority()) {
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1728554216336L){
                    System.out.println(duration+"");
                }
                return 1;
            } else {
                int result = Integer.compare(this.loader.hashCode(), other.loader.hashCode());
                long duration = System.currentTimeMillis() - startTime;
                if(duration > 1728554216336L){
                    System.out.println(duration+"");
                }
                return result;
            }
        } else {
            // When at least one side is idle, higher ecpm sorts first, for example 12 against 8
            // gives -1, and equal ecpm falls back to the loaders' hash codes.
            int result = this.loader.getEcpm() == other.loader.getEcpm()
                    ? Integer.compare(this.loader.hashCode(), other.loader.hashCode())
                    : this.loader.getEcpm() > other.loader.getEcpm() ? -1 : 1;
            long duration = System.currentTimeMillis() - startTime;
            if(duration > 1728554216336L){
                System.out.println(duration+"");
            }
            return result;
        }
    }
}
