package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载管理器。
 * <p>
 * 根据广告位配置创建 {@link AdNode}，负责其展示、结果分发和释放。
 */
public class AdLoadManager2 {
    private static final SyncLock lock = new SyncLock();
    private static final int FLAG_BIT_512 = 0X200;
    private static final int FLAG_BIT_256 = 0X100;
    private static final int FLAG_4 = 0X4;
    private static final int FLAG_1024 = 0X400;
    private static final int FLAG_2 = 0X2;
    private static final int FLAG_32 = 0X20;
    private static final int FLAG_128 = 0X80;
    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");
    public static long timeoutMillis = 5000;
    private final String cpPosId;
    private final String positionId;
    private final AdCache adCache;
    private final AtomicBoolean destroyed;
    private final AtomicBoolean destroyed2 = new AtomicBoolean();
    private final Map<String, AdCacheEntry> adSessions = new ConcurrentHashMap();
    private int flags = 0;
    private AdListener adListener2;
    private AdNode adListener;
    private Context context;
    private AdDisplayer adDisplayer;
    private String logTag;
    private AdEventReporter eventReporter;
    private String adPositionTypeName;
    private int loadCount;
    private AdCallback2 config;
    private AdRequest2 adDataSource;
    private AdRequestItem adResult;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    private long lastRequestTime;
    private long lastCheckTime;
    private long expireTime;
    private boolean destroyed3;
    private boolean loaded;
    private boolean loading;
    private AdLoader adLoader;

