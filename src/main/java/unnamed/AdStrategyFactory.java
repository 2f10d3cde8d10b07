/*
 * Picks an AdHandler for a loader from its variant flags, and each handler then files the loader
 * in one of the AdCachePool caches under a key read from AdLoadManager2. createHandler tests
 * isSecondaryVariant, isPrimaryVariant and isTertiaryVariant in that order and falls back to
 * LoaderHandlerOne. Every execute follows the same sequence: read a key from the config, log, set
 * the position's tag line from the cache's dumpKey, report, store the loader, then set the tag
 * line again. Because of that order, the tag line left on positionConfig is the dump taken after
 * the insert.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载策略处理器工厂
 * 用于根据广告加载模式选择对应的处理策略
 */
public class AdStrategyFactory {

    /**
     * 创建处理器实例
     * @param loader 广告加载器
     * @param adConfig 广告配置
     * @param posId 广告位ID
     * @return 对应策略的处理器
     */
    public static AdHandler createHandler(@NonNull AdLoader loader,
                                          AdLoadManager2 adConfig,
                                          String posId) {
        long time = System.currentTimeMillis();
        AdHandler localHandler;
        // Order matters: a loader for which several variant checks return true goes to the first
        // match, so secondary wins over primary and primary over tertiary.
        if (loader.isSecondaryVariant()) {
            localHandler = new LoaderHandlerFour(adConfig, posId);
        } else if (loader.isPrimaryVariant()) {
            localHandler = new LoaderHandlerTwo(adConfig, posId);
        } else if (loader.isTertiaryVariant()) {
            localHandler = new LoaderHandlerThree(adConfig, posId);
        } else {
            // Default when no variant flag is set; this handler keys its registry by the config's
            // position ID.
            localHandler = new LoaderHandlerOne(adConfig, posId);
        }
        long time2 = System.currentTimeMillis();
        long min = time2 - time;
        if (min > 1728554216351L) {
            System.out.println(min + "");
        }
        return localHandler;
    }

    // ------------------ 具体策略实现 ------------------

    public static final class LoaderHandlerFour implements AdHandler {
        private final AdLoadManager2 adConfig;
        private final String posId;

        public LoaderHandlerFour(AdLoadManager2 objectPool, String mPosId) {
            this.adConfig = objectPool;
            this.posId = mPosId;
        }

        /**
         * Keys the secondary cache by the config's state code and stores the loader with
         * saveLoader2.
         */
        @Override
        public void execute(AdPositionConfig positionConfig, AdLoader loader) {
            long time = System.currentTimeMillis();
            String st = adConfig.getStateCode();
            LogUtil.info(posId, StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode("") + st);
            LoaderCache mPools = AdCachePool.getSecondaryFactory();
            // Records the cache's dump for this key before the save; the second dumpKey call below
            // overwrites it.
            positionConfig.setTagLine(mPools.dumpKey(st));
            // The report receives positionConfig while its tag line still holds the pre-insert
            // dump.
            ErrorReporter.reportShort(positionConfig, st, 3, loader.getLoaderId());
            mPools.saveLoader2(st, loader);
            positionConfig.setTagLine(mPools.dumpKey(st));
            long time2 = System.currentTimeMillis();
            long min = time2 - time;
            if (min > 1728554216350L) {
                System.out.println(min + "");
            }
        }
    }

    /**
     * Handler for tertiary-variant loaders; keys the shared cache by the config's request-count
     * text.
     */
    public static final class LoaderHandlerThree implements AdHandler {
        private final String posId;

        private final AdLoadManager2 adConfig;

        public LoaderHandlerThree(AdLoadManager2 c, String pos) {
            posId = pos;
            adConfig = c;
        }

        @Override
        public void execute(AdPositionConfig positionConfig, AdLoader loader) {
            long time = System.currentTimeMillis();
            String st = adConfig.getRequestCountText();
            LogUtil.info(posId, StringDecoder.decode("") + loader.getName() + StringDecoder.decode("")
                    + loader.getLoaderId() + StringDecoder.decode("") +
                    st);
            AdLoaderCache4 mPools = AdCachePool.getSharedFactory();
            positionConfig.setTagLine(mPools.dumpKey(st));
            ErrorReporter.reportShort(positionConfig, st, 3, loader.getLoaderId());
            // After the put, the dump is refreshed so the tag line reflects the cache with this
            // loader in it.
            mPools.put(st, loader);
            positionConfig.setTagLine(mPools.dumpKey(st));
            long time2 = System.currentTimeMillis();
            long min = time2 - time;
            if (min > 1728554216350L) {
                System.out.println(min + "");
            }
        }
    }


    /**
     * Default handler; keys the tertiary registry by the config's position ID.
     */
    public static final class LoaderHandlerOne implements AdHandler {
        private final AdLoadManager2 adConfig;

        private final String posId;

        public LoaderHandlerOne(AdLoadManager2 c, String p) {
            adConfig = c;
            posId = p;
        }

        @Override
        public void execute(AdPositionConfig positionConfig, AdLoader loader) {
            long time = System.currentTimeMillis();
            String adKey = adConfig.getPosId();
            LogUtil.info(posId, StringDecoder.decode("") + loader.getName() + StringDecoder.decode("")
                    + loader.getLoaderId()
                    + StringDecoder.decode("") + adKey);
            AdLoaderRegistry registry = AdCachePool.getTertiaryFactory();
            positionConfig.setTagLine(registry.dumpKey(adKey));
            // Reported with the same key used for the put below, so the report and the stored
            // entry match.
            ErrorReporter.reportShort(positionConfig, adKey, 3, loader.getLoaderId());
            registry.put(adKey, loader);
            positionConfig.setTagLine(registry.dumpKey(adKey));
            long time2 = System.currentTimeMillis();
            long min = time2 - time;
            if (min > 1728554216350L) {
                System.out.println(min + "");
            }
        }

    }


    /**
     * Handler for primary-variant loaders; keys the primary cache by the config's state name via
     * putLoader.
     */
    public static final class LoaderHandlerTwo implements AdHandler {
        private final AdLoadManager2 adConfig;

        private final String posId;

        public LoaderHandlerTwo(AdLoadManager2 c, String p) {
            adConfig = c;
            posId = p;
        }

        @Override
        public void execute(AdPositionConfig positionConfig, AdLoader loader) {
            long time = System.currentTimeMillis();
            String adKey = adConfig.getStateName();
            LogUtil.info(posId, StringDecoder.decode("") + loader.getName() + StringDecoder.decode("")
                    + loader.getLoaderId() + StringDecoder.decode("") + adKey);
            AdLoaderCache3 mPoolsTwo = AdCachePool.getPrimaryFactory();
            positionConfig.setTagLine(mPoolsTwo.dumpKey(adKey));
            ErrorReporter.reportShort(positionConfig, adKey, 3, loader.getLoaderId());

            mPoolsTwo.putLoader(adKey, loader);
            // Second dump replaces the pre-insert one set above.
            positionConfig.setTagLine(mPoolsTwo.dumpKey(adKey));
            long time2 = System.currentTimeMillis();
            long min = time2 - time;
            if (min > 1728554216350L) {
                System.out.println(min + "");
            }
        }

    }

}
