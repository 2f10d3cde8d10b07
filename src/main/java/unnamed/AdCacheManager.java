/*
 * Picks one cached ad loader for each ad position from two cache pools. It hands the result either
 * to a callback or to a single-position request. Each pool source walks its sorted sets and keeps
 * the first entry the filter chain accepts. The composite source then merges both maps by ecpm,
 * breaking ties by the active flag or by load time. The filters form a linked chain in which each
 * node asks its next node first, so the timeout check runs before the price check and the shown
 * check runs last. refresh and requestLoader differ in the active flag they pass down and in how
 * they deliver the map.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/*
 * 广告缓存管理器。
 */
public class AdCacheManager {
  private static final String LOG_TAG = StringDecoder.decode("");
  /**
   * Receives the merged map from refresh; it may be null, in which case refresh still runs the
   * selection but delivers nothing.
   */
  private final CacheCallback callback;
  private final AdSource sourceGroup;
  private final AdFilter filterChain;

  /**
   * Builds the fixed filter chain and source group once; both stay the same for the life of the
   * manager.
   */
  public AdCacheManager(CacheCallback callback) {
    this.callback = callback;
    // 过滤链：有效性 -> 价格 -> 过期
    filterChain =
        new ValidityFilter(new PriceFilter(new TimeoutFilter(null)));
    // 广告源：合并两个缓存池的结果
    sourceGroup =
        new CompositeAdSource(new SecondaryAdSource(), new PrimaryAdSource());
  }

  /**
   * Logs one line per map entry, with a status chosen from isLoaded, then isLoading, else a third
   * label. Entries with a null holder or loader are skipped, and an empty map logs a single line
   * instead.
   */
  private static void dumpLoaders(HashMap<Integer, LoaderEntry> loaders) {
    long start_time = System.currentTimeMillis();
    if (loaders.size() > 0) {
      for (int id : loaders.keySet()) {
        LoaderEntry holder = loaders.get(id);
        AdLoader loader = holder != null ? holder.loader : null;
        if (loader != null) {
          String status = loader.isLoaded() ? StringDecoder.decode("")
              : (loader.isLoading()
                  ? StringDecoder.decode("")
                  : StringDecoder.decode(""));
          LogUtil.debug(LOG_TAG,
              (StringDecoder.decode("") + status) +
                  StringDecoder.decode("") + id +
                  StringDecoder.decode("") + loader.getSourceName()
                  +
                  StringDecoder.decode("") + loader.getSourceName()
                  + StringDecoder.decode("") +
                  loader.getEcpm()
          );
        }
      }
    } else {
      LogUtil.debug(LOG_TAG,
          StringDecoder.decode(""));
    }
    long time_duration = System.currentTimeMillis() - start_time;
    if (time_duration > 1728554215815L) {
      System.out.println(time_duration + "");
    }
  }

  @SuppressWarnings({"unused", "rawtypes"})
  public static void logLoaders(HashMap loaders) {
    long start_time = System.currentTimeMillis();
    dumpLoaders(loaders);
    long time_duration = System.currentTimeMillis() - start_time;
    if (time_duration > 1728554215815L) {
      System.out.println(time_duration + "");
    }
  }

  /*
   * 刷新缓存
   */
  @WorkerThread
  public void refresh() {
    long start_time = System.currentTimeMillis();
    // Passing true lets active entries override earlier picks in each pool, and makes the
    // composite drop every entry still flagged active after merging.
    HashMap<Integer, LoaderEntry> result = sourceGroup.select(filterChain, true);
    if (callback != null) {
      // The composite source never returns null, and this guard also ensures the callback never
      // receives null.
      if (result == null) {
        result = new HashMap<>();
      }
      callback.onLoaded(result);
    }
    long time_duration = System.currentTimeMillis() - start_time;
    if (time_duration > 1728554215815L) {
      System.out.println(time_duration + "");
    }
  }

