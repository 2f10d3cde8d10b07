/*
 * Adapts the inherited AdCachePool to AdLoaderRegistry. Each method runs its id through keyOf and
 * forwards to a pool call, so callers always pass raw ids. Lookups go through RequestBuilder
 * requests whose create, loader, exclusive and recycle settings differ from method to method.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 按加载器id存放的广告缓存池
 */
public final class AdLoaderCache extends AdCachePool implements AdLoaderRegistry {
    /**
     * When true, pool keys are the inherited tag followed by the id; when false, the id is used
     * unchanged.
     */
    private final boolean keyed;

    public AdLoaderCache() {
        this.keyed = false;
    }

    public AdLoaderCache(String name, boolean keyed) {
        super(name);
        this.keyed = keyed;
    }

    /**
     * Example: with keyed true and tag "p_", id "42" becomes "p_42"; with keyed false it stays
     * "42".
     */
    private String keyOf(String loaderId) {
        return keyed ? tag + loaderId : loaderId;
    }

    @Override
    public AdLoader createLoader(String adPositionId, String channel, int adType) {
        return findLoader(keyOf(adPositionId), channel, adType);
    }

    @Override
    public AdLoader getLoader(String loaderId) {
        // Sets create to false, while obtain, getLoaders and find all set it to true.
        return acquireLoader(RequestBuilder.Builder.of(keyOf(loaderId)).setCreate(false).build());
    }

    @Override
    public void remove(String loaderId) {
        clearKey(keyOf(loaderId));
    }

    @Override
    public boolean contains(String loaderId) {
        return hasLoaderFor(keyOf(loaderId));
    }

    @Override
    public void put(String loaderId, AdLoader adLoader) {
        addLoader(keyOf(loaderId), adLoader);
    }

    @Override
    public AdLoader obtain(String loaderId, @Nullable AdLoader target, boolean emptyFilterFlag,
                           boolean completeFilterFlag) {
        return acquireLoader(RequestBuilder.Builder.of(keyOf(loaderId)).setCreate(true).setLoader(target)
                .setExclusive(emptyFilterFlag).setRecycle(completeFilterFlag).build());
    }

    @Override
    public AdLoader[] getLoaders(String moduleType, @Nullable AdLoader filterLoader, boolean emptyFilterFlag) {
        // Same request shape as obtain, except recycle is forced to true and the result comes from
        // the pool's two-loader lookup.
        return acquireTwoLoaders(RequestBuilder.Builder.of(keyOf(moduleType)).setCreate(true).setLoader(filterLoader)
                .setExclusive(emptyFilterFlag).setRecycle(true).build());
    }

    @Override
    public AdLoader find(String moduleType, boolean templateFlag) {
        return acquireLoader(RequestBuilder.Builder.of(keyOf(moduleType)).setCreate(true).setRecycle(templateFlag).build());
    }

    @Override
    public void replace(String loaderId, AdLoader loader) {
        removeLoader(keyOf(loaderId), loader);
        addLoader(keyOf(loaderId), loader);
    }

    @Override
    public void attach(String key, AdRepository repository) {
        // The repository receives the raw key and applies its own keying, while the merge target
        // uses this cache's prefixed key.
        mergeLoaders(keyOf(key), repository.getItemSet(key));
    }

    @Override
    public String dumpKey(String key) {
        // The super prefix is required here: a plain dumpKey call would recurse back into this
        // override.
        return super.dumpKey(keyOf(key));
    }

    @Override
    public Set<LoaderEntry> getItems(String key, boolean createIfAbsent) {
        return getSetFor(keyOf(key), createIfAbsent);
    }

    @Override
    public Set<LoaderEntry> getItemSet(String key) {
        // Reads loaderSets directly, so unlike getItems with createIfAbsent true, it never creates
        // a set for a missing key.
        ConcurrentSkipListSet<LoaderEntry> set = loaderSets.get(keyOf(key));
        return set;
    }

    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllSets() {
        return getAllSets2();
    }

    @Override
    public void saveLoader(String key, AdLoader adLoader) {
        // Delegates to put, which applies keyOf itself, so the key must be passed in unprefixed.
        put(key, adLoader);
    }
}
