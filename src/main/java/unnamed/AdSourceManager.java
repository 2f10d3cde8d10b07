/*
 * Keeps one process-wide registry of ad source objects keyed by source id, built once from an
 * AdSlotConfig. The constructor registers a fixed series of sources whose config values are all
 * present, caching each as a factory-made AdRequest or a FallbackAdSource and recording usable ids
 * in upper case. More sources can be added later from ConfigManager2's per-id configs, either by
 * instantiating a class from adSourceClasses or through the same registration path. Callers fetch
 * sources by id and start them through initSource, loadSource or initAll, which test isLoaded
 * before and after locking. getOrCreate must run before getInstance.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告源管理器
 */
public class AdSourceManager {
    /**
     * Set once by getOrCreate; getInstance throws until that has happened.
     */
    private static AdSourceManager instance;
    /**
     * Static map from id to AdRequest subclass, read by activateSource and
     * registerConfiguredSources; this class never adds entries to it.
     */
    private static final Map<String, Class<? extends AdRequest>> adSourceClasses = new HashMap<>();
    /**
     * Read only while initAdSources runs in the constructor; sources added later take their values
     * from ConfigManager2 instead.
     */
    private AdSlotConfig configProvider;

    /**
     * Static lookup filled by registerPlatform and independent of any instance, so it works before
     * getOrCreate.
     */
    private static final Map<String, AdPlatformInfo> platformInfos = new HashMap<>();

    /**
     * The ids initAll walks through; an id with no cached source is skipped.
     */
    private final String[] defaultSourceIds = new String[]{
            StringDecoder.decode("")
    };
    //渠道实例缓存
    private Map<String, AdRequest> adSources;
    /**
     * Upper-cased ids of sources that registered and passed checkVersion, or were instantiated
     * directly; exposed read-only by getSourceIds.
     */
    private Set<String> loadedSourceIds;
    /**
     * Set after initAll's first pass, so later calls return at once even if some source did not
     * start.
     */
    private boolean initialized = false;

    /**
     * loadedSourceIds must exist before initAdSources, because registerSource adds to it.
     */
    private AdSourceManager(AdSlotConfig configProvider) {
        this.configProvider = configProvider;
        loadedSourceIds = new HashSet<>();
        initAdSources();
    }

