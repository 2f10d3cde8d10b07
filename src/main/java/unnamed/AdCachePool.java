/*
 * Keeps pools of ad loaders keyed by a cache key and hands them out to requests; each pool is a
 * ConcurrentSkipListSet of LoaderEntry, ordered by LoaderEntry's own comparison. Loaders enter
 * through addLoader or mergeLoaders, which call trimExcess when a pool grows past the configured
 * limit. They leave through acquireLoader, acquireTwoLoaders or removeLoader, and a
 * RequestBuilder's peek flag decides whether a chosen loader stays pooled. The counting, lookup
 * and acquire paths first run pruneSet, which drops expired or flagged entries, reports each drop
 * and calls the onPoolResized hook when a pool empties. selectLoader refines a pick among entries
 * of equal ecpm by matching ad unit id, then bid token, then load time, while the static methods
 * expose shared or freshly named cache instances. Each method wraps its work in a wall-clock check
 * that prints the elapsed milliseconds only above a fixed constant and never changes the result.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * {@link AdCachePool} 是一个抽象类，代表广告缓存池，用于管理广告加载器
 */
public abstract class AdCachePool {

    /**
     * Log tag passed to every LogUtil call of this pool. The String constructor appends a decoded
     * separator and a suffix to this base value after the field initializer has run.
     */
    public String tag = StringDecoder.decode("");

    /**
     * 标记当前对象是否已经释放
     */
    public boolean released = false;

    /**
     * 存放广告加载套件对象
     */
    public final Map<String, ConcurrentSkipListSet<LoaderEntry>> loaderSets = new ConcurrentHashMap<>();

    /**
     * Leaves the tag at its base value. released starts false, so trimExcess does its work until a
     * subclass or caller sets it.
     */
    public AdCachePool() {
    }

    /**
     * Holds one instance of each of four cache types. All four are created together when the JVM
     * first initialises this nested class, which happens on the first call to any of its getters,
     * so every later call sees the same objects.
     */
    public static class FactoryHolder {
        /**
         * The field type and the runtime class differ for each of the four instances; the getters
         * return them typed by the interface or base type declared here.
         */
        private static final LoaderCache shared = new AdLoaderManager();
        private static final AdLoaderRegistry tertiary = new AdLoaderCache();
        private static final AdLoaderCache3 primary = new AdLoaderCache2();
        private static final AdLoaderCache4 secondary = new DefaultLoaderCache();

        private FactoryHolder() {
        }

