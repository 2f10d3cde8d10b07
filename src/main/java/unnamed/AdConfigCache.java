/*
 * Stores ad configuration and ad-display bookkeeping as JSON strings in MMKV and reads them back,
 * with a few purely in-memory structures alongside. Writes serialize a bean with fastjson and
 * encode it under a position ID or a fixed key. Reads decode the string and parse it; on failure
 * they usually report the raw text through ErrorReporter and return null or a fresh default
 * object. Position configs are looked up in the storeId store first, and the static memory map is
 * used only when that read yields nothing. Several calls are thin pass-throughs to AdConfigCache2,
 * and the session ID stays null until initSessionId has run.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告配置缓存工具类, 使用MMKV进行存储, 并增加内存缓存
 *
 */
public class AdConfigCache {

    /**
     * Fallback configs per position ID. Only putMemoryConfig fills this map, and getPositionConfig
     * reads it only after the MMKV lookup returns null. It lives only as long as the process, and
     * a later put for the same ID replaces the earlier value.
     */
    private static final Map<String, PositionConfigBean> memoryConfigMap = new HashMap<>();

    /**
     * Null until initSessionId runs; after that it keeps the first non-empty value it received.
     */
    private static String sessionId;

    // 广告配置存储ID
    private static final String storeId = StringDecoder.decode("");

    /**
     * One MMKV instance holds several records side by side, each under its own key below: the show
     * record and its save time, the ad source list, the high-eCPM config and the three show-count
     * caches.
     */
    private static final String cacheMmkvId = StringDecoder.decode("");
    private static final String adShowRecordKey = StringDecoder.decode("");
    private static final String lastSaveTimeKey = StringDecoder.decode("");

    /**
     * saveStringMap and loadStringMap use this both as the MMKV instance ID and as the key inside
     * that instance.
     */
    private static final String stringMapKey = StringDecoder.decode("");

    /**
     * Holds the decrypted list written by saveEncryptedString and parsed by loadAdSourceIdMap, so
     * both sides must agree on the JSON shape.
     */
    private static final String adSourceIdListKey = StringDecoder.decode("");
    private static final String highEcpmConfigKey = StringDecoder.decode("");

    /**
     * Kept in memory only. Nothing in this class persists it, so entries added through
     * addToBlockList are gone once the process ends.
     */
    private static final Set<String> blockedSourceSet = new HashSet<>();

    /**
     * Key of the per-position show counts. Each save and load pair must use the same key, or the
     * load falls back to a fresh default.
     */
    private static final String positionShowKey = StringDecoder.decode("");

    private static final String typeShowCacheKey = StringDecoder.decode("");
    private static final String adSourceShowKey = StringDecoder.decode("");

    public static final String sharedKey = StringDecoder.decode("");


