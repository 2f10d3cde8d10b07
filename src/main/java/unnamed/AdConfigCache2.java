/*
 * Caches ad configuration (a Building made of floors) in a soft-referenced in-memory slot, backed
 * by an MMKV store. Each floor is saved there as fastjson JSON under its title, and a separate
 * joined id list names the stored floors. putConfig fills the memory slot, then in the background
 * rewrites the id list and update time and drops entries whose titles left the list; saveConfig
 * and updateItem write individual floor entries. getCachedConfig serves from memory and falls back
 * to loadFromDisk, which rebuilds a Building from the id list. Background writes run through
 * TaskExecutor, so callers return before data reaches disk.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存到本地的广告配置。
 */
public class AdConfigCache2 {

    public static final String STORE_ID = StringDecoder.decode("");
    private static final String KEY_LEGACY = StringDecoder.decode("");
    public static final String KEY_CURRENT = StringDecoder.decode("");
    public static final String KEY_UPDATE_TIME = StringDecoder.decode("");
    private static final String KEY_ID_LIST = StringDecoder.decode("");

    /**
     * Only KEY_CURRENT is used as a key. The soft reference lets the GC drop the Building under
     * memory pressure, after which getCachedConfig rebuilds it from disk.
     */
    private static final Map<String, SoftReference<Object>> sMemoryCache = new ConcurrentHashMap<>();

