/*
 * Decides whether an ad load result built from configuration should be returned for an ad source
 * id or position type, using an AdConfigData snapshot loaded in the background. init installs an
 * empty-constructed AdConfigData at once and swaps in the loaded one from a TaskExecutor task, so
 * lookups made before loading ends see that default. A source id maps to a position type first
 * through AdConfigCache, then through the adSourceIds of each config item, and the matching item
 * builds the result. A boolean flag in MMKV, written by putInt, also gates getCache together with
 * AdSwitch.enabled.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告配置管理器
 */
public class AdConfigManager implements CacheManager {
    /**
     * MMKV key of the boolean that putInt writes and isBlockedByFlag reads; both open the store
     * through KvStoreProvider with the same argument.
     */
    private static final String flagKey = StringDecoder.decode("");
    public static final String cacheKey = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    private static CacheManager instance;
    /**
     * volatile so that the snapshot assigned by the background task in init is visible to callers
     * on other threads.
     */
    private volatile AdConfigData configCache;
    private final ConfigLoader configLoader = new ConfigLoader();

    private void loadConfig(Context context, long startTime) {
        long startTime0 = System.currentTimeMillis();
        // The whole snapshot is replaced in a single assignment, so a reader sees either the old
        // object or the new one, never a mix.
        configCache = configLoader.load(context);
        long time = System.currentTimeMillis() - startTime0;
        if (time > 1728554215848L) { System.out.println(time + ""); }
    }

