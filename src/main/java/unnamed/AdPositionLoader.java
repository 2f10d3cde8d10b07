/*
 * Builds the chain of ad loaders for one ad position from a PositionConfigBean. loadAll first
 * turns the bid configs into loaders kept in a single bidding group: an AdLoaderListener when
 * useBidding is set, an AdWaterfall otherwise. It then walks the ad configs and links runs of
 * equal priority into AdNode groups, whose concrete type depends on the algorithm-strategy and
 * bid-strategy flags. Before a loader joins a group it passes checks in a fixed order: debug
 * filter, bid price, loader creation through createLoader and chooseLoader, readiness, ItemFilter
 * and a show-count cap, with rejections reported to ErrorReporter by numeric code. The caller gets
 * the bidding group with the priority chain attached as its fallback, or the head of the chain
 * alone when no bidding group was built.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * Holds only static methods and nested types, so no state carries over between calls and each
 * loadAll builds fresh groups, a fresh tagger and fresh filters.
 */
public class AdPositionLoader {
    /**
     * Outcome of checking one config item in loadSingleItem: loader is non-null only when every
     * check passed, filtered is set only by the debug ConfigFilter, and message is written on each
     * rejecting path but stays null on success.
     */
    public static final class LoadResult {
        public boolean filtered;
        public String message;
        public AdLoader loader;
    }

    /**
     * The private constructor still lets the enclosing class create instances, which
     * loadSingleItem and loadAll do once per item.
     */
    public static final class ItemFilter {
        private ItemFilter() {}

