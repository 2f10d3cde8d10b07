/*
 * Adapts the inherited AdCachePool to the LoaderCache interface. Each method that takes an ad id
 * turns it into a pool key by prepending a decoded string, then hands it to a pool method such as
 * findLoader, clearKey, acquireLoader or mergeLoaders. The acquisition methods differ only in the
 * RequestBuilder flags they set. Entries live in per-key ConcurrentSkipListSet collections in the
 * inherited loaderSets map, so every keyed path must apply the same prefix to reach the same set.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderManager extends AdCachePool implements LoaderCache {

    /**
     * Appends a decoded suffix to the tag inherited from AdCachePool; the string constructor
     * instead passes its argument to the superclass.
     */
    public AdLoaderManager() {
        this.tag += StringDecoder.decode("");
    }

    public AdLoaderManager(String str) {
        super(str);
    }


    /**
     * Only ecpmKey gets the key prefix; adId and adPattern go to the inherited findLoader
     * unchanged.
     */
    @Override
    public AdLoader createLoader(String ecpmKey, String adId, int adPattern) {
        final long s = System.currentTimeMillis();
        final AdLoader adLoader = findLoader(StringDecoder.decode("") + ecpmKey, adId, adPattern);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216333l) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }

    /**
     * Delegates to the inherited clearKey with the prefixed id.
     */
    @Override
    public void removeLoader(String adId) {
        final long s = System.currentTimeMillis();
        clearKey(StringDecoder.decode("") + adId);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216333l) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds a text dump of one key: a header with the prefixed key, then each loader's toString
     * followed by a separator.
     */
    @Override
    public String dumpKey(String str) {
        final long s = System.currentTimeMillis();
        String str2 = StringDecoder.decode("") + str;
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        // Reads the inherited map directly; if the key has no set, the result holds only the
        // starting text of the builder.
        ConcurrentSkipListSet<LoaderEntry> concurrentSkipListSet = this.loaderSets.get(str2);
        if (concurrentSkipListSet != null) {
            sb.append(StringDecoder.decode(""));
            sb.append(str2);
            sb.append(StringDecoder.decode(""));
            // Iteration follows the set's sorted order and is weakly consistent, so loaders added
            // or removed concurrently may or may not appear in the dump.
            Iterator<LoaderEntry> it = concurrentSkipListSet.iterator();
            while (it.hasNext()) {
                LoaderEntry next = it.next();
                sb.append(next.loader.toString());
                sb.append(StringDecoder.decode(""));
            }
        }
        String sb2 = sb.toString();
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216333l) {
            System.out.println(elapsed + "");
        }
        return sb2;
    }

    /**
     * Acts only for a positive size: it logs the size and passes it as a string to
     * HighEcpmAdCache, for example 3 becomes "3" with an empty second argument; zero or a negative
     * size does nothing.
     */
    @Override
    public void onPoolResized(int i) {
        final long s = System.currentTimeMillis();
        if (i > 0) {
            LogUtil.debug(this.tag, StringDecoder.decode("") + i + StringDecoder.decode(""));
            HighEcpmAdCache.getInstance().onPositionRequest(String.valueOf(i), "");
        }
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216333l) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates to the inherited two-argument removeLoader, passing the prefixed id and the given
     * loader.
     */
    @Override
    public void saveLoader2(String adId, AdLoader adLoader) {
        final long s = System.currentTimeMillis();
        removeLoader(StringDecoder.decode("") + adId, adLoader);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216332l) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Answers through the inherited hasLoaderFor using the prefixed id.
     */
    @Override
    public boolean hasLoader(String adId) {
        final long s = System.currentTimeMillis();
        final boolean hasLoaderFor = hasLoaderFor(StringDecoder.decode("") + adId);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216332l) {
            System.out.println(elapsed + "");
        }
        return hasLoaderFor;
    }

    /**
     * Builds a request that allows creation, has no preferred loader and is not exclusive; the
     * delete flag becomes the recycle flag, so pollLoader(id, true) sends a request with recycle
     * set to true.
     */
    @Override
    public AdLoader pollLoader(String adId, boolean delete) {
        final long s = System.currentTimeMillis();
        final AdLoader acquireLoader = acquireLoader(RequestBuilder.Builder.of(StringDecoder.decode("") + adId).setCreate(true).setLoader(null).setExclusive(false).setRecycle(delete).build());
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216332l) {
            System.out.println(elapsed + "");
        }
        return acquireLoader;
    }

    /**
     * Same request as pollLoader except that create is false and recycle is left at the builder
     * default.
     */
    @Override
    public AdLoader getLoader(String adId) {
        final long s = System.currentTimeMillis();
        final AdLoader acquireLoader = acquireLoader(RequestBuilder.Builder.of(StringDecoder.decode("") + adId).setCreate(false).setLoader(null).setExclusive(false).build());
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216332l) {
            System.out.println(elapsed + "");
        }
        return acquireLoader;
    }

    /**
     * Passes the prefixed id and the priority flag to the inherited getSetFor.
     */
    @Override
    public Set<LoaderEntry> getItems(String adId, boolean prioritySource) {
        final long s = System.currentTimeMillis();
        final Set<LoaderEntry> setFor = getSetFor(StringDecoder.decode("") + adId, prioritySource);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216333l) {
            System.out.println(elapsed + "");
        }
        return setFor;
    }

    /**
     * Delegates to the inherited getLoaders with the prefixed id.
     */
    @Override
    public Set<LoaderEntry> getItemSet(String adId) {
        final long s = System.currentTimeMillis();
        final Set<LoaderEntry> loaders = getLoaders(StringDecoder.decode("") + adId);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216333l) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    /**
     * Delegates to the inherited countLoaders2 with the prefixed id and the priority flag.
     */
    @Override
    public int countLoaders(String adId, boolean prioritySource) {
        final long s = System.currentTimeMillis();
        final int countLoaders2 = countLoaders2(StringDecoder.decode("") + adId, prioritySource);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216333l) {
            System.out.println(elapsed + "");
        }
        return countLoaders2;
    }

    /**
     * The source repository is queried with the raw adId, while the merge into this pool uses the
     * prefixed key.
     */
    @Override
    public void attach(String adId, AdRepository adRequest) {
        final long s = System.currentTimeMillis();
        mergeLoaders(StringDecoder.decode("") + adId, adRequest.getItemSet(adId));
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216333l) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the sets for every key through the inherited getAllSets2; no prefix applies because
     * no id is involved.
     */
    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllSets() {
        final long s = System.currentTimeMillis();
        final Collection<? extends SortedSet<LoaderEntry>> allSets2 = getAllSets2();
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216333l) {
            System.out.println(elapsed + "");
        }
        return allSets2;
    }

    /**
     * Uses acquireTwoLoaders instead of acquireLoader and returns its array; creation and recycle
     * are on, exclude and target are null, and z sets exclusivity for the given preferred loader.
     */
    @Override
    public AdLoader[] getLoaders(String str, @Nullable AdLoader adLoader, boolean z) {
        final long s = System.currentTimeMillis();
        final AdLoader[] acquireTwoLoaders = acquireTwoLoaders(RequestBuilder.Builder.of(StringDecoder.decode("") + str).setCreate(true).setExclude(null).setTarget(null).setLoader(adLoader).setExclusive(z).setRecycle(true).build());
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216332l) {
            System.out.println(elapsed + "");
        }
        return acquireTwoLoaders;
    }

    /**
     * Marks the loader cached before adding it under the prefixed key, so it already carries that
     * mark once other threads can reach it in the pool.
     */
    @Override
    public void replaceLoader(String str, AdLoader adLoader) {
        final long s = System.currentTimeMillis();
        adLoader.markCached();
        addLoader(StringDecoder.decode("") + str, adLoader);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216332l) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * General acquisition form: the caller chooses the preferred loader, z sets exclusivity and z2
     * sets recycle, and creation is always allowed.
     */
    @Override
    public AdLoader obtainLoader(String str, @Nullable AdLoader adLoader, boolean z, boolean z2) {
        final long s = System.currentTimeMillis();
        final AdLoader acquireLoader = acquireLoader(RequestBuilder.Builder.of(StringDecoder.decode("") + str).setCreate(true).setLoader(adLoader).setExclusive(z).setRecycle(z2).build());
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216332l) {
            System.out.println(elapsed + "");
        }
        return acquireLoader;
    }

    /**
     * Passes the raw key because replaceLoader adds the prefix itself; prefixing here as well
     * would apply it twice.
     */
    @Override
    public void saveLoader(String str, AdLoader adLoader) {
        final long s = System.currentTimeMillis();
        replaceLoader(str, adLoader);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216333l) {
            System.out.println(elapsed + "");
        }
    }
}
