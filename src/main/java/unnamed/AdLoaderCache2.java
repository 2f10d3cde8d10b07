/*
 * Implements the loader-cache interface as a thin layer over the pool base class. Each public
 * method prepends a decoded prefix to the caller's type or key and hands the call to a pool
 * method, so entries live in the pool's loaderSets map of sorted concurrent sets under prefixed
 * keys. Lookups go through RequestBuilder requests whose flags choose whether cached loaders are
 * taken, validated, force-refreshed or backed by a fallback loader. Loaders enter through
 * cacheLoader or saveLoader, which mark them cached first, or through attach, which copies another
 * repository's entries. isLoaderValid reads loaderSets directly and prunes it in place.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderCache2 extends AdCachePool implements AdLoaderCache3  {

    /**
     * Appends a decoded suffix to the tag inherited from the pool, so log lines from this cache
     * carry their own label.
     */
    public AdLoaderCache2() {
        tag += StringDecoder.decode("");
    }


    @Override
    public AdLoader createLoader(String type, String id, int idx) {
        long l1 = System.currentTimeMillis();
        // Looks up by the prefixed type plus id and index; the prefix must match the one used when
        // adding, or the lookup misses.
        AdLoader loader = findLoader(StringDecoder.decode("") + type,
                id, idx);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
        return loader;
    }

    @Override
    public void putLoader(String type, AdLoader adLoader) {
        long l1 = System.currentTimeMillis();
        // Hands the loader to the pool's removeLoader under the same prefixed key that cacheLoader
        // uses for adding.
        removeLoader(StringDecoder.decode("") + type, adLoader);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
    }

    @Override
    public String dumpKey(String type) {
        long l1 = System.currentTimeMillis();
        // The buffer starts with a decoded header; when no set exists for the key, that header
        // alone is returned.
        StringBuilder buffer = new StringBuilder(StringDecoder.decode(""));

        String key = StringDecoder.decode("") + type;
        ConcurrentSkipListSet<LoaderEntry> set = loaderSets.get(key);

        if (set != null) {
            buffer.append(StringDecoder.decode("")).append(key).append(StringDecoder.decode(""));
            // Lists each entry's cache key in the set's sort order; the concurrent set's iterator
            // does not throw if other threads add or remove entries meanwhile.
            for (LoaderEntry item : set) {
                buffer.append(item.loader.getCacheKey()).append(StringDecoder.decode(""));
            }
        }
        String result = buffer.toString();
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
        return result;
    }

    @Override
    public void removeLoader(String type) {
        long l1 = System.currentTimeMillis();
        // Drops the whole set for the prefixed type, not a single loader.
        clearKey(StringDecoder.decode("") + type);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
    }

    /**
     * 缓存加载器
     */
    @Override
    public void cacheLoader(String type, AdLoader loader) {
        long l1 = System.currentTimeMillis();
        // The loader is flagged as cached before it is added, so it already carries the flag once
        // it can be found in the pool.
        loader.markCached();
        addLoader(StringDecoder.decode("") + type, loader);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
    }

    /**
     * 通过id 和 类型获取广告加载器
     */
    @Override
    public AdLoader getLoader(String type, @Nullable String id, @Nullable String shortId, boolean checkExpired) {
        long l1 = System.currentTimeMillis();
        final AdLoader result;
        // Asks for a cached loader matching either id; checkExpired is passed on as the request's
        // validation flag.
        RequestBuilder.Builder builder = RequestBuilder.Builder
                .create(StringDecoder.decode("") + type)
                .setCached(true)
                .setPrimaryId(id)
                .setSecondaryId(shortId)
                .setValidateCache(checkExpired);
        result = acquireLoader(builder.build());
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
        return result;
    }

    @Override
    public boolean hasLoader(String type, @Nullable String id, @Nullable String shortId) {
        long l1 = System.currentTimeMillis();
        // Checks presence only, by prefixed type and the two optional ids, without building a
        // request.
        boolean result = hasLoaderFor(StringDecoder.decode("") + type, id, shortId);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
        return result;
    }

    @Override
    public Set<LoaderEntry> getItems(String key, boolean isExpire) {
        long l1 = System.currentTimeMillis();
        // isExpire is passed through unchanged, so the pool decides how expired entries are
        // treated.
        Set<LoaderEntry> set = getSetFor(StringDecoder.decode("") + key, isExpire);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
        return set;
    }

    /**
     * 通过id 判断当前的缓存的广告中是否有该id的广告,也会移除过期的广告
     *
     * @param placementId 广告id
     * @return true 可用 false 不可用
     */
    @Override
    public boolean isLoaderValid(String type, String placementId) {
        long l1 = System.currentTimeMillis();
        // A null placement id answers false at once, before any map access.
        if (placementId == null) {
            long l2 = System.currentTimeMillis();
            if ((l2 - l1) > 1728554216319L) {
                System.out.println((l2 - l1) + "");
            }
            return false;
        }

        // Here the key is built from placementId, while type is later compared with each loader's
        // manager id.
        String key = StringDecoder.decode("") + placementId;
        //是否有广告id
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<LoaderEntry> entrySet = loaderSets.get(key);
            // Expired loaders are pruned only when the set has entries; the live set is changed in
            // place, so other users of this key see the pruning too.
            if (entrySet != null && !entrySet.isEmpty()) {
                pruneSet(entrySet);//移除过期的加载器集
            }
            if (SdkFacade.isDebugMode()) {
                LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + entrySet.toString());
            }
            Set<LoaderEntry> entrySetUsing;
            AdConfigManager2 manager2 = AdConfigManager2.getInstance();
            // With skip-load on, idle loaders are left out by copying the rest into a fresh
            // HashSet; otherwise the pruned live set is scanned directly.
            if (manager2.shouldSkipLoad()) {//跳过加载机制
                entrySetUsing = new HashSet<>();
                for (LoaderEntry e : entrySet) {
                    AdLoader loader = e.loader;
                    if (isIdleLoader(loader)) {//过期了
                        continue;
                    }
                    entrySetUsing.add(e);
                }
            } else {
                entrySetUsing = entrySet;
            }
            for (LoaderEntry item : entrySetUsing) {
                AdLoader adLoader = item.loader;

                AdLoadManager2 loadManager = adLoader.getAdManager();//加载管理器
                //这里只干了一件事，就是将当前的广告的id存在就返回
                if (loadManager != null && loadManager.getBidTokenOrPositionId().equals(type)) {
                    long l2 = System.currentTimeMillis();
                    if ((l2 - l1) > 1728554216319L) {
                        System.out.println((l2 - l1) + "");
                    }
                    //存在就返回
                    return true;
                }
            }
        }
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
        return false;
    }


    @Override
    public Set<LoaderEntry> getItemSet(String uniqueId) {
        long l1 = System.currentTimeMillis();
        // Returns the pool's set for the prefixed id.
        Set<LoaderEntry> entry = getLoaders(StringDecoder.decode("") + uniqueId);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
        return entry;
    }

    @Override
    public void attach(String key, AdRepository repository) {
        long l1 = System.currentTimeMillis();
        // The repository is queried with the raw key, but its entries are merged here under the
        // prefixed key.
        Set<LoaderEntry> entrySet = repository.getItemSet(key);//从存储器获取广告缓存
        mergeLoaders(StringDecoder.decode("") + key, entrySet);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
    }

    /**
     * 获取缓存池的所有广告
     */
    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllSets() {
        long l1 = System.currentTimeMillis();
        // Returns every set the pool holds, across all keys.
        Collection<? extends SortedSet<LoaderEntry>> cacheSets = getAllSets2();
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
        return cacheSets;
    }

    @Override
    public AdLoader[] getLoaders(String type, @Nullable String requestCodeUnique,
                                 @Nullable String adHumanUnique, @Nullable AdLoader usedAdLoader, boolean validCache) {
        long l1 = System.currentTimeMillis();
        AdLoader result[] = null;
        // Validation is always on; validCache becomes the force-refresh flag, usedAdLoader the
        // fallback, and the array comes from the pool's acquireTwoLoaders.
        RequestBuilder.Builder builder = RequestBuilder.Builder
                .create(StringDecoder.decode("") + type)
                .setCached(true)
                .setPrimaryId(requestCodeUnique)
                .setSecondaryId(adHumanUnique)
                .setFallback(usedAdLoader)
                .setForceRefresh(validCache)
                .setValidateCache(true);
        result = acquireTwoLoaders(builder.build());
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
        return result;
    }

    /**
     * 探测性获取一个缓存在缓存池的加载器
     *
     * @return 广告加载器
     */
    @Override
    public AdLoader peekLoader(String type, @Nullable String requestCodeUnique,
                               @Nullable String adHumanUnique) {
        long l1 = System.currentTimeMillis();
        final AdLoader result;
        // Builds an uncached request with no fallback, refresh or validation flag, unlike the
        // cached requests of getLoader and obtainLoader.
        RequestBuilder.Builder builder = RequestBuilder.Builder
                .create(StringDecoder.decode("") + type)
                .setCached(false)
                .setPrimaryId(requestCodeUnique)
                .setSecondaryId(adHumanUnique);
        result = acquireLoader(builder.build());
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
        return result;
    }

    /**
     * 通过请求唯一码确定加载器
     */
    @Override
    public AdLoader obtainLoader(String type, @Nullable String requestCodeUnique,
                                 @Nullable String adHumanUnique, @Nullable AdLoader usedAdLoader, boolean validCache, boolean result) {
        long l1 = System.currentTimeMillis();
        AdLoader loader = null;
        // Same request shape as getLoaders, except that the validation flag comes from the result
        // parameter and a single loader is returned.
        RequestBuilder.Builder builder = RequestBuilder.Builder
                .create(StringDecoder.decode("") + type)
                .setCached(true)
                .setPrimaryId(requestCodeUnique)
                .setSecondaryId(adHumanUnique)
                .setFallback(usedAdLoader)
                .setForceRefresh(validCache)
                .setValidateCache(result);
        loader = acquireLoader(builder.build());
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
        return loader;
    }

    /**
     * 保存广告到缓存池
     */
    @Override
    public void saveLoader(String adKey, AdLoader adLoader) {
        long l1 = System.currentTimeMillis();
        // Delegates to cacheLoader, so saved loaders are marked cached too.
        cacheLoader(adKey, adLoader);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1728554216319L) {
            System.out.println((l2 - l1) + "");
        }
    }
}