  /*
   * 获取指定广告位广告加载器
   * @param positionId 广告位ID
   * @param cb         加载完成回调
   */
  @WorkerThread
  public void requestLoader(int positionId, LoadCallback cb) {
    long start_time = System.currentTimeMillis();
    // The map is rebuilt on every request, so each lookup runs the full filter chain over both
    // pools.
    HashMap<Integer, LoaderEntry> loaders = sourceGroup.select(filterChain, false);
    LoaderEntry holder = loaders.get(positionId);
    if (holder == null) {
      LogUtil.debug(LOG_TAG,
          (StringDecoder.decode("") + positionId) +
              StringDecoder.decode("")
      );
      TaskExecutor.execute(() -> {
        long start_time2 = System.currentTimeMillis();
        cb.onResult(null);
        long time_duration2 = System.currentTimeMillis() - start_time2;
        if (time_duration2 > 1728554215815L) {
          System.out.println(time_duration2 + "");
        }
      });
    } else {
      TaskExecutor.execute(() -> {
        long start_time2 = System.currentTimeMillis();
        // The remaining time comes from the entry's own getRemainingMillis, separate from the
        // expiry minutes TimeoutFilter applies.
        cb.onResult(new LoadResult(
            holder.loader.getId(),
            holder.loader.getEcpm(),
            holder.getRemainingMillis()));
        long time_duration2 = System.currentTimeMillis() - start_time2;
        if (time_duration2 > 1728554215815L) {
          System.out.println(time_duration2 + "");
        }
      });
    }
    long time_duration = System.currentTimeMillis() - start_time;
    if (time_duration > 1728554215815L) {
      System.out.println(time_duration + "");
    }
  }

  /**
   * Returns true to keep an entry. The filters here short-circuit: a rejection from further down
   * the chain skips the current node's own check.
   */
  public interface AdFilter {

    boolean accept(LoaderEntry holder);
  }

  /**
   * Returns a map from position id to the chosen entry; the active flag changes how entries
   * flagged active are treated.
   */
  public interface AdSource {

    HashMap<Integer, LoaderEntry> select(
        AdFilter filter,
        boolean active
    );
  }

  public static final int MILLIS_PER_SECOND = 1000;
  /**
   * 60 * 1000 = 60000 ms.
   */
  public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
  /**
   * Expiry window used when no config set is cached.
   */
  public static final int DEFAULT_EXPIRY_MINUTES = 10;


  /**
   * Rejects entries whose loader has already been shown.
   */
  public static final class ValidityFilter extends BaseFilter {

    public ValidityFilter(AdFilter next) {
      super(next);
    }

    @Override
    public boolean accept(LoaderEntry holder) {
      long start_time = System.currentTimeMillis();
      // The next filter runs first; if it rejects, this node neither checks isShown nor logs.
      boolean passed = next == null || next.accept(holder);
      if (passed) {
        passed = !holder.loader.isShown();
        LogUtil.debug(StringDecoder.decode(""),
            StringDecoder.decode("") + holder.loader.getId() +
                StringDecoder.decode("") + holder.loader.getSourceName()
                +
                StringDecoder.decode("") + holder.loader.isShown() +
                StringDecoder.decode("") + (passed ? StringDecoder.decode("") : StringDecoder.decode(""))
        );
      }
      long time_duration = System.currentTimeMillis() - start_time;
      if (time_duration > 1728554215813L) {
        System.out.println(time_duration + "");
      }
      return passed;
    }
  }


  public static final class TimeoutFilter extends BaseFilter {

    public TimeoutFilter(AdFilter next) {
      super(next);
    }

    @Override
    public boolean accept(LoaderEntry holder) {
      long start_time = System.currentTimeMillis();
      boolean passed = next == null || next.accept(holder);
      if (passed) {
        // getConfig is called twice, and each call rereads the cache. A null config set falls back
        // to 10 minutes.
        int expiryMinutes = getConfig() != null ? getConfig().expiryMinutes : DEFAULT_EXPIRY_MINUTES;
        long loadTime = holder.getLoadTime();
        // loadTime must be on the elapsedRealtime clock for delta to be the entry's age in
        // milliseconds.
        long delta = SystemClock.elapsedRealtime() - loadTime;
        int id = holder.loader.getId();
        String name = holder.loader.getSourceName();
        // An entry that reports itself expired is rejected whatever its age.
        if (holder.checkExpired()) {
          LogUtil.debug(StringDecoder.decode(""),
              (StringDecoder.decode("") + id) +
                  StringDecoder.decode("") + name +
                  StringDecoder.decode("") + delta / MILLIS_PER_SECOND +
                  StringDecoder.decode("")
          );
          passed = false;
        } else {
          // Example: 10 minutes gives 600000 ms, so an age of 599999 passes and 600000 fails. The
          // long cast keeps the product from overflowing int for large minute values.
          passed = delta < expiryMinutes * (long) MILLIS_PER_MINUTE;
          LogUtil.debug(StringDecoder.decode(""),
              (StringDecoder.decode("") + id) +
                  StringDecoder.decode("") + name +
                  StringDecoder.decode("") + (delta / MILLIS_PER_SECOND) +
                  StringDecoder.decode("") +
                  expiryMinutes +
                  StringDecoder.decode("") + (
                  passed ? StringDecoder.decode("")
                      : StringDecoder.decode(""))
          );
        }
      }
      long time_duration = System.currentTimeMillis() - start_time;
      if (time_duration > 1728554215814L) {
        System.out.println(time_duration + "");
      }
      return passed;
    }
  }