    private AdConfigData.AdConfigItem getConfigItem(int adPositionType) {
        long startTime = System.currentTimeMillis();
        AdConfigData.AdConfigItem result = null;
        if (configCache != null && configCache.enabled) {
            for (AdConfigData.AdConfigItem item : configCache.items) {
                if (adPositionType == item.positionType) {
                    result = item;
                    break;
                }
            }
        }
        // Falls back to a default item when the config is missing, disabled or has no item for the
        // type, so callers always get a non-null item.
        if (result == null) result = new AdConfigData.AdConfigItem();
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554215847L) { System.out.println(time + ""); }
        return result;
    }

    public static CacheManager getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdConfigManager();
        }
        CacheManager result = instance;
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554215847L) { System.out.println(time + ""); }
        return result;
    }

    private boolean isBlockedByFlag(String place) {
        long startTime = System.currentTimeMillis();
        MMKV mmkv = KvStoreProvider.getMmkv(StringDecoder.decode(""));
        boolean result = false;
        boolean startAd = mmkv.getBoolean(flagKey, false);
        if (AdSwitch.enabled) {
            // True only when AdSwitch.enabled is on and the stored flag is still false, its
            // default when never written; once putInt stores true, this returns false and getCache
            // stops serving config results.
            if (!startAd) result = true;
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554215847L) { System.out.println(time + ""); }
        return result;
    }

    private boolean isPositionEnabled(int adPositionType) {
        long startTime = System.currentTimeMillis();
        // With preloading on and AdConfigManager2 enabled, every position counts as disabled
        // before the config is consulted.
        if (AdPreloadConfig.isPreloadingEnabled() && AdConfigManager2.getInstance().isEnabled()) {
            long time = System.currentTimeMillis() - startTime;
            if (time > 1728554215848L) { System.out.println(time + ""); }
            return false;
        }
        if (configCache != null && configCache.enabled) {
            for (AdConfigData.AdConfigItem item : configCache.items) {
                if (adPositionType == item.positionType) {
                    long time = System.currentTimeMillis() - startTime;
                    if (time > 1728554215848L) { System.out.println(time + ""); }
                    return true;
                }
            }
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554215848L) { System.out.println(time + ""); }
        return false;
    }

    private int getPositionType(String sourceId) {
        long startTime = System.currentTimeMillis();

        // A cached position config takes precedence over the loaded snapshot; if neither knows the
        // id, 0 is returned as the unknown type.
        PositionConfigBean positionConfig = AdConfigCache.loadPositionConfigFromCache(sourceId);
        if (positionConfig != null) {
            int type = positionConfig.getAdPositionType();
            long time = System.currentTimeMillis() - startTime;
            if (time > 1728554215848L) { System.out.println(time + ""); }
            return type;
        }

        if (configCache != null && configCache.enabled) {
            for (AdConfigData.AdConfigItem item : configCache.items) {
                // Items without source ids are skipped, and the first item that lists the id
                // decides the type.
                if (item.adSourceIds != null) {
                    for (String id : item.adSourceIds) {
                        if (id.equals(sourceId)) {
                            int type = item.positionType;
                            long time = System.currentTimeMillis() - startTime;
                            if (time > 1728554215848L) { System.out.println(time + ""); }
                            return type;
                        }
                    }
                }
            }
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554215848L) { System.out.println(time + ""); }
        return 0;
    }

    private boolean isPositionAvailable(int adPositionType) {
        long startTime = System.currentTimeMillis();
        boolean result = configCache != null && configCache.enabled && isPositionEnabled(adPositionType);
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554215847L) { System.out.println(time + ""); }
        return result;
    }

    @Override
    public void init(Context context) {
        long startTime = System.currentTimeMillis();
        long parseStart = System.currentTimeMillis();
        configCache = new AdConfigData(); // 初始给个空的，task 里加载好后再替换
        TaskExecutor.execute(() -> {
            loadConfig(context, parseStart);
        });
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554215847L) { System.out.println(time + ""); }
    }

    @NonNull
    @Override
    public AdLoadResult getCache(String key, boolean limitPreload) {
        long startTime = System.currentTimeMillis();
        AdLoadResult result = new AdLoadResult();
        result.success = false;

        // Without limitPreload the key is only logged and the unsuccessful result made above is
        // returned.
        if (!limitPreload) {
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""));
            long time = System.currentTimeMillis() - startTime;
            if (time > 1728554215847L) { System.out.println(time + ""); }
            return result;
        }

        int position = getPositionType(key);
        boolean isPositionOK = position == 5;
        boolean isPositionEnabled = isBlockedByFlag(key);
        boolean isPositionAvailable = isPositionAvailable(position);
        // All three must hold: the key resolves to type 5, the flag check passes, and an enabled
        // config has an item for that type; a key resolving to type 3, for example, leaves success
        // false.
        boolean useConfig = isPositionOK && isPositionEnabled && isPositionAvailable;

        if (useConfig) {
            AdConfigData.AdConfigItem item = getConfigItem(position);
            result = item.toLoadResult(true);
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554215847L) { System.out.println(time + ""); }
        return result;
    }

    @NonNull
    @Override
    public AdLoadResult getCacheWithCapacity(String key, int position) {
        long startTime = System.currentTimeMillis();
        // A position of 0 is resolved from the key; unlike getCache, neither the type-5 check nor
        // the MMKV flag applies here.
        if (position == 0) position = getPositionType(key);
        AdLoadResult result;
        if (isPositionEnabled(position)) {
            AdConfigData.AdConfigItem item = getConfigItem(position);
            result = item.toLoadResult(true);
            long time = System.currentTimeMillis() - startTime;
            if (time > 1728554215847L) { System.out.println(time + ""); }
            return result;
        } else {
            result = new AdLoadResult();
            result.success = false;
            long time = System.currentTimeMillis() - startTime;
            if (time > 1728554215847L) { System.out.println(time + ""); }
            return result;
        }
    }

    @Override
    public boolean hasKey(String key) {
        long startTime = System.currentTimeMillis();
        // An unknown key resolves to 0, so it is true only if some item in the enabled snapshot
        // has positionType 0.
        boolean result = isPositionAvailable(getPositionType(key));
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554215847L) { System.out.println(time + ""); }
        return result;
    }

    @Override
    public void putInt(String key, int value) {
        long startTime = System.currentTimeMillis();
        // Only value 5, the position type getCache requires, has any effect, and the key argument
        // is not used.
        if (value == 5) {
            MMKV mmkv = KvStoreProvider.getMmkv(StringDecoder.decode(""));
            mmkv.putBoolean(flagKey, true);
        }
        long time = System.currentTimeMillis() - startTime;
        if (time > 1728554215847L) { System.out.println(time + ""); }
    }
}
