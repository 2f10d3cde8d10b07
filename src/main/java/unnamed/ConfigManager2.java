/*
 * Holds one process-wide map from ad source id to AdSourceIDConfig, loaded from AdConfigCache.
 * init or 重新加载配置 must run before getInstance, which throws IllegalStateException until the
 * instance exists. Each reload swaps in a freshly loaded map. clearAndReload first empties the old
 * map, which also empties any map a caller got earlier from getConfigs, because that method hands
 * out the live map.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 广告配置管理类
 */
public class ConfigManager2 {

    public static final String TAG = StringDecoder.decode("");
    /**
     * Static and unsynchronized; only init assigns it.
     */
    private static ConfigManager2 instance;

    private Map<String, AdSourceIDConfig> configMap;

    private ConfigManager2() {
        configMap = new HashMap<>();
    }


    public static ConfigManager2 getInstance() {
        final long s = System.currentTimeMillis();
        if (instance == null) {
            final IllegalStateException illegalStateException = new IllegalStateException(StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1728554216204l) {
                System.out.println(elapsed + "");
            }
            throw illegalStateException;
        }
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216204l) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * When no instance exists yet, clearing is skipped and the reload creates the instance.
     */
    public static void clearAndReload() {
        final long s = System.currentTimeMillis();
        if (instance != null) {
            instance.configMap.clear();
        }
        重新加载配置();
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216204l) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Creates the instance on the first call and on every call replaces configMap with a fresh
     * load; the body never reads the Context, so 重新加载配置 can pass null.
     */
    @Deprecated
    public static void init(Context context) {
        final long s = System.currentTimeMillis();
        if (instance == null) {
            instance = new ConfigManager2();
        }
        instance.configMap = AdConfigCache.loadAdSourceIdMap();
        LogUtil.debug(TAG, StringDecoder.decode("") + instance.configMap.toString());
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216204l) {
            System.out.println(elapsed + "");
        }
    }

    public static void 重新加载配置() {
        final long s = System.currentTimeMillis();
        init(null);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216204l) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null both when no map is loaded and when the id is absent; otherwise it returns the
     * stored config.
     */
    public AdSourceIDConfig getConfig(String id) {
        final long s = System.currentTimeMillis();
        if (configMap == null) {
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1728554216204l) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        if (!configMap.containsKey(id)) {
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1728554216204l) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        AdSourceIDConfig config = configMap.get(id);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216204l) {
            System.out.println(elapsed + "");
        }
        return config;
    }

    /**
     * A null map yields a new empty HashMap, but a loaded map is returned live, so changes made by
     * the caller change what getConfig sees.
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        final long s = System.currentTimeMillis();
        if (configMap == null) {
            final HashMap<String, AdSourceIDConfig> hashMap = new HashMap<>();
            long elapsed = System.currentTimeMillis() - s;
            if (elapsed > 1728554216204l) {
                System.out.println(elapsed + "");
            }
            return hashMap;
        }
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1728554216204l) {
            System.out.println(elapsed + "");
        }
        return configMap;
    }
}
