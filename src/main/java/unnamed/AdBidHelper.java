/*
 * Sets the bid price for a bidding ad loader from the loaders already competing for the same
 * position. processBid is the entry point: it drops null loaders, loaders without a request and
 * loaders from other sources, then either computes a bid or only logs non-bidding loaders. The
 * computation reads two pools of cached loaders: one from LoaderSelector, and one from the
 * manager's strategy when that strategy is an AdLoaderRegistry. It returns early if a top cached
 * loader out-earns the current one; otherwise the bid is the loader's eCPM, capped at the chosen
 * rival's floor price plus one.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

/**
 * 广告出价处理工具类
 * 功能：
 * 1. 计算并设定广告的出价，使其不高于所选其他广告的底价加1
 * 2. 支持从缓存中选择其他相关广告，并进行比较决定最终出价
 * 3. 提供日志记录广告配置、出价、等级、状态等信息
 */
public class AdBidHelper {

    /**
     * 计算并设置当前广告的出价
     * 功能：
     * 1. 根据当前广告、配置及已缓存的广告，动态调整出价
     * 2. 确保出价不会超过所选其他广告的底价加1
     *
     * @param adLoadManager 广告加载状态管理
     * @param loader        当前广告的加载器
     */
    private static void calculateBidPrice(AdLoadManager2 adLoadManager, AdLoader loader) {
        // A null manager gives no position or scene to look up, so no bid is set and the loader
        // keeps whatever bid it already had.
        if (adLoadManager == null) return;
        final String posId = adLoadManager.getPositionId();
        String sceneCode = adLoadManager.getStateCode();

        logLoader(StringDecoder.decode(""), loader, sceneCode);

        // 第一步：选择缓存广告
        AdLoader[] loaders = LoaderSelector.selectLoaders(posId, adLoadManager, null, true, true);
        AdLoader cacheLoader = null;

        if (loaders != null && loaders[0] != null) {
            cacheLoader = loaders[0];
            AdLoader adLoader1 = loaders[1]; // 获取第二个缓存广告（可能是null）
            logLoader(StringDecoder.decode(""), cacheLoader, sceneCode);
            logLoader(StringDecoder.decode(""), adLoader1, sceneCode);

            // A cached loader with a higher eCPM means the current loader cannot win, so the
            // method returns without setting any bid.
            if (cacheLoader.getEcpm() > loader.getEcpm()) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            // 如果第一个缓存广告就是当前广告，则改用第二个缓存广告作为基础
            if (cacheLoader.equals(loader)) {
                // The runner-up may be null here, which leaves this pool with no rival.
                cacheLoader = adLoader1;
            }
        }

        // 加载缓存广告（检查是否有其他广告存在）
        if (adLoadManager.getStrategy() instanceof AdLoaderRegistry) {
            // This is the second pool, the registry's own cache for the position, and its result
            // is read with the same two-slot layout.
            AdLoader[] loaderCaches = ((AdLoaderRegistry) adLoadManager.getStrategy()).getLoaders(adLoadManager.getPosId(), null, true);
            if (loaderCaches != null && loaderCaches[0] != null) {
                AdLoader adLoaderCache = loaderCaches[0];
                AdLoader adLoader1 = loaderCaches[1]; // 获取第二个缓存广告（可能是null）
                logLoader(StringDecoder.decode(""), adLoaderCache, sceneCode);
                logLoader(StringDecoder.decode(""), adLoader1, sceneCode);

                if (adLoaderCache.getEcpm() > loader.getEcpm()) {
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    return;
                }

                // Across both pools, the rival with the higher eCPM becomes the reference. For
                // example, a selector rival at 3.0 and a registry top loader at 4.5 leave 4.5 as
                // the reference.
                if (!adLoaderCache.equals(loader)) {
                    // 如果基础广告为空或者它的出价较低，则改用该缓存广告
                    if (cacheLoader == null || cacheLoader.getEcpm() < adLoaderCache.getEcpm()) {
                        cacheLoader = adLoaderCache;
                    }
                } else if (adLoader1 != null
                        && (cacheLoader == null || cacheLoader.getEcpm() < adLoader1.getEcpm())) {
                    // 如果第一个缓存广告和当前广告相同，且第二个缓存广告出价更高，选择它
                    cacheLoader = adLoader1;
                }
            }
        }

        // 第三步：根据缓存广告出价设置当前广告的出价
        if (cacheLoader == null) {
            // With no rival in either pool, the bid is simply the loader's own eCPM.
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + loader.getEcpm());
            loader.setBidPrice(loader.getEcpm());
        } else {
            // 缓存广告底价+1（利用BigDecimal确保精度）
            double floorPriceAdd1 = BigDecimal.valueOf(cacheLoader.getFloorPrice()).add(BigDecimal.valueOf(1.0)).doubleValue();
            // 计算最终出价并设置
            double p = Math.min(loader.getEcpm(), floorPriceAdd1);
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + p);
            loader.setBidPrice(p);
        }
    }

    /**
     * 处理广告出价逻辑
     * 功能：
     * 1. 如果广告加载器已配置且允许竞价，计算并设置广告的出价
     * 2. 否则，记录日志并跳过出价
     *
     * @param adLoadManager 当前广告加载状态管理
     * @param loader        当前广告的加载器，负责获取广告资源
     */
    public static void processBid(AdLoadManager2 adLoadManager, AdLoader loader) {
        // 只处理配置名称匹配的广告加载器
        if (loader == null || loader.getAdRequest() == null || !StringDecoder.decode("").equals(loader.getSourceName())) {
            return;
        }

        // 如果广告支持竞价，则计算并设定出价
        if (loader.isBidding()) {
            calculateBidPrice(adLoadManager, loader);

        } else {
            // 如果广告不支持竞价，直接记录日志
            logLoader(StringDecoder.decode(""), loader, "");
        }
    }

    /**
     * 记录广告加载器的相关信息（配置、出价、等级、状态等）
     * 功能：
     * 1. 记录广告加载器的详细信息（如配置、出价、等级、状态等）
     * 2. 通过额外的参数提供更多上下文信息
     *
     * @param prefix      日志前缀，帮助标识不同的日志场景
     * @param loader      当前广告加载器，包含广告相关信息
     * @param extraParams 额外的附加信息，提供上下文支持
     */
    private static void logLoader(String prefix, AdLoader loader, String extraParams) {
        // Null is accepted because callers pass the runner-up slots, which may be empty.
        if (loader == null) return;

        // 组装日志信息
        StringBuilder pt = new StringBuilder()
                .append(StringDecoder.decode(""))
                .append(prefix)
                .append(StringDecoder.decode(""))
                .append(loader.getAdRequest() != null ? loader.getSourceName() : StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(loader.getEcpm())
                .append(StringDecoder.decode(""))
                .append(loader.getGroupLevel())
                .append(StringDecoder.decode(""))
                .append(loader.getLoadState())
                .append(StringDecoder.decode(""))
                .append(loader.getPriority())
                .append(StringDecoder.decode(""))
                .append(loader.getExpireMinutes())
                .append(StringDecoder.decode(""))
                .append(loader.getTimeout())
                .append(StringDecoder.decode(""))
                .append(loader.getRefCount())
                .append(StringDecoder.decode(""))
                .append(extraParams);

        // 输出日志信息
        LogUtil.info(StringDecoder.decode(""), pt.toString());
    }

}