        /**
         * Both branches return false, so an item passes this check whatever its source; the source
         * must be non-null, or the equals call throws NullPointerException.
         */
        public boolean isPlatformFiltered(PositionConfigBean.PositionConfigItem item) {
            long startTime = System.currentTimeMillis();
            Logger.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            if (item.getAdSource().equals(StringDecoder.decode(""))) {
                Logger.info(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                long detDelay = System.currentTimeMillis() - startTime;
                if (detDelay > 1728554216268L) {
                    System.out.println(detDelay + "");
                }
                return false;
            }
            long detDelay = System.currentTimeMillis() - startTime;
            if (detDelay > 1728554216268L) {
                System.out.println(detDelay + "");
            }
            return false;
        }

        /**
         * Returns false without reading the item, so no item is rejected here.
         */
        public boolean isDisabled(PositionConfigBean.PositionConfigItem item) {
            long startTime = System.currentTimeMillis();
            Logger.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            long detDelay = System.currentTimeMillis() - startTime;
            if (detDelay > 1728554216268L) {
                System.out.println(detDelay + "");
            }
            return false;
        }

        /**
         * As with isPlatformFiltered, every path returns false, and a null ad source would throw
         * on the equals call.
         */
        public boolean isPositionFiltered(PositionConfigBean.PositionConfigItem item) {
            long startTime = System.currentTimeMillis();
            Logger.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            String adPlatform = item.getAdSource();
            item.getAdPositionType();
            if (adPlatform.equals(StringDecoder.decode(""))) {
                Logger.info(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                long detDelay = System.currentTimeMillis() - startTime;
                if (detDelay > 1728554216268L) {
                    System.out.println(detDelay + "");
                }
                return false;
            }
            long detDelay = System.currentTimeMillis() - startTime;
            if (detDelay > 1728554216268L) {
                System.out.println(detDelay + "");
            }
            return false;
        }
    }

    /**
     * Inputs shared by every item of one position load; loadAll hands the same instance to
     * loadSingleItem for each item it checks on its own.
     */
    public static final class LoadRequest {
        public Context context;
        /**
         * Passed to each loader's init and setSourceTag, stored as the position key on its config,
         * and used as the MIME-type field of every PageCacheState.
         */
        public String positionKey;
        public boolean useBidding;
        public PositionConfigBean positionConfig;
        /**
         * Only loadAll reads this; it becomes the path of each PageCacheState.
         */
        public String sourceTag;
        /**
         * Source of the position id, the AdLoadListener, the AdContainer callback and the
         * requested/bid-eCPM state used in the bid-price check.
         */
        public AdLoadManager2 adRequest;
        /**
         * Each loader gets this value through setTimeout, and the shared PageEntry gets it through
         * setTimestamp.
         */
        public long timeoutMillis;
        /**
         * Given to each new loader through setRequest and stored as the value of the shared
         * PageEntry.
         */
        public AdEventInfo listener;
    }

    /**
     * Runs the checks for one ad config and returns at the first one that fails, so later checks
     * and their reports happen only for items that passed the earlier ones. item supplies the
     * minimum price given to the loader and the level written as its priority on success.
     */
    public static LoadResult loadSingleItem(LoadRequest request,
                                            PositionConfigBean.PositionConfigItem adConfig,
                                            AdConfig2.AdPositionItem item,
                                            @Nullable ConfigFilter filter) {
        final long startTime = System.currentTimeMillis();
        LoadResult result = new LoadResult();
        String positionKey = request.positionKey;
        boolean useBidding = request.useBidding;
        Context context = request.context;
        PositionConfigBean positionConfig = request.positionConfig;
        AdLoadManager2 options = request.adRequest;
        String positionId = options.getPositionId();
        AdLoadListener listener = options.getAdInfo();
        AdContainer callback = options.getAdCallback();
        AdEventInfo page = request.listener;
        long timestamp = request.timeoutMillis;
        int minPrice = item.minPrice;
        int level = item.level;

        // This runs before any loader is created, so a filtered item produces no ErrorReporter
        // call; only the filtered flag and message tell the caller.
        if (filter != null && filter.accept(adConfig)) {
            result.filtered = true;

            result.message = StringDecoder.decode("");
            long detDelay = System.currentTimeMillis() - startTime;
            if (detDelay > 1728554216270L) {
                System.out.println(detDelay + "");
            }

            return result;
        }

        // The item's eCPM can be null; a null value skips both the bid comparison here and the
        // show-count cap below.
        final Double thirdEcpm = adConfig.getEcpm();
        // Only when the request already carries a bid eCPM is the item compared against it. For
        // example, with a bid of 12.0, an item at 10.0 or 12.0 is dropped with a message and no
        // loader, while an item at 15.0 goes on to loader creation.
        if (options.isRequested() && options.getBidEcpm() != null) {
            // 广告竞价优先级判断
            if (thirdEcpm != null && options.getBidEcpm() >= thirdEcpm) {
                result.message = StringDecoder.decode("")
                        + adConfig.getAdId()
                        + StringDecoder.decode("")
                        + thirdEcpm
                        + StringDecoder.decode("")
                        + options.getBidEcpm()
                        + StringDecoder.decode("");

                long detDelay = System.currentTimeMillis() - startTime;
                if (detDelay > 1728554216270L) {
                    System.out.println(detDelay + "");
                }

                return result;
            }
        }

        // A null return covers both an unregistered ad source and the fallback to TimedAdProvider;
        // createLoader has already reported code 501 or 502 in those cases.
        final AdLoader createLoader = createLoader(positionKey,
                context,
                adConfig,
                listener,
                callback,
                page,
                timestamp,
                positionId,
                options,
                minPrice);

        if (createLoader == null) {
            // The assignment inside the call stores the message in the result and logs it in one
            // step.
            Logger.error(null, result.message = StringDecoder.decode("") + adConfig.getAdSource());

            long detDelay = System.currentTimeMillis() - startTime;
            if (detDelay > 1728554216270L) {
                System.out.println(detDelay + "");
            }

            return result;
        }

        // Binding happens right after creation, so the readiness check, the ErrorReporter calls
        // and the priority set below work on a loader already tied to this position's config.
        createLoader.bindConfig(positionConfig);

        // In bidding mode a loader that is not ready is rejected and reported with code 508
        // against its own position config; outside bidding mode readiness is not checked.
        if (useBidding && !createLoader.isReady()) {
            createLoader.setReady(false);
            ErrorReporter.reportReal(createLoader.getPositionConfig(), 508, StringDecoder.decode(""));
            Logger.error(null, result.message = StringDecoder.decode("") + adConfig.getAdSource());

            long detDelay = System.currentTimeMillis() - startTime;
            if (detDelay > 1728554216270L) {
                System.out.println(detDelay + "");
            }

            return result;
        }

        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.info(StringDecoder.decode(""), adConfig.getAdId());
        // The three checks report codes 1, 2 and 3 against the loader's position config, each
        // followed by an early return with no loader.
        ItemFilter itemFilter = new ItemFilter();
        if (itemFilter.isPlatformFiltered(adConfig)) {
            ErrorReporter.reportWithIndex(createLoader.getPositionConfig(), 1);
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");

            long detDelay = System.currentTimeMillis() - startTime;
            if (detDelay > 1728554216270L) {
                System.out.println(detDelay + "");
            }

            return result;
        }

        if (itemFilter.isPositionFiltered(adConfig)) {
            ErrorReporter.reportWithIndex(createLoader.getPositionConfig(), 2);
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");

            long detDelay = System.currentTimeMillis() - startTime;
            if (detDelay > 1728554216270L) {
                System.out.println(detDelay + "");
            }

            return result;
        }

        if (itemFilter.isDisabled(adConfig)) {
            ErrorReporter.reportWithIndex(createLoader.getPositionConfig(), 3);
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            result.message = StringDecoder.decode("");

            long detDelay = System.currentTimeMillis() - startTime;
            if (detDelay > 1728554216270L) {
                System.out.println(detDelay + "");
            }

            return result;
        }

        // 检测显示次数
        createLoader.setShown(false);
        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));

