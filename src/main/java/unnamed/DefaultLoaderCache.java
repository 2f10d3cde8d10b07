/*
 * Adapts the inherited AdCachePool storage to the AdLoaderCache4 interface. Key-taking methods
 * reach the pool with StringDecoder.decode output prepended to the key, so pool operations see the
 * prefixed form; get and saveLoader get the prefix through getOrDefault and cache rather than
 * adding it themselves. Methods that pick loaders build a request from RequestBuilder.FACTORY and
 * differ only in the consume, default-loader, downgrade and multiple settings. Each overridden
 * method runs its body inside the same timing try/finally.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 默认广告加载器缓存
 */
public final class DefaultLoaderCache extends AdCachePool implements AdLoaderCache4 {

    /**
     * The no-argument form extends the inherited tag, which onPoolResized passes to LogUtil.debug,
     * by a decoded suffix; the named constructor at the end leaves tag untouched, so the two give
     * different log tags.
     */
    public DefaultLoaderCache() {
        tag += StringDecoder.decode("");
    }

    @Override
    public AdLoader createLoader(String scene, String positionId, int mode) {
        // Start time is taken before the try and the elapsed milliseconds are checked in finally,
        // so the check runs whether the body returns or throws; the duration is printed only when
        // it exceeds the fixed threshold. Every method below repeats this wrapper.
        long startTime = System.currentTimeMillis();
        try {
            // Only scene gets the prefix; positionId and mode go to findLoader unchanged.
            return findLoader(StringDecoder.decode("") + scene, positionId, mode);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public String dumpKey(String key) {
        long startTime = System.currentTimeMillis();
        try {
            // Uses the same prefixed form as the other key methods, so the dump looks up the entry
            // those methods address.
            String service = StringDecoder.decode("") + key;
            StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
            ConcurrentSkipListSet<LoaderEntry> set = loaderSets.get(service);
            // An unknown key yields just the builder's initial text. Otherwise the key header and
            // each loader's ad id follow in the skip-list set's sorted order, so a key with three
            // loaders gives the header plus three ad ids.
            if (set != null) {
                builder.append(StringDecoder.decode("")).append(service).append(StringDecoder.decode(""));
                for (LoaderEntry entry : set) {
                    builder.append(entry.loader.getAdId()).append(StringDecoder.decode(""));
                }
            }
            return builder.toString();
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public void onPoolResized(int newLimit) {
        long startTime = System.currentTimeMillis();
        try {
            LogUtil.debug(tag, StringDecoder.decode(""));
            // newLimit is not used; a resize only triggers requestHighEcpmConfig on the
            // BottomAdPoolManager singleton.
            BottomAdPoolManager.getInstance().requestHighEcpmConfig();
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public void put(String adKey, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        try {
            removeLoader(StringDecoder.decode("") + adKey, loader);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public boolean isPreloadEnabled() {
        long startTime = System.currentTimeMillis();
        try {
            // Constant false; nothing in this class reads it.
            return false;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public Set<LoaderEntry> getItems(String adKey, boolean downgrade) {
        long startTime = System.currentTimeMillis();
        try {
            // The downgrade flag passes through to getSetFor unchanged.
            return getSetFor(StringDecoder.decode("") + adKey, downgrade);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public boolean isAvailable(String adKey, boolean requireDowngrade) {
        long startTime = System.currentTimeMillis();
        try {
            return hasLoaders(StringDecoder.decode("") + adKey, requireDowngrade);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public AdLoader get(String adKey) {
        long startTime = System.currentTimeMillis();
        try {
            // No prefix here because getOrDefault adds it, so prefixing adKey now would prefix it
            // twice. The call consumes, passes no default loader and does not require downgrade.
            return getOrDefault(adKey, null, false);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public Set<LoaderEntry> getItemSet(String adKey) {
        long startTime = System.currentTimeMillis();
        try {
            return getLoaders(StringDecoder.decode("") + adKey);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public int getPriority(String adKey, boolean requireDowngrade) {
        long startTime = System.currentTimeMillis();
        try {
            // The priority is whatever countLoaders2 returns for the prefixed key.
            return countLoaders2(StringDecoder.decode("") + adKey, requireDowngrade);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public void remove(String adKey) {
        long startTime = System.currentTimeMillis();
        try {
            clearKey(StringDecoder.decode("") + adKey);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public void attach(String key, AdRepository repository) {
        long startTime = System.currentTimeMillis();
        try {
            // The repository is queried with the raw key while the pool merges under the prefixed
            // key. A null repository fails here before anything is merged.
            mergeLoaders(StringDecoder.decode("") + key, repository.getItemSet(key));
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public void cache(String key, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        try {
            // The loader is marked cached before it enters the pool, so it already carries the
            // mark once stored.
            loader.markCached();
            addLoader(StringDecoder.decode("") + key, loader);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllSets() {
        long startTime = System.currentTimeMillis();
        try {
            // No key is involved, so no prefix is applied.
            return getAllSets2();
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public AdLoader fetch(String adKey) {
        long startTime = System.currentTimeMillis();
        try {
            // Differs from getOrDefault in setConsume(false) and in leaving the default loader and
            // downgrade settings unset.
            return acquireLoader(RequestBuilder.FACTORY.forKey(StringDecoder.decode("") + adKey)
                    .setConsume(false)
                    .build());
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public AdLoader getOrDefault(String adKey, @Nullable AdLoader defaultLoader, boolean requireDowngrade) {
        long startTime = System.currentTimeMillis();
        try {
            // defaultLoader may be null and is handed to the request as its loader.
            return acquireLoader(RequestBuilder.FACTORY.forKey(StringDecoder.decode("") + adKey)
                    .setConsume(true)
                    .setLoader(defaultLoader)
                    .setRequireDowngrade(requireDowngrade)
                    .build());
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public AdLoader[] findAll(String adKey, @Nullable AdLoader excludeLoader, boolean excludeAvailable) {
        long startTime = System.currentTimeMillis();
        try {
            // excludeLoader becomes the request loader and excludeAvailable the downgrade
            // requirement. Both filters are set to null explicitly, and setMultiple(true) marks
            // the request for several loaders, which acquireTwoLoaders turns into the returned
            // array.
            return acquireTwoLoaders(RequestBuilder.FACTORY.forKey(StringDecoder.decode("") + adKey)
                    .setConsume(true)
                    .setSourceFilter(null)
                    .setTypeFilter(null)
                    .setLoader(excludeLoader)
                    .setRequireDowngrade(excludeAvailable)
                    .setMultiple(true)
                    .build());
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public void saveLoader(String scene, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        try {
            // Goes through cache, so scene is prefixed once and the loader is marked cached before
            // it is stored.
            cache(scene, loader);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216331L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Passes name to AdCachePool and, unlike the no-argument constructor, adds nothing to tag.
     */
    public DefaultLoaderCache(String name) {
        super(name);
    }

}