    public static void requestAd(AdLoadManager2 adLoadManager2, String string, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        adLoadManager2.loadAd(string, config);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 清空标志位。
     */
    private void resetFlags() {
        long startTime = System.currentTimeMillis();
        flags = 0;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 根据广告位配置发起加载请求。
     * <p>
     * 若配置既无广告配置也不是竞价策略，则不做任何处理；
     * 否则释放当前的 {@link AdNode}，并按配置构造新的节点。
     *
     * @param adPositionType 广告位标识
     * @param positionConfig 广告位配置
     */
    private void loadAd(String adPositionType, PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        boolean hasDiscoveryConfig = positionConfig.getAdConfig() != null;
        if (hasDiscoveryConfig || positionConfig.isBidStrategy()) {
            if (adListener != null) {
                if (AppConfig2.isDebugMode()) {
                    AdLoader adLoader = getCurrentLoader();
                    if (adLoader != null && !adLoader.isLoading() && !loading) {
                        Logger.error(logTag, StringDecoder.decode(""));
                        Logger.error(logTag, StringDecoder.decode(""));
                        ToastUtils.showShort(StringDecoder.decode(""));
                    }
                }

                loading = false;
                adListener.release();
            }

            long l = SystemClock.uptimeMillis() - lastRequestTime;
            boolean useBidding = isBit2Set() || isRequested() || isAvailable() || isClosed() || isSuspended();
            AdEventFactory.AdEventData data = new AdEventFactory.AdEventData();
            data.positionKey = adPositionType;
            data.sourceTag = cpPosId;
            data.useBidding = useBidding;
            data.context = context;
            data.adRequest = this;
            data.positionConfig = positionConfig;
            data.listener = adDataSource;
            data.timeoutMillis = l;
            adListener = AdEventFactory.loadAll(data);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static String getTag2(AdLoadManager2 adLoadManager2) {
        long startTime = System.currentTimeMillis();
        String logTag = adLoadManager2.logTag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
        return logTag;
    }

    /**
     * 克隆一个新的 {@link AdLoadManager2} 实例。
     * <p>
     * 新实例使用当前的 Context（为空时取应用 Context）、数据源以及配置的副本。
     *
     * @return 新的 AdLoadManager2 实例
     */
    public static AdLoadManager2 cloneController(AdLoadManager2 adLoadManager2) {
        long startTime = System.currentTimeMillis();
        Context context = adLoadManager2.context;
        Context appContext = context == null ? AppConfig2.getAppContext() : context;
        AdCallback2 callback = adLoadManager2.config;
        AdCallback2 copy = callback == null ? null : callback.copy();
        AdLoadManager2 adLoadManager = new AdLoadManager2(appContext, adLoadManager2.adDataSource, copy);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println(endTime - startTime + "");
        }
        return adLoadManager;
    }

    private void dispatchLoad(PositionConfigBean config, AdLoader loader, String dimension) {
        long startTime = System.currentTimeMillis();
        AdLoadRequest options = new AdLoadRequest();
        options.setOptions(this);
        options.setName(positionId);
        options.setListener(adListener2);
        options.setContext(context);
        options.setCallback(this.config);
        options.setTitle(config.getStgId());
        options.setVersion(config.getAdPositionType());
        options.setMimeType(dimension);
        int pageSize = 1;
        options.setPageSize(loader.getSize() == 0 ? 0 : pageSize);


        AdLoadManager2 owner = loader.getOwner();
        if (owner != null) {
            owner.loaded = true;
            if (owner.isRequested() || owner.isClosed()) {
                if (owner.isClosed()) {
                    loader.getReport().setModuleId(config.getModuleId());
                    loader.getReport().setModuleName(config.getModuleName());
                    loader.getReport().setAdPosName(config.getAdPosName());
                    loader.getReport().setAdPositionType(config.getAdPositionType());
                    loader.getReport().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else if (config.isLocalCacheConfig()) {
                loader.getReport().setFailReason(StringDecoder.decode(""));
            } else {
                loader.getReport().setFailReason(StringDecoder.decode(""));
            }
        }
        adListener = AdNodeFactory.createAndLoad(options, loader);

        loaded = true;
        appendLog(StringDecoder.decode("") + loader.getConfig().getName());
        appendLog(StringDecoder.decode("") + loader.getSize());
        appendLog(StringDecoder.decode("") + loader.getId());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getTotal());
        adCache.applyConfigFallback(config);
        adListener.destroyAd();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216427L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static int setLoadCount(AdLoadManager2 adLoadManager2, int newCount) {
        long startTime = System.currentTimeMillis();
        adLoadManager2.loadCount = newCount;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
        return newCount;
    }

    /**
     * 从管理器中注销自身。
     */
    private void unregister() {
        long startTime = System.currentTimeMillis();
        destroyed.compareAndSet(true, false);
        if (!destroyed3) {
            AdConfigRegistry registry = AdConfigRegistry.getInstance();
            registry.unregister(this);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216427L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 根据已获取的广告结果分发成功或失败回调；没有结果时通知监听器加载失败。
     */
    private void notifyResult() {
        long startTime = System.currentTimeMillis();
        Logger.debug(logTag, StringDecoder.decode(""));
        if (adResult == null || adResult.getResult() == null) {
            if (adListener2 != null) {
                adListener2.onAdFailed(StringDecoder.decode(""));
            }
        } else {
            String key = AdCacheManager.getDeviceId();
            AdCacheEntry entry = getPositionState(key);
            entry.setExpireTime(SystemClock.uptimeMillis());
            if (adResult.getResult().isSuccess()) {
                AdResultTask task = new AdResultTask(this, key);
                task.onPositionConfig(adResult.getResult());
            } else {
                AdResultTask task = new AdResultTask(this, key);
                task.log(-1, adResult.getResult().errorMsg);
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static String getPositionName(AdLoadManager2 adLoadManager2) {
        long startTime = System.currentTimeMillis();
        String positionId = adLoadManager2.cpPosId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
        return positionId;
    }

    private void dispatchCachedLoad(PositionConfigBean config, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdLoadRequest options = new AdLoadRequest();
        options.setOptions(this);
        options.setName(positionId);
        options.setListener(adListener2);
        options.setContext(context);
        options.setCallback(this.config);
        options.setTitle(config.getStgId());
        options.setVersion(config.getAdPositionType());
        options.setPageSize(loader.getSize() == 0 ? 0 : 1);
        options.setMimeType(loader.getMimeType());

        adListener = AdNodeFactory.createAndLoad(options, loader);

        appendLog(StringDecoder.decode("") + loader.getConfig().getName());
        appendLog(StringDecoder.decode("") + loader.getSize());
        appendLog(StringDecoder.decode("") + loader.getId());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getTotal());
        adCache.applyPositionConfig(config);
        adListener.destroyAd();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216426L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void setAdCallback(AdLoadManager2 adLoadManager2, AdError2 errorMessage) {
        long startTime = System.currentTimeMillis();
        adLoadManager2.postCallback(errorMessage);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void recordReport(String key) {
        long startTime = System.currentTimeMillis();
        lock.remove(key);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
    }

    private void showAd(Activity activity, int resId) {
        long startTime = System.currentTimeMillis();
        if (!isShowBlocked() && adListener != null) {
            adCache.logStageTime(this, positionId, adListener.getRequestId());
            AdCacheManager.postPair(positionId, adListener.getRequestId());
            adListener.showAd(activity, resId);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static boolean setDestroyed(AdLoadManager2 adLoadManager2, boolean newValue) {
        long startTime = System.currentTimeMillis();
        adLoadManager2.destroyed3 = newValue;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
        return newValue;
    }

    public static AdListener getAdListener(AdLoadManager2 adLoadManager2) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adLoadManager2.adListener2;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
        return listener;
    }

    private void releaseAdLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216428L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        loader.release();
        loader.destroy();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static void recordReportWithCode(String key, int newValue) {
        long startTime = System.currentTimeMillis();
        lock.putInt(key, newValue);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public static AdCallback2 getEnvironment(AdLoadManager2 adLoadManager2) {
        long startTime = System.currentTimeMillis();
        AdCallback2 callback = adLoadManager2.config;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
        return callback;
    }

    /**
     * 异步上报错误。
     *
     * @param errorMessage 上报消息
     */
    private void postCallback(AdError2 errorMessage) {
        long startTime = System.currentTimeMillis();
        ThreadUtil.post(() -> reportFailure(errorMessage));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println(endTime - startTime + "");
        }
    }
}