  public static final class PriceFilter extends BaseFilter {

    public PriceFilter(AdFilter next) {
      super(next);
    }

    @Override
    public boolean accept(LoaderEntry holder) {
      long start_time = System.currentTimeMillis();
      boolean passed = next == null || next.accept(holder);
      if (passed) {
        AdLoader loader = holder.loader;
        int id = loader.getId();
        double ecpm = loader.getEcpm();
        // With no cached config there are no position rules, and the entry is rejected below.
        List<AdConfig2.PositionConfig> configs =
            getConfig() != null
                ? getConfig().positionConfigs
                : null;
        boolean handled = false;
        if (configs != null) {
          for (AdConfig2.PositionConfig config : configs) {
            // Only the first config whose position id matches is used.
            if (id == config.positionId) {
              // The bound is inclusive: with minEcpm 5.0, an ecpm of 5.0 passes and 4.99 fails.
              passed = ecpm >= config.minEcpm;
              LogUtil.debug(StringDecoder.decode(""),
                  ((((StringDecoder.decode("") + id) +
                      StringDecoder.decode("") +
                      loader.getSourceName()) +
                      StringDecoder.decode("") + ecpm) +
                      StringDecoder.decode("") + config.minEcpm) +
                      StringDecoder.decode("") +
                      (passed ? StringDecoder.decode("") :
                          StringDecoder.decode(""))
              );
              handled = true;
              break;
            }
          }
        }
        // A position with no matching config is rejected, as is any entry when no config list
        // exists.
        if (!handled) {
          LogUtil.debug(StringDecoder.decode(""),
              StringDecoder.decode("") + id +
                  StringDecoder.decode("") + loader.getSourceName() +
                  StringDecoder.decode("") + ecpm +
                  StringDecoder.decode("")
          );
          passed = false;
        }
      }
      long time_duration = System.currentTimeMillis() - start_time;
      if (time_duration > 1728554215811L) {
        System.out.println(time_duration + "");
      }
      return passed;
    }
  }


  /**
   * Reads the secondary pool; the private constructor limits construction to the enclosing class.
   */
  public static final class SecondaryAdSource implements AdSource {

    private SecondaryAdSource() {
    }

