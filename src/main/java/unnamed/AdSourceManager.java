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
    private static AdSourceManager instance;
    private static final Map<String, Class<? extends AdRequest>> adSourceClasses = new HashMap<>();
    private AdSlotConfig configProvider;

    private static final Map<String, AdPlatformInfo> platformInfos = new HashMap<>();

    private final String[] defaultSourceIds = new String[]{
            DesUtils.getBaseData("")
    };
    //渠道实例缓存
    private Map<String, AdRequest> adSources;
    private Set<String> loadedSourceIds;
    private boolean initialized = false;

    private AdSourceManager(AdSlotConfig configProvider) {
        this.configProvider = configProvider;
        loadedSourceIds = new HashSet<>();
        initAdSources();
    }

    public static AdSourceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(DesUtils.getBaseData(""));
        }
        return instance;
    }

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

    private void initAdSources() {
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }

        //注册渠道id
        registerSource(DesUtils.getBaseData(""), configProvider.getFlagF());
        registerSource(DesUtils.getBaseData(""), configProvider.getReportUrl());
        registerSource(DesUtils.getBaseData(""), configProvider.isFlagD());
        registerSource(DesUtils.getBaseData(""), configProvider.isFlagH(), configProvider.isLogConfigs());
        registerSource(DesUtils.getBaseData(""), configProvider.getPageClassValue());
        registerSource(DesUtils.getBaseData(""), configProvider.getFlagH(), configProvider.getTimeoutSeconds());
        registerSource(DesUtils.getBaseData(""), configProvider.getInstallUrl());
        registerSource(DesUtils.getBaseData(""), configProvider.getFlagI());
        registerSource(DesUtils.getBaseData(""), configProvider.getExtraJson());
        registerSource(DesUtils.getBaseData(""), configProvider.getAdvertiserName(), configProvider.getRewardName());
        registerSource(DesUtils.getBaseData(""), configProvider.getTokenA());
        registerSource(DesUtils.getBaseData(""), configProvider.getLoginType());
        registerSource(DesUtils.getBaseData(""), DesUtils.getBaseData(""));
        registerSource(DesUtils.getBaseData(""), configProvider.isDeprecatedFlag());
        registerSource(DesUtils.getBaseData(""), configProvider.getAppVersion());
        registerSource(DesUtils.getBaseData(""), configProvider.getFlagMValue(), configProvider.getAdInfo());
        registerSource(DesUtils.getBaseData(""), configProvider.getPriority());
        registerSource(DesUtils.getBaseData(""), configProvider.getBidPrice());

        if (isEnvironmentReady()) {
            initAll();
        }
    }

    private void notifyCallback(AdCallback callback, boolean success, String message) {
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
        if (!anyEmpty(configs)) {
            boolean isValid = loadAndCheckSource(sourceId);
            if (isValid && checkVersion(sourceId)) {
                loadedSourceIds.add(sourceId.toUpperCase());
            }
            return isValid;
        }
        return false;
    }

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

        if (sourceClass == null) {
            throw new IllegalArgumentException(DesUtils.getBaseData(""));
        }
        if (!anyEmpty(configs)) {
            AdRequest adRequest = null;
            try {
                adRequest = sourceClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.warn(null, sourceClass.getSimpleName() + DesUtils.getBaseData(""));
            }
            if (adRequest != null) {
                adSources.put(adRequest.getSourceId(), adRequest);
                loadedSourceIds.add(sourceId.toUpperCase());
                LogUtil.info(null, DesUtils.getBaseData("") + adRequest.getClass().getSimpleName());
            }
        } else {
            LogUtil.warn(null, DesUtils.getBaseData("") + sourceClass.getSimpleName() + DesUtils.getBaseData(""));
        }
    }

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
        AdRequest source = getOrCreateSource(sourceId);
        adSources.put(sourceId, source);
        return !(source instanceof FallbackAdSource);
    }

    public List<AdRequest> getAdSources() {
        return new ArrayList<>(adSources.values());
    }

    /**
     * 统一设置给每个广告渠道
     */
    public void applyToAllSources(boolean flag) {
        if (adSources == null) {
            LogUtil.warn(null, DesUtils.getBaseData(""));
            return;
        }
        for (AdRequest adSource : adSources.values()) {
            adSource.applyFlag(flag);
        }
    }

    public void loadSource(String sourceId, AdCallback callback) {
        final AdRequest source = getSource(sourceId);
        if (source == null) {
            notifyCallback(callback, false, DesUtils.getBaseData(""));
            return;
        }
        if (!source.isLoaded()) {
            synchronized (sourceId) {
                //双重检查，因为上面获取锁之前，有可能已经初始化
                if (!source.isLoaded()) {
                    source.load(SdkFacade.getAppContext(), SdkFacade.getConfig(), new AdRequest.AdInitCallback() {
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

    public static void dispatchCallback(AdSourceManager adSourceManager, AdCallback callback, boolean success, String message) {
        adSourceManager.notifyCallback(callback, success, message);
    }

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
                    LogUtil.debug(DesUtils.getBaseData(""), DesUtils.getBaseData("") + sourceId + " " + adSourceIDConfig.toString());
                    LogUtil.debug(DesUtils.getBaseData(""), DesUtils.getBaseData("") + sourceId + " " + Arrays.toString(strings));
                }

                if (adSourceClasses.containsKey(sourceId)) {
                    LogUtil.debug(DesUtils.getBaseData(""), DesUtils.getBaseData(""));
                    activateSource(adSourceIDConfig.platform, strings);
                } else {
                    LogUtil.debug(DesUtils.getBaseData(""), DesUtils.getBaseData(""));
                    registerSource(adSourceIDConfig.platform, strings);
                }
            } else {
                LogUtil.debug(DesUtils.getBaseData(""), DesUtils.getBaseData("") + sourceId + DesUtils.getBaseData(""));
            }
        }
    }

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
                        source.init(SdkFacade.getAppContext(), SdkFacade.getConfig());
                    }
                }
            }
        }
        initialized = true;
    }

    public AdRequest getSource(String sourceId) {
        return adSources.get(sourceId);
    }

    public AdRequest getOrCreateSource(String sourceId) {
        AdRequest source = AdSourceFactory.create(sourceId);
        if (source != null) {
            LogUtil.info(DesUtils.getBaseData(""), DesUtils.getBaseData("") + sourceId);
        } else {
            LogUtil.error(DesUtils.getBaseData(""), DesUtils.getBaseData("") + sourceId
                    + DesUtils.getBaseData("") + sourceId
                    + DesUtils.getBaseData("") + sourceId
                    + DesUtils.getBaseData(""));
            source = new FallbackAdSource(sourceId);
        }
        return source;
    }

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

    public void initSource(String sourceId) {
        AdRequest source = getSource(sourceId);
        if (source != null && !source.isLoaded()) {
            synchronized (sourceId) {
                //双重检查，因为上面获取锁之前，有可能已经初始化
                if (!source.isLoaded()) {
                    source.init(SdkFacade.getAppContext(), SdkFacade.getConfig());
                }
            }
        }
    }

    //检查环境是否准备好
    private boolean isEnvironmentReady() {
        if (SdkFacade.getConfig() == null) {
            return false;
        }
        if (ConfigManager.getInstance().isEnabled()) {
            return false;
        }
        return true;
    }

    //检查已注册的版本是否符合要求
    private boolean checkVersion(String sourceId) {
        if (SdkFacade.isDebugMode()) {
            SdkVersionRegistry.VersionInfo versionInfo = SdkVersionRegistry.getRegisteredVersion(sourceId);
            SdkVersionRegistry.VersionInfo requiredVersion = SdkVersionRegistry.getRequiredVersion(sourceId);
            if (versionInfo != null && versionInfo.getVersionCode() < requiredVersion.getVersionCode()) {
                throw new RuntimeException(DesUtils.getBaseData("") + sourceId
                        + DesUtils.getBaseData("") + requiredVersion.getVersionName());
            }
        }
        return true;
    }

    //获取已成功加载的广告源ID列表
    public Set<String> getSourceIds() {
        return Collections.unmodifiableSet(loadedSourceIds);
    }

}