        /**
         * Returns the single AdLoaderCache2 instance typed as AdLoaderCache3; repeated calls
         * return the same object, so any state it holds is shared by every caller.
         */
        public static AdLoaderCache3 getPrimary() {
            long start = System.currentTimeMillis();
            AdLoaderCache3 result = primary;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216320L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * Returns the single DefaultLoaderCache instance typed as AdLoaderCache4, the same object
         * on every call.
         */
        public static AdLoaderCache4 getSecondary() {
            long start = System.currentTimeMillis();
            AdLoaderCache4 result = secondary;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216320L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * Returns the single AdLoaderCache instance typed as AdLoaderRegistry, the same object on
         * every call.
         */
        public static AdLoaderRegistry getTertiary() {
            long start = System.currentTimeMillis();
            AdLoaderRegistry result = tertiary;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216320L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * Returns the single AdLoaderManager instance typed as LoaderCache, the same object on
         * every call.
         */
        public static LoaderCache getShared() {
            long start = System.currentTimeMillis();
            LoaderCache result = shared;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216320L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    /**
     * Delegates to FactoryHolder.getPrimary, so the result is shared with everything else that
     * uses the holder's primary instance.
     */
    public static AdLoaderCache3 getPrimaryFactory() {
        long start = System.currentTimeMillis();
        AdLoaderCache3 result = FactoryHolder.getPrimary();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216323L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the holder's shared AdLoaderManager through getShared, not a new object; use
     * createLoaderCache when a separate, named instance is needed.
     */
    public static LoaderCache getSecondaryFactory() {
        long start = System.currentTimeMillis();
        LoaderCache result = FactoryHolder.getShared();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216323L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the holder's shared AdLoaderCache through getTertiary; createLoaderRegistry builds
     * an unshared one instead.
     */
    public static AdLoaderRegistry getTertiaryFactory() {
        long start = System.currentTimeMillis();
        AdLoaderRegistry result = FactoryHolder.getTertiary();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216323L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the holder's shared DefaultLoaderCache through getSecondary; createSecondaryCache
     * builds an unshared one instead.
     */
    public static AdLoaderCache4 getSharedFactory() {
        long start = System.currentTimeMillis();
        AdLoaderCache4 result = FactoryHolder.getSecondary();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216323L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Builds a new AdLoaderManager on every call, named by a decoded prefix followed by name.
     * String concatenation turns a null name into the text null instead of throwing.
     */
    public static LoaderCache createLoaderCache(String name) {
        long start = System.currentTimeMillis();
        AdLoaderManager result = new AdLoaderManager(StringDecoder.decode("") + name);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216323L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Builds a new AdLoaderCache on every call, passing name unchanged and true as the second
     * constructor argument.
     */
    public static AdLoaderRegistry createLoaderRegistry(String name) {
        long start = System.currentTimeMillis();
        AdLoaderCache result = new AdLoaderCache(name, true);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216323L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Builds a new DefaultLoaderCache on every call, named by a decoded prefix followed by name; a
     * null name becomes the text null through concatenation.
     */
    public static AdLoaderCache4 createSecondaryCache(String name) {
        long start = System.currentTimeMillis();
        DefaultLoaderCache result = new DefaultLoaderCache(StringDecoder.decode("") + name);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216323L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 打印缓存池状态
     *
     * @return 返回日志信息字符串
     */
    public String dumpAll() {
        // Lists every pool whose key does not start with a decoded prefix; dumpPrefixed lists the
        // keys that do, so the two together cover each key once.
        long start = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(StringDecoder.decode(""));
        // The keySet of a ConcurrentHashMap iterates weakly consistently: keys added or removed
        // during the loop may or may not appear, but the loop does not throw
        // ConcurrentModificationException.
        for (String key : loaderSets.keySet()) {
            if (!key.startsWith(StringDecoder.decode(""))) {
                ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(key);
                // ConcurrentHashMap holds no null values, so null here only means the key was
                // removed between reading the key set and this lookup; such a key is left out of
                // the dump.
                if (entries != null) {
                    sb.append(key);
                    sb.append(StringDecoder.decode(""));
                    // The set prints in LoaderEntry order using each element's toString, followed
                    // by two line breaks as a separator.
                    sb.append(entries.toString());
                    sb.append("\n");
                    sb.append("\n");
                }
            }
        }
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216328L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 打印key带有指定前缀的缓存池状态
     *
     * @return 返回日志信息字符串
     */
    public String dumpPrefixed() {
        // Mirror of dumpAll that keeps only the keys starting with the decoded prefix; the output
        // layout per key is the same.
        long start = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(StringDecoder.decode(""));
        for (String key : loaderSets.keySet()) {
            if (key.startsWith(StringDecoder.decode(""))) {
                ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(key);
                if (entries != null) {
                    sb.append(key);
                    sb.append(StringDecoder.decode(""));
                    sb.append(entries.toString());
                    sb.append("\n");
                    sb.append("\n");
                }
            }
        }
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216329L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 打印广告缓存池当前缓存的广告加载器状态
     *
     * @param key 缓存key
     * @return 返回日志信息字符串
     */
    public String dumpKey(String key) {
        // Returns only the decoded opening text when the key has no pool. Otherwise it appends a
        // header with the key and then each loader's ad id in set order. The key must not be null,
        // because ConcurrentHashMap.get throws NullPointerException for a null key; notifyState
        // calls this only with a non-empty position id.
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(key);
        if (entries != null) {
            sb.append(StringDecoder.decode(""));
            sb.append(key);
            sb.append(StringDecoder.decode(""));
            for (LoaderEntry entry : entries) {
                // Each stored entry is expected to carry a loader here; getAdId is called without
                // a null check.
                AdLoader loader = entry.loader;
                sb.append(loader.getAdId());
                sb.append(StringDecoder.decode(""));
            }
        }
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216328L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 根据key获取对应缓存池中的广告加载器总数
     *
     * @param key 缓存key
     * @return 返回广告数量
     */
    public int countLoaders2(String key, boolean includeIdle) {
        // Counts the loaders in one pool after pruning, so the result leaves out whatever pruneSet
        // drops, and counting can itself trigger pruneSet's reports and the onPoolResized hook. A
        // null key or a key with no pool gives 0.
        long start = System.currentTimeMillis();
        if (key == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }
        int result;
        // containsKey and get are separate reads of the concurrent map, so entries may still be
        // null if the key is removed in between; the null checks below cover that case.
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(key);
            if (entries != null && !entries.isEmpty()) {
                pruneSet(entries);
            }
            // The list is built only to take its size; no entry is returned or changed.
            List<LoaderEntry> list = new ArrayList<>();
            if (entries != null) {
                for (LoaderEntry entry : entries) {
                    AdLoader loader = entry.loader;
                    if (loader != null) {
                        // With includeIdle true every entry with a non-null loader counts. With
                        // false, loaders that isIdleLoader reports as idle (ref count 0 and not
                        // locked) are skipped. For example, loaders with ref counts 0 unlocked, 2,
                        // and 0 locked count 3 with includeIdle and 2 without.
                        if (includeIdle) {
                            list.add(entry);
                        } else if (!isIdleLoader(loader)) {
                            list.add(entry);
                        }
                    }
                }
            }
            result = list.size();
        } else {
            result = 0;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216327L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 判断是否存在引用计数大于0的广告缓存
     *
     * @param key 缓存key
     */
    private boolean hasActiveLoader(String key) {
        // Reports whether, after pruning, at least one loader in the pool has a reference count
        // above zero; a null key or a key with no pool gives false.
        long start = System.currentTimeMillis();
        if (key == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(key);
            if (entries != null && !entries.isEmpty()) {
                pruneSet(entries);
            }
            List<LoaderEntry> list = new ArrayList<>();
            if (entries != null) {
                for (LoaderEntry entry : entries) {
                    AdLoader loader = entry.loader;
                    // Only a positive getRefCount counts; loaders with count 0 are ignored whether
                    // or not they are locked.
                    if (loader != null && loader.getRefCount() > 0) {
                        list.add(entry);
                    }
                }
            }
            boolean result = !list.isEmpty();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216327L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * 获取全部缓存套件集合
     */
    public Collection<? extends SortedSet<LoaderEntry>> getAllSets2() {
        // ConcurrentHashMap.values returns a live view: pools added or removed later show through
        // it, and removing from the view removes the mapping from loaderSets. The stored sets
        // themselves are returned, so changing one changes the pool.
        long start = System.currentTimeMillis();
        Collection<ConcurrentSkipListSet<LoaderEntry>> result = loaderSets.values();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216328L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 子类获取缓存套件集合
     */
    public Set<LoaderEntry> getLoaders(String key) {
        // Calls getSetFor with pruning switched off, so the result is the stored pool itself,
        // possibly still holding expired or flagged entries, or null for an unknown or null key.
        long start = System.currentTimeMillis();
        Set<LoaderEntry> result = getSetFor(key, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216328L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 缓存集合被清理为空时调用，供子类实现
     *
     * @param index 最后处理的广告加载器的排序索引
     */
    public void onPoolResized(int index) {
        // Does nothing here. pruneSet calls it with the index of the last loader its pass visited,
        // only when that pass removed at least one entry and the set ended up empty.
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216329L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 读取全局广告配置中的开关
     */
    public boolean isPreloadEnabled() {
        // Returns the global configuration's shouldSkipLoad flag unchanged. acquireLoader and
        // selectLoader skip idle loaders when it is true, and hasLoaderFor passes its negation as
        // hasLoader's startAt.
        long start = System.currentTimeMillis();
        boolean result = AdConfigManager2.getInstance().shouldSkipLoad();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216324L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取有序的缓存广告套件集合
     */
    public Set<LoaderEntry> getSetFor(String key, boolean startAt) {
        // Returns null for a null key or an unknown key; otherwise it returns the stored pool, not
        // a copy, so callers see and cause later changes. The flag named startAt only decides
        // whether pruneSet runs on a non-empty pool first.
        long start = System.currentTimeMillis();
        if (key == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        if (!loaderSets.containsKey(key)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
            return null;
        } else {
            ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(key);
            if (startAt && entries != null && entries.size() > 0) {
                pruneSet(entries);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216328L) {
                System.out.println(elapsed + "");
            }
            return entries;
        }
    }

    /**
     * 清除缓存集合对象
     */
    public void clearKey(String key) {
        // A null key returns at once, before the lookup that would throw on it.
        long start = System.currentTimeMillis();
        if (key == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode(""));
        // The pool is emptied in place but its mapping stays, so containsKey remains true and
        // later addLoader or mergeLoaders calls reuse the same set object.
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(key);
            if (entries != null) {
                // Clearing goes around pruneSet, so the dropped entries get no notifyState or
                // reportLoaderState calls and onPoolResized is not called.
                entries.clear();
                if (SdkFacade.isDebugMode()) {
                    LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + entries.toString());
                }
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216327L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 存放广告加载套件对象，合并到已缓存的广告加载器集合中
     */
    public void mergeLoaders(String key, Set<LoaderEntry> entries, Set<LoaderEntry> exclude) {
        // Merges an incoming set of entries into the pool for key and then empties the incoming
        // set. A null or empty input only logs; it creates no pool and does not trim.
        long start = System.currentTimeMillis();
        LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode(""));
        if (entries != null && !entries.isEmpty()) {
            for (LoaderEntry entry : entries) {
                // Entries whose loader reports isExpired are added to exclude so the merge below
                // skips them, but only when the caller passed an exclude set; with null, as from
                // the two-argument overload, expired entries are merged too.
                if (entry != null && entry.loader.isExpired() && exclude != null) {
                    exclude.add(entry);
                }
            }
            LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + entries.toString());
            // Creates and registers an empty pool when the key has none, so a first merge for a
            // key still has a target set.
            ConcurrentSkipListSet<LoaderEntry> target = loaderSets.get(key);
            if (target == null) {
                target = new ConcurrentSkipListSet<>();
                loaderSets.put(key, target);
            }

            // With a non-empty exclude set, each incoming entry it contains is logged with its ad
            // id and left out; otherwise all entries are added at once. ConcurrentSkipListSet.add
            // ignores an entry that compares equal to one already present.
            if (exclude != null && exclude.size() != 0) {
                for (LoaderEntry entry : entries) {
                    if (!exclude.contains(entry)) {
                        target.add(entry);
                    } else {
                        AdLoader loader = entry.loader;
                        LogUtil.warn(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                    }
                }
            } else {
                target.addAll(entries);
            }

            // The loader of the first element yielded by the incoming set's iterator becomes
            // trimExcess's reference loader; the set is known to be non-empty here, so next does
            // not throw.
            trimExcess(target, entries.iterator().next().loader);
            LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + target.toString());
            // Clearing the caller's set means the input must be mutable and its contents are gone
            // after the call; the pool keeps its own references.
            entries.clear();
            LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + entries.toString());
        } else {
            LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode(""));
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216328L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same as the three-argument form with no exclude set, so expired incoming entries are merged
     * as well.
     */
    public void mergeLoaders(String key, Set<LoaderEntry> entries) {
        long start = System.currentTimeMillis();
        mergeLoaders(key, entries, null);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216328L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 判断是否有符合条件的广告缓存
     */
    public boolean hasLoaders(String key, boolean checkNext) {
        // Asks hasLoader with no ad unit id or bid token. For a key that hasLoader treats as
        // primary, no loader can match a null id or token, so the result there is false.
        long start = System.currentTimeMillis();
        boolean result = hasLoader(key, null, null, checkNext);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216326L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 移除一个广告缓存对象
     */
    public void removeLoader(String key, AdLoader loader) {
        // Removes one loader's entry from the pool for key. A null key, an unknown key or an empty
        // pool leaves everything unchanged. The log line comes before the null check, so it also
        // records a null key.
        long start = System.currentTimeMillis();
        LogUtil.info(tag, StringDecoder.decode("") + key);
        if (key == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216326L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (loaderSets.containsKey(key)) {
            ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(key);
            if (SdkFacade.isDebugMode()) {
                LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + entries.toString());
            }
            if (!entries.isEmpty()) {
                // The lookup builds a new LoaderEntry for the loader and depends on it comparing
                // equal to the stored entry under LoaderEntry's ordering. When it does not, the
                // else branch falls back to matching by loader identity.
                LoaderEntry targetEntry = LoaderEntry.createNow(loader);
                boolean removed = entries.remove(targetEntry);
                LogUtil.info(tag, StringDecoder.decode("") + removed);
                if (removed) {
                    LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") +
                            (loader.getAdManager() == null ? "" : loader.getAdManager().getPositionId()) + StringDecoder.decode(""));
                    if (SdkFacade.isDebugMode()) {
                        LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + entries.toString());
                    }
                } else {
                    // replaceEntry installs a new set object for this key. References to the old
                    // set, such as entries here or earlier results of getSetFor, no longer see
                    // later changes, which is why the next log reads loaderSets again.
                    replaceEntry(key, entries, targetEntry);
                    if (SdkFacade.isDebugMode()) {
                        LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + loaderSets.get(key).toString());
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216326L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 判断是否有缓存广告加载器
     */
    public boolean hasLoader(String entryKey, String adUnitId, String bidToken, boolean startAt) {
        // Tells whether the pool for entryKey can serve a request; a null or unknown key gives
        // false, and a non-empty pool is pruned first so only surviving entries count.
        long startTime = System.currentTimeMillis();
        if (entryKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216326L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else if (!loaderSets.containsKey(entryKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else {
            ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(entryKey);
            if (entries != null && !entries.isEmpty()) {
                pruneSet(entries);
            }

            if (entries != null && !entries.isEmpty()) {
                // A pool is treated as primary when its key starts with a decoded prefix and the
                // configuration lists adUnitId as a position id. Such a pool only answers true for
                // a loader matching that id or the bid token.
                boolean isPrimaryEntry = entryKey.startsWith(StringDecoder.decode("")) && AdConfigManager2.getInstance().containsPosId(adUnitId);
                if (!isPrimaryEntry) {
                    // For a non-primary pool, startAt true means any surviving entry is enough;
                    // with false a loader must have a reference count above zero.
                    if (startAt) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1728554216326L) {
                            System.out.println(elapsed + "");
                        }
                        return true;
                    }

                    for (LoaderEntry entry : entries) {
                        if (entry.loader.getRefCount() > 0) {
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1728554216327L) {
                                System.out.println(elapsed + "");
                            }
                            return true;
                        }
                    }
                } else {
                    for (LoaderEntry entry : entries) {
                        AdLoader loader = entry.loader;
                        // In a primary pool, idle loaders are considered only when startAt is
                        // true.
                        if (startAt || !isIdleLoader(loader)) {
                            // && binds tighter than ||, so this reads as a non-empty ad id equal
                            // to adUnitId, or a non-empty bid token equal to bidToken. For
                            // example, ad id a against adUnitId a matches whatever the tokens are.
                            boolean matchesId = (!TextUtils.isEmpty(loader.getAdId())
                                    && loader.getAdId().equals(adUnitId) || !TextUtils.isEmpty(loader.getBidToken()) && loader.getBidToken().equals(bidToken));
                            if (matchesId) {
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1728554216326L) {
                                    System.out.println(elapsed + "");
                                }

                                return true;
                            }
                        }
                    }
                }
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    /**
     * 按加载器移除对应的广告缓存，并重建缓存集合
     */
    private void replaceEntry(String entryKey, ConcurrentSkipListSet<LoaderEntry> entrySet, LoaderEntry blockEntry) {
        // A null blockEntry does nothing; otherwise the pool for entryKey is rebuilt from a copy
        // of entrySet.
        long startTime = System.currentTimeMillis();
        if (blockEntry == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216326L) {
                System.out.println(elapsed + "");
            }
        } else {
            LogUtil.warn(tag, StringDecoder.decode("") + blockEntry.loader.getAdId());
            // The copy is searched for the first entry holding the very same loader instance (==
            // rather than equals), and that one entry is dropped from the list.
            List<LoaderEntry> entryList = new ArrayList<>(entrySet);
            LoaderEntry keepEntry = null;

            for (LoaderEntry currentEntry : entryList) {
                if (currentEntry.loader == blockEntry.loader) {
                    keepEntry = currentEntry;
                    break;
                }
            }

            if (keepEntry != null) {
                entryList.remove(keepEntry);
            }

            // The mapping is replaced with a new ConcurrentSkipListSet even when no entry matched,
            // so after this call the key always points to a new set built from the remaining
            // entries in LoaderEntry order.
            loaderSets.put(entryKey, new ConcurrentSkipListSet<>(entryList));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216326L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 其中一个 AdLoader 为 null 时返回另一个，否则返回得分较高的一个
     */
    private AdLoader pickHigherPrice(AdLoader loader1, AdLoader loader2) {
        // Returns whichever loader has the higher ecpm, or the non-null one when the other is
        // null. On a tie the first argument wins because of >=; for example ecpm 5 against 5
        // returns loader1, and two nulls return null.
        long startTime = System.currentTimeMillis();
        if (loader1 == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216329L) {
                System.out.println(elapsed + "");
            }
            return loader2;
        } else if (loader2 == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216329L) {
                System.out.println(elapsed + "");
            }
            return loader1;
        } else {
            AdLoader higherLoader = loader1.getEcpm() >= loader2.getEcpm() ? loader1 : loader2;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216329L) {
                System.out.println(elapsed + "");
            }
            return higherLoader;
        }
    }

    /**
     * 清空被标记为无效的广告缓存
     */
    public void pruneSet(ConcurrentSkipListSet<LoaderEntry> entrySet) {
        // Walks a pool once and removes entries that are no longer usable, reporting each removal.
        // A null set does nothing.
        long startTime = System.currentTimeMillis();
        if (entrySet == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216323L) {
                System.out.println(elapsed + "");
            }
        } else {
            int poolSize = -1;
            boolean changed = false;
            // The iterator of a ConcurrentSkipListSet is weakly consistent, so removing the
            // current entry inside the loop is allowed and does not throw.
            for (LoaderEntry next : entrySet) {
                AdLoader loader = next.loader;
                // The index is recorded before any check, so after the loop it holds the index of
                // the last entry visited, whether or not that entry was removed; onPoolResized
                // receives this value.
                poolSize = loader.getIndex();
                LoaderEntry replacement;
                // The tests run in a fixed order: entry-level expiry first, then loader flags 4, 8
                // and 2, then loader-level expiry. A loader carrying both flags 4 and 2 is
                // therefore reported with reason 4.
                if (next.checkExpired()) {
                    // notifyState runs while the entry is still in the pool, so the tag line it
                    // builds from dumpKey can include the loader being dropped.
                    notifyState(loader, 1, 0);
                    // The replacement is looked up before the removal, so the entry is still in
                    // its own pool while findBestReplacement reads the first element of each
                    // candidate pool.
                    replacement = findBestReplacement(next);
                    boolean removed = entrySet.remove(next);
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + removed);
                    AdLoader nextLoader = null;
                    if (replacement != null) {
                        nextLoader = replacement.loader;
                    }
                    // Only this branch calls reportLoaderState, with the dropped loader and the
                    // replacement's loader, or null when no replacement was found.
                    reportLoaderState(next.loader, nextLoader);
                } else if (loader.hasFlag(4)) {
                    notifyState(loader, 3, 4);
                    entrySet.remove(next);
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                } else if (loader.hasFlag(8)) {
                    notifyState(loader, 3, 8);
                    entrySet.remove(next);
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                } else if (loader.hasFlag(2)) {
                    notifyState(loader, 3, 2);
                    entrySet.remove(next);
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                } else {
                    // Entries that pass every test are kept and skip the changed flag, so a pass
                    // that removes nothing never calls onPoolResized.
                    if (!loader.isExpired()) {
                        continue;
                    }
                    notifyState(loader, 2, 0);
                    entrySet.remove(next);
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode(""));
                }
                changed = true;
            }

            // The hook fires only when this pass removed something and the set is now empty; a
            // pool that was already empty on entry does not trigger it.
            if (changed && entrySet.size() == 0) {
                onPoolResized(poolSize);
            }
            long elapsed2 = System.currentTimeMillis() - startTime;
            if (elapsed2 > 1728554216323L) {
                System.out.println(elapsed2 + "");
            }
        }
    }

    /**
     * True only for a non-null loader with reference count 0 that is not locked; a null loader is
     * not idle.
     */
    public boolean isIdleLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        boolean result = loader != null && loader.getRefCount() == 0 && !loader.isLocked();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216327L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Reports one loader state change through ErrorReporter.reportFullEvent. pruneSet passes state
     * 1 for entry expiry, 3 for the flagged cases with the flag as reason, and 2 for loader
     * expiry; a null loader does nothing.
     */
    private void notifyState(AdLoader loader, int state, int reason) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216323L) {
                System.out.println(elapsed + "");
            }
        } else {
            AdPositionConfig primaryConfig = loader.getPositionConfig();
            AdLoadManager2 secondaryManager = loader.getAdManager();
            String reasonText = null;
            String posId = null;
            if (secondaryManager != null) {
                posId = loader.getAdManager().getPosId();
            }

            // When the loader's manager gives a non-empty position id, the position config's tag
            // line is set to the dump of the pool stored under that id, taken at the moment of the
            // call.
            if (!TextUtils.isEmpty(posId)) {
                primaryConfig.setTagLine(dumpKey(posId));
            }

            // A reason text is chosen only for state 3: reasons 4 and 8 share one decoded text and
            // reason 2 has another, while every other combination reports a null text.
            if (state == 3) {
                if (reason == 4 || reason == 8) {
                    reasonText = StringDecoder.decode("");
                } else if (reason == 2) {
                    reasonText = StringDecoder.decode("");
                }
            }

            ErrorReporter.reportFullEvent(primaryConfig, posId, state, loader.getAdId(), reasonText);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216323L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 按顺序为广告缓存重新编号
     */
    private void renumberPriorities(ConcurrentSkipListSet<LoaderEntry> entrySet, int startPosition) {
        // Gives each entry's loader a consecutive value through setRatio, in set order starting at
        // startPosition; for example, start 1 over three entries yields 1, 2 and 3. A null set
        // does nothing.
        long startTime = System.currentTimeMillis();
        if (entrySet == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
        } else {
            for (LoaderEntry entry : entrySet) {
                entry.loader.setRatio(startPosition);
                startPosition++;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 设置缓存池日志打印标记
     */
    public AdCachePool(String tagSuffix) {
        // Appends a decoded separator and the suffix to the base tag set by the field initializer,
        // so each pool's log lines can be told apart.
        tag = tag + StringDecoder.decode("") + tagSuffix;
    }

    /**
     * 缓存数量超过上限时清理多余的广告缓存
     */
    private void trimExcess(ConcurrentSkipListSet<LoaderEntry> entrySet, AdLoader cachedLoader) {
        // Once released is set, trimming stops entirely and the pool may stay above the limit.
        long startTime = System.currentTimeMillis();
        if (released) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216329L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (entrySet != null && entrySet.size() >= 1) {
            // The reference loader is the one passed in, or the pool's first entry when none is
            // given; its manager's isLoaderAllowed is consulted for entries past the limit below.
            AdLoader nextLoader = cachedLoader == null ? entrySet.first().loader : cachedLoader;
            // The limit comes from the configuration's getRetryCount; trimming runs only when the
            // pool holds more entries than that value.
            int poolSize = AdConfigManager2.getInstance().getRetryCount();
            if (entrySet.size() > poolSize) {
                ConcurrentSkipListSet<LoaderEntry> filteredSet = new ConcurrentSkipListSet<>();
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + poolSize + StringDecoder.decode("") + entrySet.size());
                LoaderEntry firstEntry = entrySet.first();
                ArrayList<LoaderEntry> sortedList = new ArrayList<>();
                // Each entry lands in one group. Loaders that refuse canTrim are kept, expired
                // entries are removed at once and reported with the first entry's loader as
                // winner, unreferenced live loaders become ranking candidates, and anything else
                // is kept.
                for (LoaderEntry entry : entrySet) {
                    AdLoader loader = entry.loader;
                    if (!loader.canTrim()) {
                        filteredSet.add(entry);
                    } else if (entry.checkExpired()) {
                        boolean removed = entrySet.remove(entry);
                        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + removed + StringDecoder.decode("") + Integer.toHexString(entry.hashCode()));
                        reportLoaderState(loader, firstEntry.loader);
                    } else if (loader.getRefCount() == 0 && !loader.isExpired()) {
                        sortedList.add(entry);
                    } else {
                        filteredSet.add(entry);
                    }
                }

                // Ranks candidates by ecpm, highest first; on equal ecpm the entry with the larger
                // load time comes first. For example, two entries with ecpm 3 loaded at 100 and
                // 200 sort as 200, then 100.
                Collections.sort(sortedList, (e1, e2) -> {
                    long lambdaStart = System.currentTimeMillis();
                    double score1 = e1.loader.getEcpm();
                    double score2 = e2.loader.getEcpm();
                    int result;
                    if (score1 > score2) {
                        long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                        if (lambdaElapsed > 1728554216329L) {
                            System.out.println(lambdaElapsed + "");
                        }
                        return -1;
                    }
                    double ecpm1 = e1.loader.getEcpm();
                    score2 = e2.loader.getEcpm();
                    if (ecpm1 < score2) {
                        long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                        if (lambdaElapsed > 1728554216329L) {
                            System.out.println(lambdaElapsed + "");
                        }
                        return 1;
                    } else {
                        long loadTime1 = e1.getLoadTime();
                        long loadTime2 = e2.getLoadTime();
                        result = loadTime1 <= loadTime2 ? 1 : -1;
                    }
                    long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                    if (lambdaElapsed > 1728554216329L) {
                        System.out.println(lambdaElapsed + "");
                    }
                    return result;
                });
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + sortedList.size());
                // Only the ranking candidates count against the limit, so entries kept in the
                // earlier step can leave the pool above it.
                if (sortedList.size() > poolSize) {
                    int counter = 0;

                    for (LoaderEntry e : sortedList) {
                        ++counter;
                        // The first limit-many candidates are kept. For example, with limit 2 and
                        // ecpm 9, 7, 5 and 3, the entries at 9 and 7 stay and 5 and 3 go on to the
                        // checks below.
                        if (counter <= poolSize) {
                            filteredSet.add(e);
                        } else {
                            AdLoader loader = e.loader;
                            boolean isAllowed1 = nextLoader.getAdManager() != null && nextLoader.getAdManager().isLoaderAllowed(loader);
                            boolean isAllowed2 = loader.getAdManager() != null && loader.getAdManager().isLoaderAllowed(loader);
                            // An entry past the limit still survives if the reference loader's
                            // manager or its own manager allows it, or if its wait count is
                            // positive; otherwise it is removed and reported.
                            if (isAllowed1 || isAllowed2 || loader.getWaitCount() > 0) {
                                filteredSet.add(e);
                                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + Integer.toHexString(e.hashCode()));
                            } else {
                                boolean removed = entrySet.remove(e);
                                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + removed + StringDecoder.decode("") + Integer.toHexString(e.hashCode()));
                                reportLoaderState(loader, firstEntry.loader);
                            }
                        }
                    }
                } else {
                    filteredSet.addAll(sortedList);
                }

                // The kept entries are written back by clear and addAll on the same set object, so
                // the mapping in loaderSets and any outside reference to this pool stay valid,
                // unlike the rebuild in replaceEntry.
                if (filteredSet.size() > 0 && filteredSet.size() != entrySet.size()) {
                    entrySet.clear();
                    entrySet.addAll(filteredSet);
                }
                if (SdkFacade.isDebugMode()) {
                    for (LoaderEntry e : entrySet) {
                        AdLoader loader = e.loader;
                        // The age in the debug line is SystemClock.elapsedRealtime minus the
                        // entry's load time, divided by 1000.
                        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + Integer.toHexString(e.hashCode()) + StringDecoder.decode("") + (loader.getRefCount() == 0) + StringDecoder.decode("") + (SystemClock.elapsedRealtime() - e.getLoadTime()) / 1000L + StringDecoder.decode("") + loader.getEcpm());
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216329L) {
                System.out.println(elapsed + "");
            }
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216329L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Chooses which entry to hand out when the request names an ad unit id or bid token; with
     * neither, the given entry is returned unchanged.
     */
    private LoaderEntry selectLoader(RequestBuilder builder, LoaderEntry entry, ConcurrentSkipListSet<LoaderEntry> entrySet) {
        long startTime = System.currentTimeMillis();

        String cacheKey = builder.getKey();
        String primaryAdUnitId = builder.getAdUnitId();
        String primaryBidToken = builder.getBidToken();
        boolean ignoreIdle = builder.isIgnoreIdle();
        boolean checkThreshold = builder.shouldCheckThreshold();
        LoaderEntry selectedEntry = null;

        if (TextUtils.isEmpty(primaryAdUnitId) && TextUtils.isEmpty(primaryBidToken)) {
            selectedEntry = entry;
        } else {
            // 收集与当前缓存价格相同的缓存，优先匹配adUnitId，其次bidToken，再按加载时间排序
            List<LoaderEntry> targetList = new ArrayList<>();
            // Candidates must share the given entry's ecpm exactly; double values are compared
            // with ==.
            double targetRatio = entry.loader.getEcpm();

            // The loop starts at the first element of the pool, not at the given entry, and ends
            // at the first usable candidate whose ecpm differs, so only a leading run of
            // equal-price entries is collected.
            for (LoaderEntry currentEntry : entrySet) {
                AdLoader currentLoader = currentEntry.loader;

                // Null loaders, expired entries or loaders, and the given entry itself are skipped
                // without ending the loop.
                if (currentLoader == null || currentEntry.checkExpired() || currentLoader.isExpired() || currentEntry == entry) {
                    continue;
                }

                // When idle loaders are not to be ignored and the preload flag is on, an idle
                // candidate is logged and passed over instead of being compared by price.
                if (!ignoreIdle && isPreloadEnabled() && isIdleLoader(currentLoader)) {
                    LogUtil.info(tag, StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + currentLoader.getAdId() + StringDecoder.decode("") + (currentLoader.getAdManager() == null ? "" : currentLoader.getAdManager().getPositionId()) + StringDecoder.decode(""));
                } else {
                    if (checkThreshold && AdLoadCache.isWithinThreshold(currentLoader)) {
                        continue;
                    }
                    if (targetRatio == currentLoader.getEcpm()) {
                        if (targetList.size() == 0) {
                            // The given entry joins the list just before the first matching
                            // candidate, so a non-empty list always holds it plus at least one
                            // other.
                            targetList.add(entry);
                        }
                        targetList.add(currentEntry);
                    } else {
                        // 遇到价格不同的缓存时结束遍历
                        break;
                    }
                }
            }

            if (targetList.size() > 0) {
                // Orders candidates by ad unit id match, then bid token match, then earlier load
                // time first within the same group. For example, an id-matching entry loaded at
                // 200 sorts ahead of a token-only entry loaded at 100.
                Collections.sort(targetList, (e1, e2) -> {
                    long compareStart = System.currentTimeMillis();
                    // getAdId is dereferenced without a null check, so every candidate's loader
                    // must have a non-null ad id here.
                    boolean isE1PrimaryId = e1.loader.getAdId().equals(primaryAdUnitId);
                    boolean isE2PrimaryId = e2.loader.getAdId().equals(primaryAdUnitId);
                    boolean isE1PrimaryToken = e1.loader.getBidToken() != null && e1.loader.getBidToken().equals(primaryBidToken);
                    boolean isE2PrimaryToken = e2.loader.getBidToken() != null && e2.loader.getBidToken().equals(primaryBidToken);

                    int result;
                    if (isE1PrimaryId && isE2PrimaryId) {
                        result = 1;
                        if (e1.getLoadTime() < e2.getLoadTime()) {
                            result = -1;
                        }

                        long compareElapsed = System.currentTimeMillis() - compareStart;
                        if (compareElapsed > 1728554216329L) {
                            System.out.println(compareElapsed + "");
                        }
                        return result;
                    } else if (isE1PrimaryId) {
                        long compareElapsed2 = System.currentTimeMillis() - compareStart;
                        if (compareElapsed2 > 1728554216329L) {
                            System.out.println(compareElapsed2 + "");
                        }
                        return -1;
                    } else if (isE2PrimaryId) {
                        long compareElapsed3 = System.currentTimeMillis() - compareStart;
                        if (compareElapsed3 > 1728554216329L) {
                            System.out.println(compareElapsed3 + "");
                        }
                        return 1;
                    } else if (isE1PrimaryToken && isE2PrimaryToken) {
                        result = 1;
                        if (e1.getLoadTime() < e2.getLoadTime()) {
                            result = -1;
                        }

                        long compareElapsed4 = System.currentTimeMillis() - compareStart;
                        if (compareElapsed4 > 1728554216329L) {
                            System.out.println(compareElapsed4 + "");
                        }
                        return result;
                    } else if (isE1PrimaryToken) {
                        long compareElapsed5 = System.currentTimeMillis() - compareStart;
                        if (compareElapsed5 > 1728554216329L) {
                            System.out.println(compareElapsed5 + "");
                        }
                        return -1;
                    } else if (isE2PrimaryToken) {
                        long compareElapsed6 = System.currentTimeMillis() - compareStart;
                        if (compareElapsed6 > 1728554216329L) {
                            System.out.println(compareElapsed6 + "");
                        }
                        return 1;
                    } else {
                        result = 1;
                        if (e1.getLoadTime() < e2.getLoadTime()) {
                            result = -1;
                        }
                    }

                    long compareElapsed7 = System.currentTimeMillis() - compareStart;
                    if (compareElapsed7 > 1728554216329L) {
                        System.out.println(compareElapsed7 + "");
                    }
                    return result;
                });

                // Logs the ranked candidates before the first one is taken; this changes no state.
                saveSnapshot(targetList, cacheKey, primaryAdUnitId, primaryBidToken);

                LoaderEntry wrapperEntry = targetList.get(0);
                selectedEntry = wrapperEntry;
                LogUtil.info(tag, StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + wrapperEntry.loader.getAdId() + StringDecoder.decode("") + wrapperEntry.loader.getAdId());
            } else {
                LogUtil.info(tag, StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + entry.loader.getAdId());
                // With no equal-price candidates the given entry is returned as it was.
                selectedEntry = entry;
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216326L) {
            System.out.println(elapsed + "");
        }
        return selectedEntry;
    }

    /**
     * Builds a single log record of the request key, the requested id and token, and each
     * candidate's ids, source name, ecpm and load time; nothing else is changed.
     */
    private void saveSnapshot(List<LoaderEntry> candidates, String cacheKey, String primaryAdUnitId, String primaryBidToken) {
        long startTime = System.currentTimeMillis();

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringDecoder.decode(""))
                .append(cacheKey)
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(primaryAdUnitId)
                .append(StringDecoder.decode(""))
                .append(primaryBidToken)
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""));

        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);

        for (LoaderEntry entry : candidates) {
            logBuilder.append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""))
                    .append(entry.loader.getAdId())
                    .append(StringDecoder.decode(""))
                    .append(entry.loader.getBidToken())
                    .append(StringDecoder.decode(""))
                    .append(entry.loader.getAdId())
                    .append(StringDecoder.decode(""))
                    .append(entry.loader.getSourceName())
                    .append(StringDecoder.decode(""))
                    .append(entry.loader.getEcpm())
                    .append(StringDecoder.decode(""))
                    .append(entry.getLoadTime())
                    .append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""));
        }

        logBuilder.append(StringDecoder.decode(""));
        LogUtil.info(tag, logBuilder.toString());

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216326L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Looks for the highest-priced entry that heads any pool whose key equals one of three keys
     * derived from the entry's manager: a decoded prefix plus the position id, a decoded prefix
     * plus the state code, and the bare position id. Without a manager all three keys are the
     * empty string.
     */
    private LoaderEntry findBestReplacement(LoaderEntry currentEntry) {
        long start = System.currentTimeMillis();
        LoaderEntry bestEntry = null;

        String adManagerName = currentEntry.loader.getAdManager() != null
                ? StringDecoder.decode("") + currentEntry.loader.getAdManager().getPositionId()
                : "";

        String adManagerState = currentEntry.loader.getAdManager() != null
                ? StringDecoder.decode("") + currentEntry.loader.getAdManager().getStateCode()
                : "";

        String secondaryName = currentEntry.loader.getAdManager() != null
                ? currentEntry.loader.getAdManager().getPositionId()
                : "";

        try {
            // Among matching pools, each pool's first element is compared by ecpm and the first
            // one seen wins ties.
            for (String key : loaderSets.keySet()) {
                if (key.equals(adManagerName) || key.equals(adManagerState) || key.equals(secondaryName)) {
                    ConcurrentSkipListSet<LoaderEntry> set = loaderSets.get(key);
                    if (set != null && set.size() != 0) {
                        if (bestEntry == null) {
                            bestEntry = set.first();
                        } else {
                            LoaderEntry topEntry = set.first();
                            if (bestEntry.loader.getEcpm() < topEntry.loader.getEcpm()) {
                                bestEntry = topEntry;
                            }
                        }
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // 集合在遍历期间被清空时忽略
        }

        // A best candidate cheaper than the current entry is replaced by the current entry; for
        // example current 8 against best 5 returns current, against best 10 returns best. With no
        // match at all the result stays null.
        if (bestEntry != null && bestEntry.loader.getEcpm() < currentEntry.loader.getEcpm()) {
            bestEntry = currentEntry;
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216324L) {
            System.out.println(elapsed + "");
        }
        return bestEntry;
    }

    /**
     * Adds a single loader to the pool for key. A null loader, one that is not ready, or one that
     * is expired is not stored; the latter two only log in debug mode.
     */
    public void addLoader(String key, AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
        } else if (!loader.isReady()) {
            if (SdkFacade.isDebugMode()) {
                LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + (loader.getAdManager() != null ? loader.getAdManager().getPositionId() : "") + StringDecoder.decode(""));
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
        } else if (loader.isExpired()) {
            if (SdkFacade.isDebugMode()) {
                LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + (loader.getAdManager() != null ? loader.getAdManager().getPositionId() : "") + StringDecoder.decode(""));
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }
        } else {
            // The manager's state decides both a callback and whether trimming follows. Available
            // or bit 16 calls invokeOnReady and trims, closed calls handlePreShow without
            // trimming, not suspended trims, and suspended calls handleFailReset without trimming.
            // A loader with no manager always trims.
            boolean isReload = false;
            AdLoadManager2 manager = loader.getAdManager();
            if (manager != null) {
                if (manager.isAvailable() || manager.isBit16Set()) {
                    loader.invokeOnReady();
                    isReload = true;
                } else if (manager.isClosed()) {
                    loader.handlePreShow();
                } else if (!manager.isSuspended()) {
                    isReload = true;
                } else {
                    loader.handleFailReset();
                }
            } else {
                isReload = true;
            }
            // The stored entry wraps the loader's getBackupLoader result rather than the loader
            // itself, while trimExcess and the renumbering condition still use the original
            // loader.
            AdLoader targetLoader = loader.getBackupLoader();
            ConcurrentSkipListSet<LoaderEntry> targetSet;
            if (loaderSets.containsKey(key)) {
                targetSet = loaderSets.get(key);
                // A key present in containsKey can still map to null here if it is removed
                // concurrently; a new set is made and the put after renumbering registers it.
                if (targetSet == null) {
                    targetSet = new ConcurrentSkipListSet<>();
                }
            } else {
                targetSet = new ConcurrentSkipListSet<>();
                loaderSets.put(key, targetSet);
            }

            targetSet.add(LoaderEntry.createNow(targetLoader));
            if (SdkFacade.isDebugMode()) {
                LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + targetLoader.getAdId() + StringDecoder.decode("") + targetLoader.getEcpm() + StringDecoder.decode("") + (targetLoader.getAdManager() != null ? targetLoader.getAdManager().getPositionId() : "") + StringDecoder.decode(""));
            }

            if (isReload) {
                trimExcess(targetSet, loader);
            }

            // Renumbering starts at 1 when the manager has bit 1 set and the loader has a next
            // loader, otherwise at 0, and covers every entry in the pool after any trimming.
            renumberPriorities(targetSet, manager != null && manager.isBit1Set() && loader.getNext() != null ? 1 : 0);
            // Putting the set again keeps the mapping pointed at the set that was just filled,
            // including the case where a new one was created above.
            loaderSets.put(key, targetSet);
            if (SdkFacade.isDebugMode()) {
                LogUtil.info(tag, StringDecoder.decode("") + key + StringDecoder.decode("") + targetSet.toString());
            }

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216327L) {
                System.out.println(elapsed + "");
            }

        }
    }

    /**
     * Decides whether a dropped loader is handed to LoaderHelper.runLoader with the winning
     * loader. When shouldSkipLoad is false it only logs; loser is read for logging on every path,
     * so callers must pass a non-null loser.
     */
    private void reportLoaderState(AdLoader loser, AdLoader winner) {
        long start = System.currentTimeMillis();

        if (!AdConfigManager2.getInstance().shouldSkipLoad()) {
            LogUtil.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + loser.getSourceName() + StringDecoder.decode("") + loser.getAdId()
                            + " " + loser.getAdId() + " " + loser.getEcpm() + StringDecoder.decode(""));

            LogUtil.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + loser.getAdId() + " " + loser.getAdId() + StringDecoder.decode(""));

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216329L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        // A loser that is still referenced is only logged and not run, so a loader in use is never
        // passed to runLoader from here.
        if (loser == null || loser.getRefCount() != 0) {
            LogUtil.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + loser.getSourceName() + StringDecoder.decode("") + loser.getAdId()
                            + " " + loser.getAdId() + " " + loser.getEcpm() + StringDecoder.decode(""));

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216329L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        LogUtil.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + loser.getSourceName() + StringDecoder.decode("") + loser.getAdId()
                        + " " + loser.getAdId() + " " + loser.getEcpm() + StringDecoder.decode(""));

        // Only a loser with a manager reaches runLoader; otherwise a warning is logged, and the
        // final debug line is written in both cases.
        if (loser.getAdManager() != null) {
            LoaderHelper.runLoader(loser, winner);
        } else {
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        LogUtil.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + loser.getSourceName() + StringDecoder.decode("") + loser.getAdId()
                        + " " + loser.getAdId() + " " + loser.getEcpm() + StringDecoder.decode(""));

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216329L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 从缓存池获取广告加载器
     *
     * @param builder 请求参数
     */
    public AdLoader acquireLoader(RequestBuilder builder) {
        // Returns the first usable loader from the pool for the builder's key, or null. A null key
        // throws from containsKey, since ConcurrentHashMap rejects null keys.
        long startTime = System.currentTimeMillis();
        String cacheKey = builder.getKey();
        // With peek set the chosen loader stays in the pool; otherwise it is removed before
        // returning.
        boolean returningLoader = builder.isPeek();
        String primaryAdUnitId = builder.getAdUnitId();
        String primaryBidToken = builder.getBidToken();
        AdLoader currentLoader = builder.getCurrentLoader();
        boolean shouldSkipChecking = builder.shouldCheckThreshold();
        boolean useExisting = builder.isIgnoreIdle();

        AdLoader selectedLoader = null;
        if (!loaderSets.containsKey(cacheKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216324L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(cacheKey);
        if (entries != null && !entries.isEmpty()) {
            // Pruning runs before the scan, and a pool left empty by it returns null at once.
            pruneSet(entries);
            if (entries.isEmpty()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554216324L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }

            // In a primary pool, entries whose ad id and bid token both fail to match the request
            // are skipped entirely.
            boolean isPrimaryEntry = cacheKey.startsWith(StringDecoder.decode(""))
                    && AdConfigManager2.getInstance().containsPosId(primaryAdUnitId);
            boolean foundExisting = false;

            for (LoaderEntry entry : entries) {
                AdLoader loader = entry.loader;
                int poolIndex = loader.getIndex();

                if (isPrimaryEntry) {
                    boolean isAdPosIdMatch = !TextUtils.isEmpty(loader.getAdId())
                            && loader.getAdId().equals(primaryAdUnitId);
                    boolean isTokenMatch = !TextUtils.isEmpty(loader.getBidToken())
                            && loader.getBidToken().equals(primaryBidToken);
                    if (!isAdPosIdMatch && !isTokenMatch) {
                        continue;
                    }
                }

                LogUtil.info(tag, StringDecoder.decode("") + primaryAdUnitId
                        + StringDecoder.decode("") + primaryBidToken);

                // Idle loaders are skipped when the builder does not ignore idleness and the
                // preload flag is on, in the same way as in selectLoader.
                if (!useExisting && isPreloadEnabled() && isIdleLoader(loader)) {
                    LogUtil.info(tag, StringDecoder.decode("") + cacheKey + StringDecoder.decode("")
                            + loader.getAdId() + StringDecoder.decode("")
                            + loader.getEcpm() + StringDecoder.decode("")
                            + (loader.getAdManager() == null ? "" : loader.getAdManager().getPositionId())
                            + StringDecoder.decode(""));
                    continue;
                }

                // selectLoader may swap this entry for an equal-price one that better matches the
                // requested id or token, so the returned loader can differ from the entry being
                // visited.
                LoaderEntry selectedEntry = selectLoader(builder, entry, entries);
                selectedLoader = selectedEntry.loader;
                // The pick is accepted unless threshold checking is on and AdLoadCache reports it
                // within the threshold; a rejected pick falls through to the reporting below and
                // the loop moves to the next entry.
                if (!shouldSkipChecking || !AdLoadCache.isWithinThreshold(selectedLoader)) {
                    // foundExisting is set only after the caller's current loader was rejected
                    // earlier in this loop, so handing out a different loader then reports index 1
                    // against the current loader's position config.
                    if (foundExisting && selectedLoader != currentLoader) {
                        ErrorReporter.reportWithIndex(currentLoader.getPositionConfig(), 1);
                    }

                    if (SdkFacade.isDebugMode()) {
                        if (returningLoader) {
                            LogUtil.info(tag, StringDecoder.decode("") + cacheKey
                                    + StringDecoder.decode("") + selectedLoader.getAdId()
                                    + StringDecoder.decode("")
                                    + (selectedLoader.getAdManager() == null ? "" : selectedLoader.getAdManager().getPositionId())
                                    + StringDecoder.decode(""));
                        } else {
                            LogUtil.info(tag, StringDecoder.decode("") + cacheKey
                                    + StringDecoder.decode("") + selectedLoader.getAdId()
                                    + StringDecoder.decode("")
                                    + (selectedLoader.getAdManager() == null ? "" : selectedLoader.getAdManager().getPositionId())
                                    + StringDecoder.decode(""));
                        }
                    }

                    if (SdkFacade.isDebugMode()) {
                        LogUtil.info(tag, StringDecoder.decode("") + cacheKey
                                + StringDecoder.decode("") + entries.toString());
                    }

                    if (!returningLoader) {
                        final AdLoader taken = selectedLoader;
                        // Removal is by loader identity through removeIf, so every entry holding
                        // that loader instance leaves the pool, whatever LoaderEntry's ordering
                        // says.
                        entries.removeIf(e -> e.loader == taken);
                    }
                    // The returned loader's position config ratio is set to -1.0 on both the peek
                    // and the take path.
                    selectedLoader.getPositionConfig().setRatio(-1.0);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554216325L) {
                        System.out.println(elapsed + "");
                    }
                    return selectedLoader;
                }

                LogUtil.debug(tag, StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + selectedLoader.getAdId() + StringDecoder.decode("") + poolIndex + StringDecoder.decode("") + selectedLoader.getPositionId() + StringDecoder.decode(""));

                // A rejected pick that is the caller's current loader only marks foundExisting;
                // any other rejected pick is reported right away with index 1.
                if (currentLoader != null && selectedLoader == currentLoader) {
                    foundExisting = true;
                } else {
                    ErrorReporter.reportWithIndex(selectedLoader.getPositionConfig(), 1);
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216325L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * With index 1 a loader is usable when it is loading or has failed; with any other index only
     * when it is doing neither. For example, a loader that failed is usable for index 1 and not
     * for index 0.
     */
    private boolean isUsable(AdLoader loader, int index) {
        long startTime = System.currentTimeMillis();
        boolean usable;

        if (index == 1) {
            usable = loader.isLoading() || loader.hasFailed();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216324L) {
                System.out.println(elapsed + "");
            }
            return usable;
        }

        usable = !loader.isLoading() && !loader.hasFailed();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216324L) {
            System.out.println(elapsed + "");
        }
        return usable;
    }

    /**
     * Passes startAt as the negation of the preload flag: with the flag off any surviving entry in
     * a non-primary pool counts, with it on a positive reference count is needed.
     */
    public boolean hasLoaderFor(String key) {
        long start = System.currentTimeMillis();
        boolean result = hasLoader(key, null, null, !isPreloadEnabled());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216326L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Same rule as the one-argument form, but a primary pool can also match by the given ad unit
     * id or bid token.
     */
    public boolean hasLoaderFor(String key, String adUnitId, String bidToken) {
        long start = System.currentTimeMillis();
        boolean result = hasLoader(key, adUnitId, bidToken, !isPreloadEnabled());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216326L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取最多两个可用的广告加载器
     *
     * @param builder 请求参数
     */
    public AdLoader[] acquireTwoLoaders(RequestBuilder builder) {
        // Collects up to two usable loaders from the pool for the builder's key and always returns
        // a two-slot array, with empty slots left null. Unlike acquireLoader it does not skip idle
        // loaders.
        long startTime = System.currentTimeMillis();
        String cacheKey = builder.getKey();
        boolean returningLoader = builder.isPeek();
        String primaryAdUnitId = builder.getAdUnitId();
        String primaryBidToken = builder.getBidToken();
        AdLoader currentLoader = builder.getCurrentLoader();
        boolean shouldSkipChecking = builder.shouldCheckThreshold();
        AdLoader[] selectedLoaders = new AdLoader[2];

        if (!loaderSets.containsKey(cacheKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216325L) {
                System.out.println(elapsed + "");
            }
            return selectedLoaders;
        }

        ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(cacheKey);
        int foundCount = 0;
        LoaderEntry selectedEntry = null;

        if (entries != null && !entries.isEmpty()) {
            // Pruning runs first, and a pool emptied by it returns the empty array.
            pruneSet(entries);
            if (entries.isEmpty()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554216325L) {
                    System.out.println(elapsed + "");
                }
                return selectedLoaders;
            }

            Iterator<LoaderEntry> iterator = entries.iterator();
            LogUtil.info(tag, StringDecoder.decode(""));

            boolean isPrimaryEntry = cacheKey.startsWith(StringDecoder.decode(""))
                    && AdConfigManager2.getInstance().containsPosId(primaryAdUnitId);

            // Entries are taken in set order until two are found; the filter for primary pools is
            // the same id-or-token match as in acquireLoader.
            while (iterator.hasNext() && foundCount < 2) {
                LogUtil.info(tag, StringDecoder.decode("") + foundCount);
                LoaderEntry entry = iterator.next();
                AdLoader loader = entry.loader;

                if (isPrimaryEntry) {
                    boolean isAdPosIdMatch = !TextUtils.isEmpty(loader.getAdId())
                            && loader.getAdId().equals(primaryAdUnitId);
                    boolean isTokenMatch = !TextUtils.isEmpty(loader.getBidToken())
                            && loader.getBidToken().equals(primaryBidToken);
                    if (!isAdPosIdMatch && !isTokenMatch) {
                        continue;
                    }
                }

                if (shouldSkipChecking && AdLoadCache.isWithinThreshold(loader)) {
                    LogUtil.debug(tag, StringDecoder.decode("") + cacheKey + StringDecoder.decode("")
                            + loader.getAdId() + StringDecoder.decode("") + loader.getIndex()
                            + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));

                    // A loader rejected by the threshold is reported with index 1 unless it is the
                    // caller's current loader, which is only logged.
                    if (currentLoader == null || loader != currentLoader) {
                        ErrorReporter.reportWithIndex(loader.getPositionConfig(), 1);
                    } else {
                        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdId()
                                + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode(""));
                    }
                } else {
                    if (SdkFacade.isDebugMode()) {
                        if (returningLoader) {
                            LogUtil.info(tag, StringDecoder.decode("") + cacheKey
                                    + StringDecoder.decode("") + loader.getAdId()
                                    + StringDecoder.decode("")
                                    + (loader.getAdManager() == null ? "" : loader.getAdManager().getPositionId())
                                    + StringDecoder.decode(""));
                        } else {
                            LogUtil.info(tag, StringDecoder.decode("") + cacheKey
                                    + StringDecoder.decode("") + loader.getAdId()
                                    + StringDecoder.decode("")
                                    + (loader.getAdManager() == null ? "" : loader.getAdManager().getPositionId())
                                    + StringDecoder.decode(""));
                        }
                    }

                    if (SdkFacade.isDebugMode()) {
                        LogUtil.info(tag, StringDecoder.decode("") + cacheKey
                                + StringDecoder.decode("") + entries.toString());
                    }

                    // Every collected loader gets ratio -1.0 on its position config, including one
                    // that the reordering below may later drop from the array.
                    loader.getPositionConfig().setRatio(-1.0);
                    ++foundCount;
                    selectedLoaders[foundCount - 1] = loader;
                    selectedEntry = entry;
                }
            }
        }

        if (foundCount > 0 && (!TextUtils.isEmpty(primaryAdUnitId) || !TextUtils.isEmpty(primaryBidToken))) {
            // When an id or token was requested, selectLoader runs on the last collected entry and
            // may bring in an equal-price loader that matches better.
            selectedEntry = selectLoader(builder, selectedEntry, entries);
            AdLoader selectedHigherPriceLoader = selectedEntry.loader;

            if (foundCount == 2) {
                AdLoader firstLoader = selectedLoaders[0];
                AdLoader secondLoader = selectedLoaders[1];

                // If the refined pick is in neither slot, equal prices put it first and move the
                // old first to second, dropping the old second; unequal prices put it in the
                // second slot.
                if (selectedHigherPriceLoader != firstLoader && selectedHigherPriceLoader != secondLoader) {
                    if (firstLoader.getEcpm() == secondLoader.getEcpm()) {
                        selectedLoaders[0] = selectedHigherPriceLoader;
                        selectedLoaders[1] = firstLoader;
                    } else {
                        selectedLoaders[1] = selectedHigherPriceLoader;
                    }
                } else if (firstLoader.getEcpm() == secondLoader.getEcpm() && secondLoader == selectedHigherPriceLoader) {
                    AdLoader tempLoader = selectedLoaders[0];
                    selectedLoaders[0] = selectedLoaders[1];
                    selectedLoaders[1] = tempLoader;
                }
            } else {
                // With a single collected loader, the refined pick replaces it.
                selectedLoaders[0] = selectedHigherPriceLoader;
            }
        }

        // Unless peeking, only loaders still in the final array are removed by identity; a loader
        // dropped during reordering stays in the pool.
        if (!returningLoader) {
            for (int i = 0; i < 2; ++i) {
                if (selectedLoaders[i] != null) {
                    final AdLoader taken = selectedLoaders[i];
                    entries.removeIf(e -> e.loader == taken);
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216326L) {
            System.out.println(elapsed + "");
        }
        return selectedLoaders;
    }

    /**
     * 获取指定cacheKey下符合adPosId的广告加载器
     *
     * @param cacheKey 缓存key
     * @param adPosId  广告位标识
     * @param index    1=获取加载中或加载失败的loader，其他值=获取未在加载且未失败的loader
     */
    public AdLoader findLoader(String cacheKey, String adPosId, int index) {
        // Returns the first loader in set order that is not expired at the entry or loader level,
        // has position id adPosId and passes isUsable for index. It neither prunes nor removes
        // anything, and a null adPosId or unknown key gives null.
        long startTime = System.currentTimeMillis();
        AdLoader matchingLoader;

        if (adPosId == null) {
            matchingLoader = null;
        } else if (!loaderSets.containsKey(cacheKey)) {
            matchingLoader = null;
        } else {
            ConcurrentSkipListSet<LoaderEntry> entries = loaderSets.get(cacheKey);
            if (entries == null) {
                matchingLoader = null;
            } else {
                Iterator<LoaderEntry> iterator = entries.iterator();

                while (iterator.hasNext()) {
                    LoaderEntry entry = iterator.next();
                    if (!entry.checkExpired()) {
                        AdLoader loader = entry.loader;
                        // adPosId.equals is called on the argument, so a loader with a null
                        // position id simply does not match.
                        if (loader != null && !loader.isExpired() && adPosId.equals(loader.getPositionId()) && this.isUsable(loader, index)) {
                            matchingLoader = loader;
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1728554216324L) {
                                System.out.println(elapsed + "");
                            }
                            return matchingLoader;
                        }
                    }
                }

                matchingLoader = null;
            }
        }

        long elapsed2 = System.currentTimeMillis() - startTime;
        if (elapsed2 > 1728554216324L) {
            System.out.println(elapsed2 + "");
        }
        return matchingLoader;
    }

}
