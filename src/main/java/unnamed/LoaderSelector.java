/*
 * Picks which cached ad loader, if any, should replace the loader now showing for an ad position,
 * drawing from up to four pools (high-eCPM, issued, custom cache and bottom/config), each gated by
 * its own switch. selectLoaders puts every candidate from those pools into a sorted set to get a
 * winner and a runner-up, while selectLoader takes one loader per pool and keeps the highest eCPM
 * by pairwise comparison; pickLoader wraps selectLoader with loading forced on. Both then weigh
 * the winner against the showing loader: a higher eCPM replaces it, an equal eCPM falls back to
 * loaderPriority, and a lower one keeps it, unless the skip flag and threshold check bypass the
 * price test. buildPositionItems lists the entries of the enabled pools as sorted AdSourceInfo
 * objects. The class has no fields, and the pool contents come from the AdCachePool factories.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 广告加载器选择器，从各缓存池中选出最优的AdLoader。
 */
public class LoaderSelector {


    /**
     * 计算AdLoader的优先级
     */
    private static int loaderPriority(@Nullable AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Ranks a loader for the equal-eCPM tie-break, where higher is stronger: null gives -1, an
        // uncached loader 10, a cached loader with none of the three variant flags 9, then 8, 7
        // and 6 for the primary, secondary and tertiary flags, tested in that order so that a
        // loader with several flags takes the first match. Example: an uncached loader (10) beats
        // a cached plain one (9) on a tie.
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216305L) {
                System.out.println(elapsed + "");
            }
            return -1;
        }
        boolean isW = loader.isPrimaryVariant();
        boolean isP = loader.isSecondaryVariant();
        boolean isS = loader.isTertiaryVariant();
        boolean isL = loader.isCached();
        // True only for a cached loader that carries none of the three variant flags.
        boolean isI = isL && !isW && !isP && !isS;

        int priority = 0;
        if (!loader.isCached()) {
            priority = 10;
        } else if (isI) {
            priority = 9;
        } else if (isW) {
            priority = 8;
        } else if (isP) {
            priority = 7;
        } else if (isS) {
            priority = 6;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216305L) {
            System.out.println(elapsed + "");
        }
        return priority;
    }


    /**
     * 选出最优的AdLoader。<br>
     * 返回数组第0位为替代显示中广告的胜者（无需替代时为null），第1位为候补。
     */
    public static AdLoader[] selectLoaders(String adPosId, AdLoadManager2 adLoadManager, AdLoader showingLoaderManager, boolean skipForShowingWorse, boolean preLoadInvalid) {
        long startTime = System.currentTimeMillis();
        // -1 stands for no showing ad, so in the price test below any winner with a non-negative
        // eCPM is above it and takes result slot 0.
        double showingEcpm = showingLoaderManager != null ? showingLoaderManager.getEcpm() : -1;
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(adPosId);
        // Each pool is looked up with its own key taken from adLoadManager, so changing one of
        // these changes which entries that pool can match.
        String adPositionId = adLoadManager.getBidTokenOrPositionId();
        String highEcpmKey = adLoadManager.getStateCode();
        String canBackupKey = adLoadManager.getStateName();
        String bottomKey = adLoadManager.getRequestCountText();
        String logTag = adLoadManager.getLogTag();

        AdLoader[] result;
        AdLoader[] highEcpmLoaders;
        AdLoader[] issuedLoaders;
        AdLoader[] customLoaders;
        AdLoader[] bottomLoaders;


        // 1、查询高价广告缓存池
        boolean highEcpmEnabled = HighEcpmAdCache.getInstance().isSourceAllowed(adPosId, positionConfig);
        // Each pool answers with an array whose slot 0 is logged as that pool's best; a disabled
        // pool leaves its array null, and addLoaders skips a null array.
        if (highEcpmEnabled) {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            highEcpmLoaders = AdCachePool.getSecondaryFactory().getLoaders(highEcpmKey, showingLoaderManager, skipForShowingWorse);
            if (highEcpmLoaders != null && highEcpmLoaders[0] != null) {
                AdLoader found = highEcpmLoaders[0];
                LogUtil.debug(logTag, StringDecoder.decode("") + found.getAdId());
                LogUtil.debug(logTag, StringDecoder.decode("") + found.getEcpm());
            } else {
                LogUtil.debug(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            highEcpmLoaders = null;
        }

        // 2、查询已下发广告池
        boolean issuedPoolEnabled = AdConfigManager2.getInstance().isEnabledFlag();
        if (issuedPoolEnabled) {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            issuedLoaders = AdCachePool.getPrimaryFactory().getLoaders(canBackupKey, adPosId, adLoadManager.getBidToken(), showingLoaderManager, skipForShowingWorse);
            if (issuedLoaders != null && issuedLoaders[0] != null) {
                AdLoader found = issuedLoaders[0];
                LogUtil.debug(logTag, StringDecoder.decode("") + found.getAdId());
                LogUtil.debug(logTag, StringDecoder.decode("") + found.getEcpm());
            } else {
                LogUtil.debug(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            issuedLoaders = null;
        }

        // 3、查询自定义缓存池
        if (positionConfig != null && positionConfig.isEnableCache()) {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            // The custom pool is keyed by getBidTokenOrPositionId here, while buildPositionItems
            // keys it by the virtual position id.
            customLoaders = AdCachePool.getTertiaryFactory().getLoaders(adPositionId, showingLoaderManager, skipForShowingWorse);
            if (customLoaders != null && customLoaders[0] != null) {
                AdLoader found = customLoaders[0];
                LogUtil.debug(logTag, StringDecoder.decode("") + found.getAdId());
                LogUtil.debug(logTag, StringDecoder.decode("") + found.getEcpm());
            } else {
                LogUtil.debug(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            customLoaders = null;
        }


        // 5、查询配置池
        boolean bottomPoolEnabled = BottomAdPoolManager.getInstance().isPositionAllowed(adPosId, positionConfig);
        if (bottomPoolEnabled) {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            bottomLoaders = AdCachePool.getSharedFactory().findAll(bottomKey, showingLoaderManager, skipForShowingWorse);
            if (bottomLoaders != null && bottomLoaders[0] != null) {
                AdLoader found = bottomLoaders[0];
                LogUtil.debug(logTag, StringDecoder.decode("") + found.getAdId());
                LogUtil.debug(logTag, StringDecoder.decode("") + found.getEcpm());
            } else {
                LogUtil.debug(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            bottomLoaders = null;
        }

        // 6.1 构建可比队列，得到一级最优胜者
        NavigableSet<ComparableLoader> candidates = new TreeSet<>();
        addLoaders(candidates, customLoaders);
        addLoaders(candidates, highEcpmLoaders);
        addLoaders(candidates, bottomLoaders);
        addLoaders(candidates, issuedLoaders);
        // The best is taken before the showing loader is added, so the showing loader can be the
        // winner only if a pool itself returned it.
        ComparableLoader best = !candidates.isEmpty() ? candidates.first() : null;
        AdLoader winner = best != null ? best.loader : null;

        // 6.2 与显示中的LoaderManager进行最优判断
        addLoaders(candidates, showingLoaderManager);
        // higher() returns the next element strictly after best, which may be the showing loader
        // itself, so slot 1 can point at the ad already on screen.
        ComparableLoader next = best != null && !candidates.isEmpty() ? candidates.higher(best) : null;
        AdLoader runnerUp = next != null ? next.loader : null;

        result = new AdLoader[2];
        // Slot 1 is filled before the decision and is overwritten only when the winner is cheaper
        // than the showing ad.
        result[1] = runnerUp;
        if (winner != null) {
            // This is a reference comparison; when the pool winner is the showing loader, slot 0
            // stays null because there is nothing to replace.
            if (winner == showingLoaderManager) {
                LogUtil.debug(logTag, StringDecoder.decode(""));
            } else {
                // 虽然winner找出了胜者，但还需要判断winner与显示中的LoaderManager的关系。
                // 如果winner价格 > 显示中的价格，那么winner替代显示中的LoaderManager；
                // 如果winner价格 = 显示中的价格，那么比较权重，权重高才能替代。
                // 如果winner价格 < 显示中的价格，那么不需要替代；
                double winnerEcpm = winner.getEcpm();
                LogUtil.debug(logTag, StringDecoder.decode("") + winner.getSourceName() + StringDecoder.decode("") + winner.getAdId() + StringDecoder.decode("") + winnerEcpm);
                // When the caller sets skipForShowingWorse and the showing loader passes
                // isWithinThreshold, the price test is skipped and control falls through to load
                // the winner and place it in slot 0.
                if (skipForShowingWorse && showingLoaderManager != null && AdLoadCache.isWithinThreshold(showingLoaderManager)) {
                    LogUtil.debug(logTag, StringDecoder.decode("") + winnerEcpm);
                } else {
                    // A cheaper winner (for example 30 against 45 showing) does not replace; it
                    // becomes the candidate in slot 1 in place of the runner-up, and slot 0 stays
                    // null.
                    if (winnerEcpm < showingEcpm) {
                        LogUtil.debug(logTag, StringDecoder.decode("") + winnerEcpm + StringDecoder.decode("") + showingEcpm + StringDecoder.decode(""));
                        result[1] = winner;
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1728554216305L) {
                            System.out.println(elapsed + "");
                        }
                        return result;
                    } else if (winnerEcpm == showingEcpm) {
                        // On equal eCPM the winner must strictly outrank the showing loader:
                        // cached plain against cached plain (9 and 9) keeps the showing ad, while
                        // uncached against cached plain (10 and 9) replaces it. With no showing ad
                        // its priority is -1, so this branch is never reached with a null showing
                        // loader.
                        int winnerPriority = loaderPriority(winner);
                        int showingPriority = loaderPriority(showingLoaderManager);
                        if (showingPriority >= winnerPriority) {
                            LogUtil.debug(logTag, StringDecoder.decode("") + winnerEcpm + StringDecoder.decode("") + winner.getAdId() + StringDecoder.decode("") + showingLoaderManager.getAdId() + StringDecoder.decode(""));
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1728554216305L) {
                                System.out.println(elapsed + "");
                            }
                            return result;
                        }
                    }
                }
                // load() is started only when preLoadInvalid is false, but slot 0 is set in either
                // case, so the caller still gets the winner when it was not loaded.
                if (!preLoadInvalid) {
                    winner.load();
                }
                result[0] = winner;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216305L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * 选出最优的AdLoader，无需替代显示中的广告时返回null。
     */
    public static AdLoader selectLoader(String adPosId, AdLoadManager2 adLoadManager, AdLoader showingLoaderManager, boolean skipForShowingWorse, boolean preLoadInvalid) {
        // Single-loader form of selectLoaders: each pool yields at most one loader, there is no
        // runner-up, and the result is the loader that should replace the showing ad, or null when
        // none should.
        long startTime = System.currentTimeMillis();
        double showingEcpm = showingLoaderManager != null ? showingLoaderManager.getEcpm() : -1;
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(adPosId);
        String adPositionId = adLoadManager.getBidTokenOrPositionId();
        String highEcpmKey = adLoadManager.getStateCode();
        String canBackupKey = adLoadManager.getStateName();
        String bottomKey = adLoadManager.getRequestCountText();
        String logTag = adLoadManager.getLogTag();

        AdLoader highEcpmLoader;
        AdLoader issuedLoader;
        AdLoader customLoader;
        AdLoader bottomLoader;

        // 1、查询高价广告缓存池
        boolean highEcpmEnabled = HighEcpmAdCache.getInstance().isSourceAllowed(adPosId, positionConfig);
        if (highEcpmEnabled) {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            highEcpmLoader = AdCachePool.getSecondaryFactory().obtainLoader(highEcpmKey, showingLoaderManager, skipForShowingWorse, true);
            if (highEcpmLoader != null) {
                LogUtil.debug(logTag, StringDecoder.decode("") + highEcpmLoader.getAdId());
                LogUtil.debug(logTag, StringDecoder.decode("") + highEcpmLoader.getEcpm());
            } else {
                LogUtil.debug(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            highEcpmLoader = null;
        }

        // 2、查询已下发广告池
        boolean issuedPoolEnabled = AdConfigManager2.getInstance().isEnabledFlag();
        if (issuedPoolEnabled) {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            issuedLoader = AdCachePool.getPrimaryFactory()
                    .obtainLoader(canBackupKey, adPosId, adLoadManager.getBidToken(), showingLoaderManager, skipForShowingWorse, true);
            if (issuedLoader != null) {
                LogUtil.debug(logTag, StringDecoder.decode("") + issuedLoader.getAdId());
                LogUtil.debug(logTag, StringDecoder.decode("") + issuedLoader.getEcpm());
            } else {
                LogUtil.debug(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            issuedLoader = null;
        }

        // 3、查询自定义缓存池
        if (positionConfig != null && positionConfig.isEnableCache()) {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            customLoader = AdCachePool.getTertiaryFactory().obtain(adPositionId, showingLoaderManager, skipForShowingWorse, true);
            if (customLoader != null) {
                LogUtil.debug(logTag, StringDecoder.decode("") + customLoader.getAdId());
                LogUtil.debug(logTag, StringDecoder.decode("") + customLoader.getEcpm());
            } else {
                LogUtil.debug(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            customLoader = null;
        }

        // 5、查询配置池
        boolean bottomPoolEnabled = BottomAdPoolManager.getInstance().isPositionAllowed(adPosId, positionConfig);
        if (bottomPoolEnabled) {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            bottomLoader = AdCachePool.getSharedFactory().getOrDefault(bottomKey, showingLoaderManager, skipForShowingWorse);
            if (bottomLoader != null) {
                LogUtil.debug(logTag, StringDecoder.decode("") + bottomLoader.getAdId());
                LogUtil.debug(logTag, StringDecoder.decode("") + bottomLoader.getEcpm());
            } else {
                LogUtil.debug(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            bottomLoader = null;
        }

        // 6.1 两两比较，得到一级最优胜者
        AdLoader winner = higherPriority(customLoader, higherPriority(highEcpmLoader, higherPriority(bottomLoader, issuedLoader)));

        // 6.2 与显示中的LoaderManager进行最优判断
        if (winner != null) {
            // Same decision as in selectLoaders, except that every "no replacement" outcome
            // returns null instead of filling a result array.
            if (winner == showingLoaderManager) {
                LogUtil.debug(logTag, StringDecoder.decode(""));
            } else {
                // 虽然winner找出了胜者，但还需要判断winner与显示中的LoaderManager的关系。
                // 如果winner价格 > 显示中的价格，那么winner替代显示中的LoaderManager；
                // 如果winner价格 = 显示中的价格，那么比较权重，权重高才能替代。
                // 如果winner价格 < 显示中的价格，那么不需要替代；
                double winnerEcpm = winner.getEcpm();
                LogUtil.debug(logTag, StringDecoder.decode("") + winner.getSourceName() + StringDecoder.decode("")
                        + winner.getAdId() + StringDecoder.decode("") + winnerEcpm);

                if (skipForShowingWorse && showingLoaderManager != null && AdLoadCache.isWithinThreshold(showingLoaderManager)) {
                    LogUtil.debug(logTag, StringDecoder.decode("") + winnerEcpm);
                } else {
                    // A cheaper winner is dropped entirely here; unlike selectLoaders, no
                    // candidate is handed back.
                    if (winnerEcpm < showingEcpm) {
                        LogUtil.debug(logTag, StringDecoder.decode("") + winnerEcpm + StringDecoder.decode("") + showingEcpm + StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1728554216305L) {
                            System.out.println(elapsed + "");
                        }
                        return null;
                    } else if (winnerEcpm == showingEcpm) {
                        int winnerPriority = loaderPriority(winner);
                        int showingPriority = loaderPriority(showingLoaderManager);
                        if (showingPriority >= winnerPriority) {
                            LogUtil.debug(logTag, StringDecoder.decode("") + winnerEcpm + StringDecoder.decode("") + winner.getAdId() + StringDecoder.decode("") + showingLoaderManager.getAdId() + StringDecoder.decode(""));
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1728554216305L) {
                                System.out.println(elapsed + "");
                            }
                            return null;
                        }
                    }
                }
                // A returned winner has been told to load only when preLoadInvalid is false.
                if (!preLoadInvalid) {
                    winner.load();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554216305L) {
                    System.out.println(elapsed + "");
                }
                return winner;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216305L) {
            System.out.println(elapsed + "");
        }
        return null;
    }


    /**
     * 选择最佳胜者AdLoader，选中时触发其启动。
     */
    public static AdLoader pickLoader(String adPosId, AdLoadManager2 adLoadManager, AdLoader showingLoaderManager, boolean skipForShowingWorse) {
        long startTime = System.currentTimeMillis();
        // preLoadInvalid is passed as false, so any loader returned here has already had load()
        // called.
        AdLoader picked = selectLoader(adPosId, adLoadManager, showingLoaderManager, skipForShowingWorse, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216305L) {
            System.out.println(elapsed + "");
        }
        return picked;
    }


    /**
     * 收集各启用的缓存池中的广告源信息并排序
     *
     * @param positionId 广告位Id
     * @param appId      APPId
     */
    public static List<AdSourceInfo> buildPositionItems(@NonNull String positionId, int appId) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        // A missing config or an empty virtual id falls back to the given id, so the custom pool
        // is queried by positionId itself in that case.
        String vAdPosId = positionConfig != null ? positionConfig.getVAdPosId() : null;
        if (TextUtils.isEmpty(vAdPosId)) {
            vAdPosId = positionId;
        }
        // The issued, high-eCPM and bottom pools are all keyed by the same string of appId; only
        // the custom pool uses vAdPosId.
        String issuedKey = String.valueOf(appId);
        String highEcpmKey = String.valueOf(appId);
        String bottomKey = String.valueOf(appId);
        List<AdSourceInfo> items = new ArrayList<>();
        boolean highEcpmEnabled = HighEcpmAdCache.getInstance().isSourceAllowed(positionId, positionConfig);
        boolean issuedPoolEnabled = AdConfigManager2.getInstance().isEnabledFlag();
        boolean cacheEnabled = positionConfig != null && positionConfig.isEnableCache();
        boolean bottomPoolEnabled = BottomAdPoolManager.getInstance().isPositionAllowed(positionId, positionConfig);
        // Entries are gathered in the order custom, high-eCPM, bottom, issued; since
        // Collections.sort is stable, items that LoaderItemComparator ranks equal keep this pool
        // order.
        if (cacheEnabled) {
            Set<LoaderEntry> customEntries = AdCachePool.getTertiaryFactory().getItems(vAdPosId, true);
            addItems(items, customEntries);
        }
        if (highEcpmEnabled) {
            Set<LoaderEntry> highEcpmEntries = AdCachePool.getSecondaryFactory().getItems(highEcpmKey, true);
            addItems(items, highEcpmEntries);
        }
        if (bottomPoolEnabled) {
            Set<LoaderEntry> bottomEntries = AdCachePool.getSharedFactory().getItems(bottomKey, true);
            addItems(items, bottomEntries);
        }
        if (issuedPoolEnabled) {
            Set<LoaderEntry> issuedEntries = AdCachePool.getPrimaryFactory().getItems(issuedKey, true);
            addItems(items, issuedEntries);
        }

        // The sort is in place on the list that is returned, so the caller receives it already
        // ordered.
        Collections.sort(items, new LoaderItemComparator());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216305L) {
            System.out.println(elapsed + "");
        }
        return items;
    }


    /**
     * Takes either a pool's result array or a single loader through varargs; a null array and null
     * elements are skipped, and each remaining loader is wrapped in ComparableLoader so that the
     * set can order it.
     */
    private static void addLoaders(Collection<ComparableLoader> collection, AdLoader... loaders) {
        long startTime = System.currentTimeMillis();
        if (loaders != null) {
            for (AdLoader eachLoader : loaders) {
                if (eachLoader != null) {
                    collection.add(new ComparableLoader(eachLoader));
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216305L) {
            System.out.println(elapsed + "");
        }
    }

    private static void addItems(List<AdSourceInfo> items, Set<LoaderEntry> entries) {
        long startTime = System.currentTimeMillis();
        // A null or empty set adds nothing and leaves the list unchanged.
        if (entries == null || entries.size() == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216306L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Each entry's loader becomes one AdSourceInfo, added in the set's iteration order;
        // buildPositionItems sorts the list afterwards.
        Iterator<LoaderEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            LoaderEntry entry = iterator.next();
            AdSourceInfo adSourceInfo = new AdSourceInfo(entry.loader);
            items.add(adSourceInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216306L) {
            System.out.println(elapsed + "");
        }
    }

    private static AdLoader higherPriority(AdLoader first, AdLoader second) {
        long startTime = System.currentTimeMillis();
        // Compares by eCPM only, not by loaderPriority; when one side is null the other is
        // returned, so the result is null only when both are null.
        if (second == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216305L) {
                System.out.println(elapsed + "");
            }
            return first;
        }
        if (first == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216305L) {
                System.out.println(elapsed + "");
            }
            return second;
        }

        // The >= sends ties to the first argument, which fixes the pool precedence in
        // selectLoader's nested calls.
        if (first.getEcpm() >= second.getEcpm()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216305L) {
                System.out.println(elapsed + "");
            }
            return first;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216305L) {
            System.out.println(elapsed + "");
        }
        return second;
    }
}