    /**
     * Stores one floor's JSON under its title on a background thread and returns at once; an
     * existing entry with the same title is overwritten. The title is not added to the id list
     * here, so loadFromDisk only finds this entry once persistAll has listed that title.
     */
    public static void saveConfig(final Building.Floor slot) {
        final long start = System.currentTimeMillis();
        TaskExecutor.runInBackground(() -> {
            final long start1 = System.currentTimeMillis();
            writeEntry(MmkvProvider.getMmkv(STORE_ID), slot);
            final long cost1 = System.currentTimeMillis() - start1;
            if (cost1 > 1728554216338L) {
                System.out.println(cost1 + "");
            }
        });
        // Logs the title and inventory count on the calling thread, possibly before the background
        // write has finished.
        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + slot.getTitle() + StringDecoder.decode("") + slot.getInventories().size());
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1728554216338L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the memory copy when present, otherwise loads from disk and caches a non-null
     * result. Null means no floors are listed on disk either.
     */
    public static Building getCachedConfig() {
        final long start = System.currentTimeMillis();
        // 先查内存中的缓存，再查文件缓存
        final SoftReference<Object> ref = sMemoryCache.get(KEY_CURRENT);
        final Object raw = ref != null ? ref.get() : null;
        // The instanceof test also covers a missing entry and a referent already cleared by the
        // GC, since both give null.
        if (raw instanceof Building) {
            final Building _plugins = (Building) raw;
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1728554216338L) {
                System.out.println(cost + "");
            }
            return _plugins;
        }
        final Building plugins = loadFromDisk();
        if (plugins != null) {
            sMemoryCache.put(KEY_CURRENT, new SoftReference<>(plugins));
        }
        final long cost2 = System.currentTimeMillis() - start;
        if (cost2 > 1728554216338L) {
            System.out.println(cost2 + "");
        }
        return plugins;
    }

    /**
     * Reads KEY_CURRENT directly from the MMKV store and reports whether a non-empty string is
     * there, without consulting the memory cache or the id list. On an exception it sends an error
     * report and answers false; str is still null in that report when decodeString itself threw.
     */
    public static boolean hasCache() {
        final long start = System.currentTimeMillis();
        String str = null;
        try {
            str = MmkvProvider.getMmkv(STORE_ID).decodeString(KEY_CURRENT, null);
            final boolean result = !TextUtils.isEmpty(str);
            final long cost2 = System.currentTimeMillis() - start;
            if (cost2 > 1728554216338L) {
                System.out.println(cost2 + "");
            }
            return result;
        } catch (Exception e) {
            AdErrorResponse errorInfo = new AdErrorResponse();
            errorInfo.resultInfo = str;
            errorInfo.errorType = StringDecoder.decode("");
            ErrorReporter.reportObject(errorInfo);
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1728554216338L) {
                System.out.println(cost + "");
            }
            return false;
        }
    }

    @WorkerThread
    private static void writeEntry(final MMKV mmkv, final Building.Floor slot) {
        final long start = System.currentTimeMillis();
        final String raw = JSON.toJSONString(slot);
        mmkv.encode(slot.getTitle(), raw);
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1728554216338L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Replaces the inventories of every cached floor whose title equals slot's, across both floor
     * lists, and persists each match in the background. Matches are mutated in place, so the
     * memory-cached Building changes at once. With no cached config or no matching title, nothing
     * is written. slot.getTitle() must be non-null because equals is called on it.
     */
    public static void updateItem(final Building.Floor slot) {
        final long start = System.currentTimeMillis();
        final Building module = getCachedConfig();
        // A HashSet merges the two lists, so a floor present in both (by Floor's equals) is
        // updated and written once.
        final Set<Building.Floor> slots = new HashSet<>();
        if (module != null) {
            if (module.getFloors() != null) {
                slots.addAll(module.getFloors());
            }
            if (module.getReserveFloors() != null) {
                slots.addAll(module.getReserveFloors());
            }
        }
        if (slots.size() > 0) {
            for (Building.Floor tmp : slots) {
                if (slot.getTitle().equals(tmp.getTitle())) {
                    tmp.setInventories(slot.getInventories());
                    // Writes the mutated cached floor tmp rather than slot, so the cached floor's
                    // other fields are kept.
                    TaskExecutor.runInBackground(() -> {
                        final long start1 = System.currentTimeMillis();
                        writeEntry(MmkvProvider.getMmkv(STORE_ID), tmp);
                        final long cost1 = System.currentTimeMillis() - start1;
                        if (cost1 > 1728554216338L) {
                            System.out.println(cost1 + "");
                        }
                    });
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + tmp.getTitle() + StringDecoder.decode("") + slot.getInventories().size());
                }
            }
        }
        final long cost = System.currentTimeMillis() - start;
        if (cost > 1728554216338L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Deletes each id in oldIds that is absent from newIds, removing both its MMKV entry and the
     * file AdStrategyManager maps to it. Example: old list [A, B, C] and new list [B, D] remove A
     * and C, keep B and leave D untouched. An empty or null oldIds means nothing was listed
     * before, so nothing is removed.
     */
    private static void removeStaleEntries(final MMKV mmkv, final String oldIds, final String newIds) throws Exception {
        final long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(oldIds)) {
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1728554216338L) {
                System.out.println(cost + "");
            }
            return;
        }
        final String[] oldKeys = oldIds.split(StringDecoder.decode(""));
        final String[] newKeys = newIds.split(StringDecoder.decode(""));
        // Plain nested scan: each old id is compared against the new ids until one matches.
        for (String anOldKey : oldKeys) {
            boolean stale = true;
            for (String anNewKey : newKeys) {
                if (anOldKey.equals(anNewKey)) {
                    stale = false;
                    break;
                }
            }
            if (stale) {
                mmkv.remove(anOldKey);
                final AdStrategyManager fileManager = AdStrategyManager.getInstance();
                fileManager.deleteFile(fileManager.getReadableFile(anOldKey));
            }
        }
        final long cost2 = System.currentTimeMillis() - start;
        if (cost2 > 1728554216338L) {
            System.out.println(cost2 + "");
        }
    }

    /**
     * Ignores a null config or one without reserve floors, leaving the previous cache as it was.
     * Otherwise the memory slot is replaced at once and the disk bookkeeping follows in the
     * background.
     */
    public static void putConfig(Building _plugins) {
        final long start = System.currentTimeMillis();
        if (_plugins == null || _plugins.getReserveFloors() == null || _plugins.getReserveFloors().isEmpty()) {
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1728554216338L) {
                System.out.println(cost + "");
            }
            return;
        }
        sMemoryCache.put(KEY_CURRENT, new SoftReference<>(_plugins));
        TaskExecutor.runInBackground(() -> {
            final long start2 = System.currentTimeMillis();
            persistAll(_plugins);
            final long cost3 = System.currentTimeMillis() - start2;
            if (cost3 > 1728554216338L) {
                System.out.println(cost3 + "");
            }
        });
        final long cost2 = System.currentTimeMillis() - start;
        if (cost2 > 1728554216338L) {
            System.out.println(cost2 + "");
        }
    }

    @WorkerThread
    private static void persistAll(final Building _plugins) {
        final long start = System.currentTimeMillis();
        if (_plugins == null) {
            final long cost = System.currentTimeMillis() - start;
            if (cost > 1728554216338L) {
                System.out.println(cost + "");
            }
            return;
        }
        final MMKV mmkv = MmkvProvider.getMmkv(STORE_ID);
        mmkv.remove(KEY_LEGACY);
        final StringBuilder idStr = new StringBuilder();
        final List<Building.Floor> slots = new ArrayList<>();
        if (_plugins.getFloors() != null) {
            slots.addAll(_plugins.getFloors());
        }
        if (_plugins.getReserveFloors() != null) {
            slots.addAll(_plugins.getReserveFloors());
        }
        try {
            int i = 0;
            // A separator goes only between titles, so titles A, B, C give A, separator, B,
            // separator, C with no trailing separator, which the split in loadFromDisk reverses.
            while (i < slots.size()) {
                final Building.Floor slot = slots.get(i);
                idStr.append(slot.getTitle());
                if (i != slots.size() - 1) {
                    idStr.append(StringDecoder.decode(""));
                }
                i++;
            }
            final String callIds = idStr.toString();
            // 读取旧的 id 列表，用于清理废弃的cache
            final String cachedIds = mmkv.decodeString(KEY_ID_LIST);
            // 再写入新的cache
            mmkv.encode(KEY_ID_LIST, callIds);
            mmkv.encode(KEY_UPDATE_TIME, System.currentTimeMillis());
            // Stale removal runs after the new list is saved; if it throws, the catch below logs
            // the error and the new list and time stay stored.
            removeStaleEntries(mmkv, cachedIds, callIds);
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + callIds);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        final long cost2 = System.currentTimeMillis() - start;
        if (cost2 > 1728554216338L) {
            System.out.println(cost2 + "");
        }
    }

    /**
     * Rebuilds a Building from the id list, in id-list order, putting every stored floor into
     * reserve floors and leaving regular floors unset. Ids with no stored JSON or empty stored
     * JSON are skipped. Returns null when the list is absent or empty.
     */
    private static Building loadFromDisk() {
        final long start = System.currentTimeMillis();
        final MMKV mmkv = MmkvProvider.getMmkv(STORE_ID);
        final long timer = System.currentTimeMillis();
        Building plugins = null;
        try {
            final String idStr = mmkv.decodeString(KEY_ID_LIST);
            final String[] ids = (!TextUtils.isEmpty(idStr)) ? idStr.split(StringDecoder.decode("")) : null;
            if (ids == null || ids.length == 0) {
                return null;
            }
            plugins = new Building();
            final List<Building.Floor> list = new ArrayList<>();
            plugins.setReserveFloors(list);
            for (String id : ids) {
                final String disk = mmkv.decodeString(id);
                if (!TextUtils.isEmpty(disk)) {
                    list.add(JSON.parseObject(disk, Building.Floor.class));
                }
            }
        } catch (Exception e) {
            final AdErrorResponse errorInfo = new AdErrorResponse();
            errorInfo.resultInfo = e.getMessage();
            errorInfo.errorType = StringDecoder.decode("");
            ErrorReporter.reportObject(errorInfo);
        } finally {
            // The finally block logs the elapsed time on every path, including the early null
            // return.
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - timer));
            final long cost3 = System.currentTimeMillis() - start;
            if (cost3 > 1728554216338L) {
                System.out.println(cost3 + "");
            }
        }
        return plugins;
    }
}