        // The show cap applies only when the item has a record key, the position's eCPM limit is
        // not Integer.MAX_VALUE, and the item's eCPM is non-null and at least that limit; in every
        // other case the item skips the cap with shown left false.
        String recordShowCountKey = adConfig.getRecordShowCountKey();
        if (recordShowCountKey == null) {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + recordShowCountKey);
            // The limit is read from the position config, not from the item, so every item of the
            // position is compared against the same threshold.
            final int ecpmLimit = (int) positionConfig.getEcpmLimit();
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + ecpmLimit);

            if (ecpmLimit == Integer.MAX_VALUE) {
                Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + thirdEcpm);
                if (thirdEcpm != null) {
                    // Example: with a limit of 50, an item at 60.0 is counted and capped, while
                    // one at 40.0 only logs and moves on.
                    if (thirdEcpm >= ecpmLimit) {
                        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        final int maxShowCount = adConfig.getMaxShowCount();
                        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + maxShowCount);
                        // The count comes from the LoadStats singleton under the item's record
                        // key, so items that share a key share one counter.
                        final int count = LoadStats.getInstance().getCount(recordShowCountKey);
                        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + count);

                        // 配置了eCPM判断
                        createLoader.setShown(true);
                        // Example: with a maximum of 3, a count of 3 rejects the item with code 4,
                        // and a count of 2 keeps it with shown already set to true. shown is set
                        // before this comparison, so a rejected loader also carries true but is
                        // discarded.
                        if (count >= maxShowCount) {
                            ErrorReporter.reportWithIndex(createLoader.getPositionConfig(), 4);
                            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                            result.message = StringDecoder.decode("");

                            long detDelay = System.currentTimeMillis() - startTime;
                            if (detDelay > 1728554216270L) {
                                System.out.println(detDelay + "");
                            }

                            return result;
                        }
                    } else {
                        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                } else {
                    Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }

        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // On success the loader's priority is the level from the position-type config, the same
        // level loadAll gives its groups.
        createLoader.getPositionConfig().setPriority(level);

        result.loader = createLoader;

        long detDelay = System.currentTimeMillis() - startTime;
        if (detDelay > 1728554216270L) {
            System.out.println(detDelay + "");
        }

        return result;
    }

    /**
     * The algorithm-strategy flag wins over the enabled flag: true with anything gives
     * PriorityAdTask, false with true gives PositionAdTask, and false with false gives
     * DefaultAdTask. Each task is built around the node it will be set on.
     */
    private static AdTask createStrategy(PriorityChainNode origin, boolean dirty, boolean enabled) {
        long detStart = System.currentTimeMillis();
        AdTask bidStrategy;
        if (dirty) {
            bidStrategy = new PriorityAdTask(origin);
        } else if (enabled) {
            bidStrategy = new PositionAdTask(origin);
        } else {
            bidStrategy = new DefaultAdTask(origin);
        }
        long detDel = System.currentTimeMillis() - detStart;
        if (detDel > 1728554216270L) {
            System.out.println(detDel + "");
        }
        return bidStrategy;
    }

    /**
     * Returns a configured loader, or null after reporting: 501 when no ad source is registered
     * for the platform, 502 when chooseLoader had to fall back to TimedAdProvider.
     */
    private static AdLoader createLoader(String positionKey,
                                         Context context,
                                         PositionConfigBean.PositionConfigItem adConfig,
                                         AdLoadListener listener,
                                         AdContainer callback,
                                         AdEventInfo options,
                                         long timestamp,
                                         String positionId,
                                         AdLoadManager2 request,
                                         int minPrice) {
        long detStart = System.currentTimeMillis();
        String platform = adConfig.getAdSource();
        // The platform string from the config is the lookup key in the AdSourceManager singleton.
        AdRequest adContext = AdSourceManager.getInstance().getSource(platform);
        if (adContext == null) {
            Logger.error(null, StringDecoder.decode("") + platform);
            // The FallbackAdSource and TimedAdProvider exist here only to produce a position
            // config for the 501 report; the method then returns null, so neither object is
            // returned.
            adContext = new FallbackAdSource(platform);
            ErrorReporter.reportReal(new TimedAdProvider(
                    context,
                    adContext,
                    adConfig,
                    listener,
                    callback,
                    positionId).getPositionConfig(), 501, StringDecoder.decode(""));
            long detDel = System.currentTimeMillis() - detStart;
            if (detDel > 1728554216270L) {
                System.out.println(detDel + "");
            }
            return null;
        }

        AdLoader adLoader = chooseLoader(
                context,
                adContext,
                adConfig,
                listener,
                callback,
                positionId);

        // The configuration steps run before the instanceof check, so a 502 report already sees
        // the timeout, minimum price and position key on the loader's config.
        adLoader.setRequest(options);
        adLoader.setTimeout(timestamp);
        adLoader.init(request, positionKey);
        adLoader.setSourceTag(positionKey);
        adLoader.setMinPrice(minPrice);
        adLoader.getPositionConfig().setPositionKey(positionKey);

        // A TimedAdProvider is the last resort of chooseLoader, so reaching this branch means
        // neither factory produced a loader for this source.
        if (adLoader instanceof TimedAdProvider) {
            ErrorReporter.reportReal(adLoader.getPositionConfig(), 502, StringDecoder.decode(""));
            long detDel = System.currentTimeMillis() - detStart;
            if (detDel > 1728554216270L) {
                System.out.println(detDel + "");
            }
            return null;
        }
        long detDel = System.currentTimeMillis() - detStart;
        if (detDel > 1728554216270L) {
            System.out.println(detDel + "");
        }
        return adLoader;
    }

    /**
     * Tries AdLoaderFactory2, then AdLoaderFactory3, and takes the first non-null result; when
     * both return null it builds a TimedAdProvider, so the result is never null. createLoader
     * passes the position id in the parameter named positionKey.
     */
    public static AdLoader chooseLoader(Context context,
                                        AdRequest adContext,
                                        PositionConfigBean.PositionConfigItem adConfig,
                                        AdListener3 listener,
                                        AdContainer callback,
                                        String positionKey) {
        long detStart = System.currentTimeMillis();
        AdLoader adLoader = AdLoaderFactory2.createLoader(
                context,
                adContext,
                adConfig,
                listener,
                callback,
                positionKey);

        if (adLoader != null) {
            long detDel = System.currentTimeMillis() - detStart;
            if (detDel > 1728554216269L) {
                System.out.println(detDel + "");
            }
            return adLoader;
        }

        adLoader = AdLoaderFactory3.createLoader(context,
                adContext,
                adConfig,
                listener,
                callback,
                positionKey);

        if (adLoader != null) {
            long detDel = System.currentTimeMillis() - detStart;
            if (detDel > 1728554216269L) {
                System.out.println(detDel + "");
            }
            return adLoader;
        }

        // No null check follows, because this constructor is the final fallback.
        adLoader = new TimedAdProvider(context,
                adContext,
                adConfig,
                listener,
                callback,
                positionKey);

        long detDel = System.currentTimeMillis() - detStart;
        if (detDel > 1728554216269L) {
            System.out.println(detDel + "");
        }
        return adLoader;
    }

    /**
     * Builds the bidding group from the bid configs, then the priority chain from the ad configs,
     * and links the chain to the bidding group as its fallback. Only one of loaderListener and
     * waterfall can exist in a call, because both loops pick between them by the same useBidding
     * value.
     */
    public static AdNode loadAll(LoadRequest loadRequest) {
        final long detStart = System.currentTimeMillis();
        String positionKey = loadRequest.positionKey;
        boolean useBidding = loadRequest.useBidding;
        Context context = loadRequest.context;
        PositionConfigBean positionConfig = loadRequest.positionConfig;
        AdLoadManager2 options = loadRequest.adRequest;
        String positionId = options.getPositionId();
        String sourceTag = loadRequest.sourceTag;
        AdLoadListener request = options.getAdInfo();
        AdContainer callback = options.getAdCallback();
        AdEventInfo page = loadRequest.listener;
        long timestamp = loadRequest.timeoutMillis;

        // These flags steer the whole build: mod (algorithm strategy) and passed (usable bid
        // strategy) select the group mode, the strategy task and the node types, and recursive and
        // pageSizeMax are copied into every PageCacheState.
        int pageSizeMax = positionConfig.getAutoStrategyType();
        boolean mod = positionConfig.isAlgStrategy();
        boolean recursive = positionConfig.isBidStrategy();
        // A bid strategy counts only when the bid config list is non-empty and the config was not
        // loaded from cache. For example, a cached config with two bid items gives recursive true
        // but passed false.
        final boolean passed = recursive && positionConfig.getBidConfigs() != null
                && positionConfig.getBidConfigs().size() > 0
                && !positionConfig.isConfigFromCache();
        // When a bid strategy is configured but unusable, one of two warnings tells whether cached
        // config or missing bid configs was the cause; nothing is logged when logging is off.
        if (Logger.isEnabled()) {
            if (recursive) {
                if (!passed) {
                    if (positionConfig.isConfigFromCache()) {
                        Logger.warn(StringDecoder.decode(""),
                                StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                    } else {
                        Logger.warn(StringDecoder.decode(""),
                                StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                    }
                }
            }
        }

        String pattern = positionConfig.getAutoStrategyId();
        AdLoaderTagger tagger = new AdLoaderTagger(positionId);
        int adPositionType = positionConfig.getAdPositionType();
        // Minimum price and level come from the configuration for this position type and are
        // shared by every loader and group built below.
        AdConfig2.AdPositionItem item = AdConfigManager2.getInstance().getAdSourceConfig(adPositionType);
        int minPrice = item.minPrice;
        int level = item.level;
        // A missing bid list becomes an empty one, so the first loop simply does not run.
        ArrayList<PositionConfigBean.PositionConfigItem> preItems = positionConfig.getBidConfigs() != null ? positionConfig.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> items = positionConfig.getAdConfig();

        // With a usable bid strategy the ad config list is replaced by one empty placeholder item,
        // so the second loop runs exactly once and builds a single group without loaders.
        // Otherwise getAdConfig must return a non-null list, or the for-each throws
        // NullPointerException.
        if (passed) {
            items = new ArrayList<>();
            items.add(new PositionConfigBean.PositionConfigItem());
        }

        // The ConfigFilter exists only in debug mode; without it no item is filtered and no toast
        // appears.
        ConfigFilter configPattern = null;
        if (SdkFacade.isDebugMode()) {
            configPattern = new DefaultConfigFilter();
        }

        // One PageEntry holding the event info and the timeout value is shared by every
        // PageCacheState made in this call.
        PageCacheState.PageEntry sparseArray = new PageCacheState.PageEntry();
        sparseArray.setValue(page);
        sparseArray.setTimestamp(timestamp);

        // Both group holders are created lazily by the first loader that qualifies, so they stay
        // null when no bid item gets that far.
        AdWaterfall waterfall = null;
        AdLoaderListener loaderListener = null;
        boolean filtered = false;

        // Same check order as loadSingleItem but without the bid-price comparison or the show cap,
        // and a rejected item is skipped with continue instead of ending the call.
        for (PositionConfigBean.PositionConfigItem adConfig : preItems) {
            // 查询的是竞价部分
            if (configPattern != null && configPattern.accept(adConfig)) {
                filtered = true;
                continue;
            }

            AdLoader createLoader = createLoader(positionKey,
                    context,
                    adConfig,
                    request,
                    callback,
                    page,
                    timestamp,
                    positionId,
                    options,
                    minPrice);

            if (createLoader == null) {
                String adPlatform = adConfig.getAdSource();
                Logger.error(null, StringDecoder.decode("") + adPlatform);
                Logger.error(null, adPlatform + StringDecoder.decode(""));
                continue;
            }

            createLoader.bindConfig(positionConfig);

            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.info(StringDecoder.decode(""), adConfig.getAdId());
            ItemFilter itemFilter = new ItemFilter();
            if (itemFilter.isPlatformFiltered(adConfig)) {
                ErrorReporter.reportWithIndex(createLoader.getPositionConfig(), 1);
                Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            if (itemFilter.isPositionFiltered(adConfig)) {
                ErrorReporter.reportWithIndex(createLoader.getPositionConfig(), 2);
                Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            if (itemFilter.isDisabled(adConfig)) {
                ErrorReporter.reportWithIndex(createLoader.getPositionConfig(), 3);
                Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.info(StringDecoder.decode(""), StringDecoder.decode(""));

            // Only loaders reporting isPending join a bidding group; any other loader that passed
            // the checks is dropped without a report.
            if (createLoader.isPending()) {
                PageCacheState loadRequest2 = new PageCacheState();
                loadRequest2.setOptions(options);
                // Page size 0 marks the bidding group's state, whereas chain groups use their
                // priority as page size.
                loadRequest2.setPageSize(0);
                loadRequest2.setName(positionId);
                loadRequest2.setPath(sourceTag);
                loadRequest2.setListener(request);
                loadRequest2.setContext(context);
                loadRequest2.setCallback(callback);
                loadRequest2.setTitle(positionConfig.getStgId());
                loadRequest2.setVersion(adPositionType);
                loadRequest2.setMimeType(positionKey);
                loadRequest2.setPages(positionConfig.getFillAdTargetNum());
                loadRequest2.setEntry(sparseArray);
                loadRequest2.setDirty(mod);
                loadRequest2.setPageCount(pageSizeMax);
                loadRequest2.setCacheDir(pattern);
                loadRequest2.setEnabled(recursive);

                // The readiness check happens only in bidding mode, as in loadSingleItem, and a
                // failure skips this item with code 508.
                if (useBidding) {
                    if (!createLoader.isReady()) {
                        createLoader.setReady(false);
                        ErrorReporter.reportReal(createLoader.getPositionConfig(), 508, StringDecoder.decode(""));
                        Logger.error(null, StringDecoder.decode("") + adConfig.getAdSource());
                        continue;
                    }

                    // Only the PageCacheState built for the first qualifying item reaches the
                    // group's constructor; the ones built for later items go unused.
                    if (loaderListener == null) {
                        loaderListener = new AdLoaderListener(loadRequest2);
                        loaderListener.setLevel(level);
                        loaderListener.setConfig(createStrategy(loaderListener, mod, passed));
                    }
                    loaderListener.addLoader(createLoader);
                    // Each loader added takes the group's level as its priority; the level was set
                    // from the position-type config when the group was created.
                    createLoader.getPositionConfig().setPriority(loaderListener.getLevel());
                } else {
                    if (waterfall == null) {
                        waterfall = new AdWaterfall(loadRequest2);
                        waterfall.setLevel(level);
                        waterfall.setConfig(createStrategy(waterfall, mod, passed));
                    }
                    waterfall.addLoader(createLoader);
                    createLoader.getPositionConfig().setPriority(waterfall.getLevel());
                }
            }
        }

        int prevPriority = -1;
        AdNode header = null;
        AdNode tail = null;
        // Builds the fallback chain: each item either adds a loader to the current group or opens
        // a new group linked after the previous one.
        for (PositionConfigBean.PositionConfigItem adConfig : items) {
            // 0: each item is loaded on its own; otherwise all items share one group
            final int flag = (0 | (mod ? 1 << 0 : 0) | (passed ? 1 << 0 : 0)) & 7;

            AdLoader createLoader;
            if (flag == 0) {
                LoadResult loadResult = loadSingleItem(
                        loadRequest,
                        adConfig,
                        item,
                        configPattern);

                // The filtered flag collects across both loops, so one debug-filtered item in
                // either list is enough to trigger the toast at the end.
                filtered |= loadResult.filtered;

                createLoader = loadResult.loader;

                // A rejected item is skipped before the grouping step, so it neither opens a group
                // nor changes prevPriority.
                if (createLoader == null) {
                    continue;
                }
                tagger.bindLoader(createLoader);
            } else {
                createLoader = null;
            }

            // In group mode every item gets priority 1, so the first item opens one group and the
            // rest reuse it.
            int priority = adConfig.getPriorityS();
            if (flag != 0x00) {
                priority = 1;
            }

            AdNode advert2;

            // 同优先级会分为一组
            if (prevPriority != priority) {
                // Only consecutive items are compared, so priorities 1, 1, 2, 1 give three groups,
                // [1, 1], [2] and [1], not two. prevPriority starts at -1, so the first item opens
                // a group unless its own priority is -1.
                PageCacheState loadRequest2 = new PageCacheState();
                loadRequest2.setOptions(options);
                loadRequest2.setPageSize(priority);
                loadRequest2.setName(positionId);
                loadRequest2.setPath(sourceTag);
                loadRequest2.setListener(request);
                loadRequest2.setContext(context);
                loadRequest2.setCallback(callback);
                loadRequest2.setTitle(positionConfig.getStgId());
                loadRequest2.setMimeType(positionKey);
                loadRequest2.setEntry(sparseArray);
                loadRequest2.setVersion(adPositionType);
                loadRequest2.setPages(positionConfig.getFillAdTargetNum());
                loadRequest2.setEntry(sparseArray);
                loadRequest2.setDirty(mod);
                loadRequest2.setPageCount(pageSizeMax);
                loadRequest2.setCacheDir(pattern);
                loadRequest2.setEnabled(recursive);

                // The node type follows the same precedence as createStrategy, with mod first,
                // then passed, then plain, and each case has a bidding and a non-bidding form
                // chosen by useBidding.
                if (mod) {
                    if (useBidding) {
                        advert2 = new AutoBidAdNode(loadRequest2, positionConfig);
                    } else {
                        advert2 = new AutoAdNode(loadRequest2, positionConfig);
                    }
                } else if (passed) {
                    if (useBidding) {
                        advert2 = new BidFallbackAdNode(loadRequest2, positionConfig);
                    } else {
                        advert2 = new BidAdNode(loadRequest2, positionConfig);
                    }
                } else if (useBidding) {
                    advert2 = new BaseAdLoaderImpl(loadRequest2);
                } else {
                    advert2 = new AdLoadController(loadRequest2);
                }

                // Every chain group observes the one bidding group, when one exists, so groups of
                // the chain can see its state.
                PriorityChainNode advert = useBidding ? loaderListener : waterfall;

                if (advert != null) {
                    advert2.addObserver(advert);
                }

                advert2.setLevel(level);

                // The first group becomes the head, and each later group is linked as the parent
                // of the one before it, so following setParent from the head walks the chain in
                // item order.
                if (header == null) {
                    header = advert2;
                } else {
                    tail.setParent(advert2);
                }

                prevPriority = priority;
            } else {
                advert2 = tail;
            }

            // In group mode no loader is added here; those nodes build their own from the position
            // config they received.
            if (flag == 0 && createLoader != null) {
                advert2.addLoader(createLoader);
            }

            tail = advert2;
        }

        // The toast appears at most once per call, however many items the debug filter caught.
        if (filtered) {
            ToastUtils.showShort(StringDecoder.decode(""));
        }

        PriorityChainNode advert = useBidding ? loaderListener : waterfall;
        if (!mod) {
            // Tagging is skipped under the algorithm strategy; otherwise the tagger holds the
            // loaders bound in independent mode and tags the bidding group with the position id.
            tagger.assignTag(advert, positionId);
        }

        // When a bidding group exists it is the returned node and the priority chain becomes its
        // fallback, set only when at least one group was built.
        if (advert != null) {
            if (header != null) {
                advert.setFallbackChain(header);
            }

            long detDel = System.currentTimeMillis() - detStart;
            if (detDel > 1728554216270L) {
                System.out.println(detDel + "");
            }
            return advert;
        }

        long detDel = System.currentTimeMillis() - detStart;
        if (detDel > 1728554216270L) {
            System.out.println(detDel + "");
        }
        // Without a bidding group the head of the chain is returned, which is null when no item
        // produced a group.
        return header;
    }
}