    /**
     * Writes one position config through TaskExecutor instead of on the caller's thread. The bean
     * is captured by reference and serialized only when the task runs, so changes made to it after
     * this call but before the task starts are stored too.
     */
    public static void saveConfigAsync(final String positionId, final PositionConfigBean configBean, Runnable successListener) {
        // Each method records a start time like this and prints the elapsed milliseconds only when
        // they exceed the fixed threshold. The check never changes what a method returns or
        // stores.
        final long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            long startTime1 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(storeId);
                String jsonObject = JSON.toJSONString(configBean);
                mmkv.encode(positionId, jsonObject);
            } catch (Exception e) {
            } finally {
                // This runs in finally, so the listener fires even when serialization or the MMKV
                // write threw. It signals that the attempt is over, not that it succeeded.
                TaskExecutor.runCallback(successListener);
                long cost = System.currentTimeMillis() - startTime1;
                if (cost > 1728554216336L) {
                    System.out.println(cost + "");
                }
            }

        });
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Synchronous counterpart of saveConfigAsync: same store and key, plus a debug log of the
     * JSON. Exceptions are swallowed, and a failure before the encode leaves the previously stored
     * value in place.
     */
    public static void savePositionConfig(String positionId, PositionConfigBean configBean) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV mmkv = MmkvProvider.getMmkv(storeId);
            String jsonObject = JSON.toJSONString(configBean);
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + jsonObject);
            mmkv.encode(positionId, jsonObject);
        } catch (Exception e) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Takes the encrypted source-list payload and stores its decrypted form under
     * adSourceIdListKey. Null or empty input is skipped, and a decrypt that throws is swallowed
     * before the encode; in both cases the stored list keeps its old value.
     */
    public static void saveEncryptedString(String encryptedValue) {
        long startTime = System.currentTimeMillis();
        String decryptedString;
        if (!TextUtils.isEmpty(encryptedValue)) {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(cacheMmkvId);
                // Decrypting before the encode means the store holds plaintext, which
                // loadAdSourceIdMap then parses directly with no decrypt step.
                decryptedString = ConfigJsonUtil.decrypt(encryptedValue);
                mmkv.encode(adSourceIdListKey, decryptedString);
            } catch (Exception e) {
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Reads the position's JSON from the storeId store. A missing key returns null without any
     * report. A parse failure is reported and also returns null. A bean that does load is marked
     * with setConfigFromCache(true) before it is returned.
     */
    public static PositionConfigBean loadPositionConfigFromCache(String positionId) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean result = null;

        String jsonString = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(storeId);
            jsonString = mmkv.decodeString(positionId, null);
            if (jsonString != null) {
                result = JSON.parseObject(jsonString, PositionConfigBean.class);
            }
        } catch (Exception e) {
            // The report carries the position ID and the raw text. The bad entry is not removed
            // from the store, so the same failure and report repeat on every read of that ID.
            AdErrorResponse info = new AdErrorResponse();
            info.adposId = positionId;
            info.resultInfo = jsonString;
            info.errorType = StringDecoder.decode("");
            ErrorReporter.reportObject(info);
        }


        if (result != null) {
            result.setConfigFromCache(true);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns whatever AdConfigCache2.hasCache reports; no state of this class is consulted.
     */
    public static boolean isAdEnabled() {
        long startTime = System.currentTimeMillis();
        boolean result = AdConfigCache2.hasCache();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Overwrites the single high-eCPM record. There is one entry in total, not one per position.
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean bean) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV mmkv = MmkvProvider.getMmkv(cacheMmkvId);
            String jsonObject = JSON.toJSONString(bean);
            mmkv.encode(highEcpmConfigKey, jsonObject);
        } catch (Exception e) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        long startTime = System.currentTimeMillis();
        String jsonString=null;
        HighEcpmPositionConfigBean result = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(cacheMmkvId);
           jsonString = mmkv.decodeString(highEcpmConfigKey, null);
            // If parsing throws, the raw string is reported and null is returned.
            result = JSON.parseObject(jsonString, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            AdErrorResponse info = new AdErrorResponse();
            info.resultInfo = jsonString;
            info.errorType = StringDecoder.decode("");
            ErrorReporter.reportObject(info);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Builds a map from upper-cased platform name to its source config. Entries with a null
     * platform are dropped. When two entries differ only in case, the later one wins: platforms
     * "abc" then "ABC" leave only the second, under "ABC". Any failure yields an empty map, never
     * null.
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIdMap() {
        long startTime = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> result = new HashMap<>();

        try {
            MMKV mmkv = MmkvProvider.getMmkv(cacheMmkvId);
            String jsonString = mmkv.decodeString(adSourceIdListKey);
            List<AdSourceIDConfig> configs = JSON.parseArray(jsonString, AdSourceIDConfig.class);
            // The null check covers a parse that yields no list, so the loop never runs on null.
            if (configs !=null) {
                for (AdSourceIDConfig config : configs) {
                    String platform = config.platform;
                    if (platform != null) {
                        result.put(platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception e) {
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Replaces the whole stored map; entries are not merged with what was saved before.
     */
    public static void saveStringMap(Map<String, String> data) {
        long startTime = System.currentTimeMillis();
        try {
            MMKV mmkv = MmkvProvider.getMmkv(stringMapKey);
            String jsonObject = JSON.toJSONString(data);
            mmkv.encode(stringMapKey, jsonObject);
        } catch (Exception e) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    public static Map<String, String> loadStringMap() {
        String jsonString=null;
        long startTime = System.currentTimeMillis();
        Map<String, String> result = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(stringMapKey);
            jsonString = mmkv.decodeString(stringMapKey, null);
            // The anonymous TypeReference keeps the HashMap<String, String> generic type for
            // fastjson. On failure the raw text is reported and null is returned.
            result = JSON.parseObject(jsonString, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            AdErrorResponse info = new AdErrorResponse();
            info.resultInfo = jsonString;
            info.errorType = StringDecoder.decode("");
            ErrorReporter.reportObject(info);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns null until initSessionId has set the field.
     */
    public static String getSessionId() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return sessionId;
    }

    /**
     * The disk copy wins: it is returned whenever it loads. memoryConfigMap is consulted only when
     * that read is null, for example when the key is missing or the JSON cannot be parsed. A
     * config put in memory is therefore shadowed once a copy for the same ID is saved to disk.
     */
    public static PositionConfigBean getPositionConfig(String positionId) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean cachedConfig = loadPositionConfigFromCache(positionId);
        if (cachedConfig != null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1728554216335L) {
                System.out.println(cost + "");
            }
            return cachedConfig;

        } else {
            PositionConfigBean result = memoryConfigMap.get(positionId);
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1728554216335L) {
                System.out.println(cost + "");
            }
            return result;
        }

    }

    /**
     * Stores without persisting. The entry matters only for IDs that have no readable copy in the
     * storeId store.
     */
    public static void putMemoryConfig(String positionId, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        memoryConfigMap.put(positionId, config);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Pass-through to AdConfigCache2.putConfig; this class keeps no copy of the Building.
     */
    public static void saveAdConfig(Building config) {
        long startTime = System.currentTimeMillis();
        AdConfigCache2.putConfig(config);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    public static Building loadAdConfig() {
        long startTime = System.currentTimeMillis();
        Building result = AdConfigCache2.getCachedConfig();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Fills sessionId from the device ID. Once it is set, repeated calls leave the value unchanged
     * and only log.
     */
    public static void initSessionId() {
        long startTime = System.currentTimeMillis();
        ensureSessionId();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    private static void ensureSessionId() {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats null and "" alike, so an empty device ID leaves the field empty
        // and the next call tries again.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = ErrorReporter.getDeviceId();
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode("") + sessionId);
        } else {
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Forwards the floor to AdConfigCache2.updateItem. saveAdPositionShow below calls saveConfig
     * instead, and what separates the two lives in AdConfigCache2.
     */
    public static void updateAdPositionShow(Building.Floor item) {
        long startTime = System.currentTimeMillis();
        AdConfigCache2.updateItem(item);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    public static void saveAdPositionShow(Building.Floor item) {
        long startTime = System.currentTimeMillis();
        AdConfigCache2.saveConfig(item);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns the cached config's getStgId() only when its limitStg is empty. A non-empty
     * limitStg, or no cached config at all, gives null. Only the storeId store is read here, never
     * memoryConfigMap.
     */
    public static String getStgId(String positionId) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean configBean = loadPositionConfigFromCache(positionId);
        if (configBean != null) {
            String limitStg = configBean.getLimitStg();
            if(TextUtils.isEmpty(limitStg)){


                String result = configBean.getStgId();
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1728554216335L) {
                    System.out.println(cost + "");
                }
                return result;
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return null;
    }

    /**
     * Uses the same deferred serialization as saveConfigAsync, but on BackgroundExecutor and with
     * no callback. The cache is written as it stands when the task runs, and errors are dropped.
     */
    public static void saveShowCacheAsync(final PositionShowCache cache) {
        long startTime = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> {
            long startTime1 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(cacheMmkvId);
                String jsonObject = JSON.toJSONString(cache);
                mmkv.encode(positionShowKey, jsonObject);
            } catch (Exception e) {
            }
            long cost = System.currentTimeMillis() - startTime1;
            if (cost > 1728554216336L) {
                System.out.println(cost + "");
            }
        });
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    @NonNull
    public static PositionShowCache loadPositionShowCache() {
        long startTime = System.currentTimeMillis();
        String mmkvString=null;
        PositionShowCache result = null;

        try {
            mmkvString = MmkvProvider.getMmkv(cacheMmkvId).decodeString(positionShowKey);
            if (!TextUtils.isEmpty(mmkvString)) {
                result = JSON.parseObject(mmkvString, PositionShowCache.class);
            }
        } catch (Exception e) {
            AdErrorResponse info = new AdErrorResponse();
            info.resultInfo = mmkvString;
            info.errorType = StringDecoder.decode("");
            ErrorReporter.reportObject(info);
        }

        if (result == null) {
            result = new PositionShowCache();
            result.creationTime = System.currentTimeMillis();
            result.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        // Stored JSON that lacks the map field parses with a null map. Replacing it here lets
        // callers update counts without null checks.
        if (result.adPositionCurrentShowCountMap == null) {
            result.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Persists the type counts on BackgroundExecutor. The caller returns before the write
     * finishes, so a load right after this call may still see the older record.
     */
    public static void saveTypeShowCacheAsync(final TypeShowCache cache) {
        long startTime = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> {
            long startTime1 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(cacheMmkvId);
                String jsonObject = JSON.toJSONString(cache);
                mmkv.encode(typeShowCacheKey, jsonObject);
            } catch (Exception e) {
            }
            long cost = System.currentTimeMillis() - startTime1;
            if (cost > 1728554216336L) {
                System.out.println(cost + "");
            }
        });
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Like loadPositionShowCache, but with no emptiness check before parsing. Missing text either
     * parses to null or throws, and both paths end in a fresh default.
     */
    public static TypeShowCache loadTypeShowCache() {
        long startTime = System.currentTimeMillis();
        String mmkvString = null;
        TypeShowCache result = null;

        try {
            mmkvString = MmkvProvider.getMmkv(cacheMmkvId).decodeString(typeShowCacheKey);
            result = JSON.parseObject(mmkvString, TypeShowCache.class);
        } catch (Exception e) {
            AdErrorResponse info = new AdErrorResponse();
            info.resultInfo = mmkvString;
            info.errorType = StringDecoder.decode("");
            ErrorReporter.reportObject(info);
        }

        if (result == null) {
            result = new TypeShowCache();
            result.creationTime = System.currentTimeMillis();
            result.todayTypeShowCountMap = new ConcurrentHashMap<>();
            result.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            result.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }

        // Each of the three maps is repaired on its own. A record with only some maps set keeps
        // those and gains empty maps for the rest.
        if (result.todayTypeShowCountMap == null) {
            result.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }

        if (result.totalTypeShowCountMap == null) {
            result.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }

        if (result.todayTypeShowCountMapExcludeBingomobi == null) {
            result.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Persists the per-source counts in the background. The object is serialized when the task
     * runs, not at call time.
     */
    public static void saveAdSourceShowCacheAsync(final AdSourceShowCache cache) {
        long startTime = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> {
            long startTime1 = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(cacheMmkvId);
                String jsonObject = JSON.toJSONString(cache);
                mmkv.encode(adSourceShowKey, jsonObject);
            } catch (Exception e) {
            }


            long cost = System.currentTimeMillis() - startTime1;
            if (cost > 1728554216335L) {
                System.out.println(cost + "");
            }
        });
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns a usable cache in every case, applying the same fallback as loadTypeShowCache to the
     * single source map.
     */
    public static AdSourceShowCache loadAdSourceShowCache() {
        long startTime = System.currentTimeMillis();
        String mmkvString=null;
        AdSourceShowCache result = null;

        try {
            mmkvString = MmkvProvider.getMmkv(cacheMmkvId).decodeString(adSourceShowKey);
            result = JSON.parseObject(mmkvString, AdSourceShowCache.class);
        } catch (Exception e) {
            AdErrorResponse info = new AdErrorResponse();
            info.resultInfo = mmkvString;
            info.errorType = StringDecoder.decode("");
            ErrorReporter.reportObject(info);
        }

        if (result == null) {
            result = new AdSourceShowCache();
            result.creationTime = System.currentTimeMillis();
            result.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        if (result.todaySourcesShowCountMap == null) {
            result.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;

    }

    /**
     * Checks only the in-memory set filled by addToBlockList. HashSet accepts null, so a null ID
     * matches only a null that was added earlier.
     */
    public static boolean isInBlockList(String id) {
        long startTime = System.currentTimeMillis();
        boolean contains = blockedSourceSet.contains(id);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return contains;
    }

    public static void addToBlockList(String id) {
        long startTime = System.currentTimeMillis();
        blockedSourceSet.add(id);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Skips null records and records with no positionItems, so an empty record never overwrites a
     * stored one. The save time is encoded after the JSON in the same try, so it moves forward
     * only when the record write did not throw.
     */
    public static void saveAdShowRecord(AdConfig2 config) {
        long startTime = System.currentTimeMillis();
        if (config == null || config.positionItems == null || config.positionItems.isEmpty()) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1728554216335L) {
                System.out.println(cost + "");
            }
            return;
        }

        try {
            MMKV mmkv = MmkvProvider.getMmkv(cacheMmkvId);
            String jsonObject = JSON.toJSONString(config);
            mmkv.encode(adShowRecordKey, jsonObject);
            mmkv.encode(lastSaveTimeKey, System.currentTimeMillis());
        } catch (Exception e) {
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Not wrapped in try, so MMKV errors reach the caller. A key that was never written yields
     * MMKV's default long.
     */
    public static long loadLastSaveTime() {
        long startTime = System.currentTimeMillis();
        MMKV mmkv = MmkvProvider.getMmkv(cacheMmkvId);
        long result = mmkv.decodeLong(lastSaveTimeKey);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Performs the same read as loadAdShowRecordFromCache. On failure it only prints and logs when
     * logging is enabled, sends no report, and returns null.
     */
    public static AdConfig2 loadAdShowRecord() {
        long startTime = System.currentTimeMillis();
        AdConfig2 result = null;

        try {
            MMKV mmkv = MmkvProvider.getMmkv(cacheMmkvId);
            String jsonString = mmkv.decodeString(adShowRecordKey, null);
            result = JSON.parseObject(jsonString, AdConfig2.class);
        } catch (Exception e) {
            if (LogUtil.isEnabled()) {
                e.printStackTrace();
                LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * On a parse failure it reports the raw stored text through ErrorReporter and returns null.
     */
    public static AdConfig2 loadAdShowRecordFromCache() {
        long startTime = System.currentTimeMillis();
        String jsonString =null;
        AdConfig2 result = null;

        try {
            MMKV mmkv = MmkvProvider.getMmkv(cacheMmkvId);
            jsonString = mmkv.decodeString(adShowRecordKey, null);
            result = JSON.parseObject(jsonString, AdConfig2.class);
        } catch (Exception e) {
            AdErrorResponse info = new AdErrorResponse();
            info.resultInfo = jsonString;
            info.errorType = StringDecoder.decode("");
            ErrorReporter.reportObject(info);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1728554216335L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Per-source show counts plus the time the record was created. The JSONField names fix the
     * stored keys, so a Java field can be renamed without breaking old records as long as the name
     * value stays the same.
     */
    public static class AdSourceShowCache {
        @JSONField(
                name = "creationTime"
        )
        public long creationTime;
        @JSONField(
                name = "todaySourcesShowCountMap"
        )
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;

        public AdSourceShowCache() {
        }
    }

    /**
     * Per-position show counts written by saveShowCacheAsync. The public no-arg constructor lets
     * fastjson instantiate it while parsing.
     */
    public static class PositionShowCache {
        @JSONField(
                name = "creationTime"
        )
        public long creationTime;
        @JSONField(
                name = "adPositionCurrentShowCountMap"
        )
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;

        public PositionShowCache() {
        }
    }


    /**
     * Three Integer-keyed count maps plus a creation time. loadTypeShowCache replaces any map that
     * comes back null, so callers get all three maps non-null.
     */
    public static class TypeShowCache {
        @JSONField(
                name = "creationTime"
        )
        public long creationTime;
        @JSONField(
                name = "todayTypeShowCountMap"
        )
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(
                name = "todayTypeShowCountMapExcludeBingomobi"
        )
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
        @JSONField(
                name = "totalTypeShowCountMap"
        )
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        public TypeShowCache() {
        }
    }
}