    public static AdSourceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    /**
     * Double-checked creation; once an instance exists the argument is ignored, so the first
     * caller's config is the one used.
     */
    public static AdSourceManager getOrCreate(AdSlotConfig configProvider) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(configProvider);
                }
            }
        }
        return instance;
    }

    /**
     * Clearing rather than replacing keeps the same map object if this runs again. Each
     * registerSource call passes the config values its source needs, and a source with any empty
     * value is not cached at all. Sources are only started here when isEnvironmentReady holds.
     */
    private void initAdSources() {
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }

        //注册渠道id
        registerSource(StringDecoder.decode(""), configProvider.getFlagF());
        registerSource(StringDecoder.decode(""), configProvider.getReportUrl());
        registerSource(StringDecoder.decode(""), configProvider.isFlagD());
        registerSource(StringDecoder.decode(""), configProvider.isFlagH(), configProvider.isLogConfigs());
        registerSource(StringDecoder.decode(""), configProvider.getPageClassValue());
        registerSource(StringDecoder.decode(""), configProvider.getFlagH(), configProvider.getTimeoutSeconds());
        registerSource(StringDecoder.decode(""), configProvider.getInstallUrl());
        registerSource(StringDecoder.decode(""), configProvider.getFlagI());
        registerSource(StringDecoder.decode(""), configProvider.getExtraJson());
        registerSource(StringDecoder.decode(""), configProvider.getAdvertiserName(), configProvider.getRewardName());
        registerSource(StringDecoder.decode(""), configProvider.getTokenA());
        registerSource(StringDecoder.decode(""), configProvider.getLoginType());
        // This source is given a constant value rather than one read from configProvider.
        registerSource(StringDecoder.decode(""), StringDecoder.decode(""));
        registerSource(StringDecoder.decode(""), configProvider.isDeprecatedFlag());
        registerSource(StringDecoder.decode(""), configProvider.getAppVersion());
        registerSource(StringDecoder.decode(""), configProvider.getFlagMValue(), configProvider.getAdInfo());
        registerSource(StringDecoder.decode(""), configProvider.getPriority());
        registerSource(StringDecoder.decode(""), configProvider.getBidPrice());

        // When this is false nothing is started, and initAll, initSource or loadSource must be
        // called later.
        if (isEnvironmentReady()) {
            initAll();
        }
    }

    /**
     * Every public path accepts a null callback; it is simply skipped.
     */
    private void notifyCallback(AdRequest.AdInitCallback callback, boolean success, String message) {
        if (callback != null) {
            callback.onResult(success, message);
        }
    }

    /**
     * 注册一个广告源
     *
     * @return 是否为有效广告源
     */
    private boolean registerSource(String sourceId, String... configs) {
        // registerSource(id, "a", "") returns false and caches nothing, while a call with no
        // values proceeds, since anyEmpty treats a zero-length array as not empty. A fallback is
        // still cached, but its id is not added to loadedSourceIds.
        if (!anyEmpty(configs)) {
            boolean isValid = loadAndCheckSource(sourceId);
            if (isValid && checkVersion(sourceId)) {
                loadedSourceIds.add(sourceId.toUpperCase());
            }
            return isValid;
        }
        return false;
    }

    /**
     * Instantiation failures are printed and the source is left out; the cache key comes from the
     * instance's getSourceId, while loadedSourceIds takes the upper-cased argument.
     */
    private void createSource(String sourceId, Class<? extends AdRequest> clazz) {
        AdRequest adRequest = null;
        try {
            adRequest = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adRequest != null) {
            adSources.put(adRequest.getSourceId(), adRequest);
            loadedSourceIds.add(sourceId.toUpperCase());
        }
    }

    /**
     * 激活渠道
     *
     * @param sourceId 对应字段platform的值
     * @param configs  对应字段appId、appKey、appSecret的值
     */
    private void activateSource(String sourceId, String... configs) {
        Class<? extends AdRequest> sourceClass = adSourceClasses.get(sourceId);

        // Unlike registerSource, an id with no registered class throws instead of producing a
        // fallback.
        if (sourceClass == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (!anyEmpty(configs)) {
            AdRequest adRequest = null;
            try {
                // newInstance needs an accessible no-argument constructor; any failure is logged
                // and the source is left out.
                adRequest = sourceClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.warn(null, sourceClass.getSimpleName() + StringDecoder.decode(""));
            }
            if (adRequest != null) {
                adSources.put(adRequest.getSourceId(), adRequest);
                loadedSourceIds.add(sourceId.toUpperCase());
                LogUtil.info(null, StringDecoder.decode("") + adRequest.getClass().getSimpleName());
            }
        } else {
            LogUtil.warn(null, StringDecoder.decode("") + sourceClass.getSimpleName() + StringDecoder.decode(""));
        }
    }

    /**
     * Null or zero-length input counts as not empty; {"x", null} gives true and {"x", "y"} gives
     * false.
     */
    private boolean anyEmpty(String... str) {
        if (str == null || str.length == 0) {
            return false;
        }
        for (String s : str) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    // 加载广告源并放入缓存，返回是否为真实广告源
    private boolean loadAndCheckSource(String sourceId) {
        // Never null: an id the factory cannot build yields a FallbackAdSource.
        AdRequest source = getOrCreateSource(sourceId);
        // The fallback is cached too, so getSource returns it for this id instead of null.
        adSources.put(sourceId, source);
        return !(source instanceof FallbackAdSource);
    }

    /**
     * Returns a copy, so callers cannot change the cache; the order is the HashMap's and not
     * stable.
     */
    public List<AdRequest> getAdSources() {
        return new ArrayList<>(adSources.values());
    }

    /**
     * 统一设置给每个广告渠道
     */
    public void applyToAllSources(boolean flag) {
        if (adSources == null) {
            LogUtil.warn(null, StringDecoder.decode(""));
            return;
        }
        // Pushes the same flag to every cached source, fallbacks included.
        for (AdRequest adSource : adSources.values()) {
            adSource.updateConfig(flag);
        }
    }

    /**
     * The callback always hears back: false for an uncached id, true at once if already loaded,
     * otherwise whatever startSdk later reports through dispatchCallback.
     */
    public void loadSource(String sourceId, AdRequest.AdInitCallback callback) {
        final AdRequest source = getSource(sourceId);
        if (source == null) {
            notifyCallback(callback, false, StringDecoder.decode(""));
            return;
        }
        if (!source.isLoaded()) {
            synchronized (sourceId) {
                //双重检查，因为上面获取锁之前，有可能已经初始化
                if (!source.isLoaded()) {
                    // The result arrives on whatever thread startSdk uses, not necessarily the
                    // caller's.
                    source.startSdk(SdkFacade.getAppContext(), SdkFacade.getConfig(), new AdRequest.AdInitCallback() {
                        @Override
                        public void onResult(boolean success, final String message) {
                            dispatchCallback(AdSourceManager.this, callback, success, message);
                        }
                    });
                } else {
                    notifyCallback(callback, true, "");
                }
            }
        } else {
            notifyCallback(callback, true, "");
        }
    }

    /**
     * Static bridge that lets the anonymous callback reach the private notifyCallback.
     */
    public static void dispatchCallback(AdSourceManager adSourceManager, AdRequest.AdInitCallback callback, boolean success, String message) {
        adSourceManager.notifyCallback(callback, success, message);
    }

    /**
     * For each id in ConfigManager2's configs not yet in loadedSourceIds, collects the non-empty
     * appId, appKey and appSecret in that order. Empty fields are dropped rather than passed, so
     * anyEmpty never rejects these lists: appId "1", appKey "", appSecret "s" gives ["1", "s"].
     */
    public void registerConfiguredSources() {
        Map<String, AdSourceIDConfig> configs = ConfigManager2.getInstance().getConfigs();
        for (String sourceId : configs.keySet()) {
            AdSourceIDConfig adSourceIDConfig = configs.get(sourceId);
            if (!loadedSourceIds.contains(sourceId) && adSourceIDConfig != null) {
                List<String> params = new ArrayList<>();
                if (!TextUtils.isEmpty(adSourceIDConfig.appId)) {
                    params.add(adSourceIDConfig.appId);
                }
                if (!TextUtils.isEmpty(adSourceIDConfig.appKey)) {
                    params.add(adSourceIDConfig.appKey);
                }
                if (!TextUtils.isEmpty(adSourceIDConfig.appSecret)) {
                    params.add(adSourceIDConfig.appSecret);
                }
                String[] strings = params.toArray(new String[0]);

                if (SdkFacade.isDebugMode()) {
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + sourceId + " " + adSourceIDConfig.toString());
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + sourceId + " " + Arrays.toString(strings));
                }

                // An id with a registered class is instantiated directly; otherwise the factory
                // path is used. Both pass the config's platform field rather than the map key.
                if (adSourceClasses.containsKey(sourceId)) {
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    activateSource(adSourceIDConfig.platform, strings);
                } else {
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    registerSource(adSourceIDConfig.platform, strings);
                }
            } else {
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + sourceId + StringDecoder.decode(""));
            }
        }
    }

    /**
     * Uses initialize rather than startSdk, so no callback is involved, and skips sources already
     * loaded or still initializing.
     */
    public void initAll() {
        if (initialized) {
            return;
        }
        for (String sourceId : defaultSourceIds) {
            AdRequest source = getSource(sourceId);
            if (source != null && !source.isLoaded()) {
                synchronized (sourceId) {
                    //双重检查，因为上面获取锁之前，有可能已经初始化
                    if (!source.isLoaded() && !source.isInitializing()) {
                        source.initialize(SdkFacade.getAppContext(), SdkFacade.getConfig());
                    }
                }
            }
        }
        // Set even when no source was started.
        initialized = true;
    }

    public AdRequest getSource(String sourceId) {
        return adSources.get(sourceId);
    }

    /**
     * Asks AdSourceFactory for a new object on every call and never reads the cache; a null result
     * is replaced by a FallbackAdSource for the same id.
     */
    public AdRequest getOrCreateSource(String sourceId) {
        AdRequest source = AdSourceFactory.create(sourceId);
        if (source != null) {
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + sourceId);
        } else {
            LogUtil.error(StringDecoder.decode(""), StringDecoder.decode("") + sourceId
                    + StringDecoder.decode("") + sourceId
                    + StringDecoder.decode("") + sourceId
                    + StringDecoder.decode(""));
            source = new FallbackAdSource(sourceId);
        }
        return source;
    }

    /**
     * A null info or empty platformId is ignored; a repeated platformId replaces the earlier
     * entry.
     */
    public static void registerPlatform(AdPlatformInfo info) {
        if (info == null || TextUtils.isEmpty(info.platformId)) {
            return;
        }
        platformInfos.put(info.platformId, info);
    }

    @Nullable
    public static AdPlatformInfo getPlatform(String platformId) {
        return platformInfos.get(platformId);
    }

    /**
     * Starts one cached source; unlike initAll it does not test isInitializing and does not touch
     * the initialized flag.
     */
    public void initSource(String sourceId) {
        AdRequest source = getSource(sourceId);
        if (source != null && !source.isLoaded()) {
            synchronized (sourceId) {
                //双重检查，因为上面获取锁之前，有可能已经初始化
                if (!source.isLoaded()) {
                    source.initialize(SdkFacade.getAppContext(), SdkFacade.getConfig());
                }
            }
        }
    }

    //检查环境是否准备好
    private boolean isEnvironmentReady() {
        // No SDK config means the constructor starts nothing.
        if (SdkFacade.getConfig() == null) {
            return false;
        }
        if (AdConfigManager2.getInstance().isEnabled()) {
            return false;
        }
        return true;
    }

    //检查已注册的版本是否符合要求
    private boolean checkVersion(String sourceId) {
        // Version is compared only in debug mode; a registered version code below the required one
        // throws a RuntimeException that stops registration. Otherwise this returns true, and
        // non-debug builds skip the comparison.
        if (SdkFacade.isDebugMode()) {
            SdkVersionRegistry.VersionInfo versionInfo = SdkVersionRegistry.getRegisteredVersion(sourceId);
            SdkVersionRegistry.VersionInfo requiredVersion = SdkVersionRegistry.getRequiredVersion(sourceId);
            if (versionInfo != null && versionInfo.getVersionCode() < requiredVersion.getVersionCode()) {
                throw new RuntimeException(StringDecoder.decode("") + sourceId
                        + StringDecoder.decode("") + requiredVersion.getVersionName());
            }
        }
        return true;
    }

    //获取已成功加载的广告源ID列表
    public Set<String> getSourceIds() {
        // A read-only view, so it also shows ids added after the call.
        return Collections.unmodifiableSet(loadedSourceIds);
    }

}