    @Override
    public HashMap<Integer, LoaderEntry> select(
        AdFilter filter,
        boolean active
    ) {
      long start_time = System.currentTimeMillis();
      Collection<? extends SortedSet<LoaderEntry>> loaderSets =
          AdCachePool.getSecondaryFactory().getAllSets();
      if (loaderSets.size() == 0) {
        LogUtil.debug(StringDecoder.decode(""),
            StringDecoder.decode(""));
      }
      HashMap<Integer, LoaderEntry> loaders = new HashMap<>();
      for (SortedSet<LoaderEntry> loaderSet : loaderSets) {
        // Each set contributes at most one entry, the first accepted one in its sort order,
        // because every accepted path ends in break.
        for (LoaderEntry holder : loaderSet) {
          // 对Loader进行过滤，并选择符合条件的缓存项
          if (filter.accept(holder)) {
            AdLoader loader = holder.loader;
            int id = loader.getId();
            // In active mode an active entry replaces whatever an earlier set stored for the same
            // id. Otherwise the first set to supply an id keeps it.
            if (active && holder.isActive()) {
              LogUtil.debug(StringDecoder.decode(""),
                  StringDecoder.decode("") + loader.getId() +
                      StringDecoder.decode("") + loader.getSourceName()
                      + StringDecoder.decode("") + loader.getEcpm() +
                      StringDecoder.decode("")
              );
              loaders.put(id, holder);
              break;
            }
            if (loaders.get(id) == null) {
              LogUtil.debug(StringDecoder.decode(""),
                  StringDecoder.decode("") + loader.getId() +
                      StringDecoder.decode("") + loader.getSourceName()
                      + StringDecoder.decode("") + loader.getEcpm()
              );
              loaders.put(id, holder);
            }
            break;
          }
        }
      }
      // Logs the final pick for each position, or a single line when nothing was accepted.
      if (loaders.size() > 0) {
        for (int id : loaders.keySet()) {
          LoaderEntry holder = loaders.get(id);
          AdLoader loader = holder != null ? holder.loader : null;
          if (loader != null) {
            LogUtil.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + id +
                    StringDecoder.decode("") + loader.getSourceName() +
                    StringDecoder.decode("") + loader.getEcpm()
            );
          }
        }
      } else {
        LogUtil.debug(StringDecoder.decode(""),
            StringDecoder.decode(""));
      }
      long time_duration = System.currentTimeMillis() - start_time;
      if (time_duration > 1728554215813L) {
        System.out.println(time_duration + "");
      }
      return loaders;
    }
  }


  /**
   * Same selection rules as SecondaryAdSource, applied to the primary pool.
   */
  public static final class PrimaryAdSource implements AdSource {

    private PrimaryAdSource() {
    }

    @Override
    public HashMap<Integer, LoaderEntry> select(
        AdFilter filter,
        boolean active
    ) {
      long start_time = System.currentTimeMillis();
      Collection<? extends SortedSet<LoaderEntry>> loaderSets =
          AdCachePool.getPrimaryFactory().getAllSets();
      if (loaderSets.size() == 0) {
        LogUtil.debug(StringDecoder.decode(""),
            StringDecoder.decode(""));
      }
      HashMap<Integer, LoaderEntry> loaders = new HashMap<>();
      for (SortedSet<LoaderEntry> loaderSet : loaderSets) {
        for (LoaderEntry holder : loaderSet) {
          if (filter.accept(holder)) {
            AdLoader loader = holder.loader;
            int id = loader.getId();
            if (active && holder.isActive()) {
              LogUtil.debug(StringDecoder.decode(""),
                  StringDecoder.decode("") + loader.getId() +
                      StringDecoder.decode("") + loader.getSourceName() +
                      StringDecoder.decode("") + loader.getEcpm() +
                      StringDecoder.decode("")
              );
              loaders.put(id, holder);
              break;
            }
            if (loaders.get(id) == null) {
              LogUtil.debug(StringDecoder.decode(""),
                  StringDecoder.decode("") + loader.getId() +
                      StringDecoder.decode("") + loader.getSourceName() +
                      StringDecoder.decode("") + loader.getEcpm()
              );
              loaders.put(id, holder);
            }
            break;
          }
        }
      }
      if (loaders.size() > 0) {
        for (int id : loaders.keySet()) {
          LoaderEntry holder = loaders.get(id);
          AdLoader loader = holder != null ? holder.loader : null;
          if (loader != null) {
            LogUtil.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + id +
                    StringDecoder.decode("") + loader.getSourceName() +
                    StringDecoder.decode("") + loader.getEcpm()
            );
          }
        }
      } else {
        LogUtil.debug(StringDecoder.decode(""),
            StringDecoder.decode(""));
      }
      long time_duration = System.currentTimeMillis() - start_time;
      if (time_duration > 1728554215815L) {
        System.out.println(time_duration + "");
      }
      return loaders;
    }
  }


  /**
   * Merges the maps of its sources in constructor order, which is secondary before primary as
   * built by the manager.
   */
  public static final class CompositeAdSource implements AdSource {
    private final List<AdSource> sources;

    private CompositeAdSource(AdSource... sources) {
      // Arrays.asList gives a fixed-size list backed by the varargs array.
      this.sources = Arrays.asList(sources);
    }

    @Override
    public HashMap<Integer, LoaderEntry> select(
        AdFilter filter,
        boolean active
    ) {
      long start_time = System.currentTimeMillis();
      HashMap<Integer, LoaderEntry> loaders = new HashMap<>();
      for (AdSource source : sources) {
        // A source returning null contributes nothing.
        HashMap<Integer, LoaderEntry> temp = source.select(filter, active);
        if (temp != null) {
          for (Map.Entry<Integer, LoaderEntry> entry : temp.entrySet()) {
            putBest(loaders, entry.getKey(), entry.getValue(), active);
          }
        }
      }
      // Runs only in active mode, after all merging, so tie handling in putBest can still mark an
      // entry before removal.
      if (active) {
        removeExpired(loaders);
      }
      logLoaders(loaders);
      long time_duration = System.currentTimeMillis() - start_time;
      if (time_duration > 1728554215812L) {
        System.out.println(time_duration + "");
      }
      return loaders;
    }

    /**
     * Removes every entry whose isActive is true and logs its status. Keys are collected first and
     * removed afterwards, because removing from a HashMap while iterating its entrySet throws
     * ConcurrentModificationException.
     */
    private void removeExpired(
        HashMap<Integer, LoaderEntry> result
    ) {
      long start_time = System.currentTimeMillis();
      if (result != null && result.size() > 0) {
        List<Integer> removed = new ArrayList<>();
        for (Map.Entry<Integer, LoaderEntry> entry : result.entrySet()) {
          if (entry.getValue().isActive()) {
            removed.add(entry.getKey());
          }
        }
        if (removed.size() > 0) {
          for (int key : removed) {
            LoaderEntry holder = result.remove(key);
            if (holder != null) {
              AdLoader loader = holder.loader;
              String status = loader.isLoaded() ? StringDecoder.decode("")
                  : (loader.isLoading()
                      ? StringDecoder.decode("")
                      : StringDecoder.decode(""));
              LogUtil.debug(StringDecoder.decode(""),
                  (((((StringDecoder.decode("") + status) +
                      StringDecoder.decode("") + key) +
                      StringDecoder.decode("") +
                      loader.getSourceName()) +
                      StringDecoder.decode("") + loader.getSourceName()) +
                      StringDecoder.decode("") + loader.getEcpm()) +
                      StringDecoder.decode("")
              );
            }
          }
        }
      }
      long time_duration = System.currentTimeMillis() - start_time;
      if (time_duration > 1728554215812L) {
        System.out.println(time_duration + "");
      }
    }

    /**
     * Keeps the higher ecpm per position. Example: old 3.0 and new 4.5 gives cmp > 0, so the new
     * entry wins; old 4.5 and new 3.0 keeps the old one. On a tie, loading mode keeps the old
     * entry, and otherwise the entry with the later load time wins.
     */
    private void putBest(
        HashMap<Integer, LoaderEntry> result,
        Integer positionId,
        LoaderEntry max,
        boolean loading
    ) {
      long start_time = System.currentTimeMillis();
      if (!result.containsKey(positionId)) {
        result.put(positionId, max);
      } else {
        LoaderEntry old = result.get(positionId);
        // A missing old entry or loader counts as ecpm 0, so any positive new ecpm replaces it.
        double oldEcpm = old != null && old.loader != null ? old.loader.getEcpm() : 0;
        int cmp = Double.compare(max.loader.getEcpm(), oldEcpm);
        if (cmp > 0) {
          result.put(positionId, max);
        } else if (cmp == 0) {
          if (loading) {
            // The flag is set on the kept shared entry. In active mode removeExpired then drops
            // this position, even if only the discarded entry was active.
            if (old.isActive() || max.isActive()) {
              old.setActive(true);
            }
          } else {
            if (old.getLoadTime() < max.getLoadTime()) {
              result.put(positionId, max);
            }
          }
        }
      }
      long time_duration = System.currentTimeMillis() - start_time;
      if (time_duration > 1728554215812L) {
        System.out.println(time_duration + "");
      }
    }
  }


  /**
   * Holds the next link; a null next ends the chain, and each subclass treats it as an accept.
   */
  public static abstract class BaseFilter implements AdFilter {

    /**
     * Public and mutable, so the chain can be relinked after construction.
     */
    public AdFilter next;

    public BaseFilter(AdFilter next) {
      this.next = next;
    }

    /**
     * Returns the config set of the cached record, or null when nothing is cached. The cache is
     * read twice per call.
     */
    public AdConfig2.AdConfigSet getConfig() {
      long start_time = System.currentTimeMillis();
      AdConfig2.AdConfigSet configSet = AdConfigCache.loadAdShowRecordFromCache() != null
          ? AdConfigCache.loadAdShowRecordFromCache().configSet : null;
      long time_duration = System.currentTimeMillis() - start_time;
      if (time_duration > 1728554215812L) {
        System.out.println(time_duration + "");
      }
      return configSet;
    }
  }
}
