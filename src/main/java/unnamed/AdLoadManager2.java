package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载管理器
 */
public class AdLoadManager2 {

    private final String positionId;

    /**
     * 上下文对象
     */
    private Context context;

    private AdRequest2 adDataSource;

    private final Handler handler;

    private List<AdCallback> adItems = new CopyOnWriteArrayList<>();

    private final AtomicBoolean destroyed2 = new AtomicBoolean();

    /**
     * 状态标志位
     */
    private int flags = 0;

    private AdContainer config;

    private AdRequestItem adResult;

    /**
     * 广告位状态映射表
     */
    private final Map<String, AdCacheEntry> adSessions = new ConcurrentHashMap<>();

    public AdLoadManager2(Context context, @NonNull AdRequest2 dataSource) {
        this(context, dataSource, null, null);
    }

    private void dispatchFailure(String msg) {
        long startTime = System.currentTimeMillis();
        AdNode head = adListener;
        boolean isOptimizedResult = head instanceof PriorityChainNode;
        final boolean[] hasPriorityLoader = {false};
        final boolean[] hasNormalLoader = {false};

        while (head != null) {
            if (head.getPriority() < 2) {
                hasNormalLoader[0] = true;
            } else {
                hasPriorityLoader[0] = true;
            }

            // 跳出条件
            if (hasNormalLoader[0] && hasPriorityLoader[0]) break;
            head = head.next();
        }

        String adInfo;
        if (hasPriorityLoader[0]) {
            adInfo = isOptimizedResult ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            adInfo = isOptimizedResult ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        //广告位数据更新
        AdCacheEntry adInfo2 = getPositionState(msg);
        adInfo2.setName(adInfo);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
    }

    private void dispatchHighEcpmConfig() {
        long startTime = System.currentTimeMillis();
        if (highEcpmConfig != null) {
            String positionKey = PositionIds.getHighEcpmPositionId();
            getPositionState(positionKey).setRequestTime(lastRequestTime);
            if (highEcpmConfig.isSuccess()) {
                new AdLogListener(this, positionKey).onPositionConfig(highEcpmConfig);
            } else {
                new AdLogListener(this, positionKey).onPositionConfigError(-1, highEcpmConfig.errorMsg);
            }
        } else {
            AdListener listener = adListener2;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        long startTime = System.currentTimeMillis();
        handler.removeCallbacksAndMessages(null);
        destroyed.compareAndSet(true, false);
        this.destroyed3 = true;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 清除状态标志
     * @param flag 需要清除的标志位
     */
    private void clearStateFlags(final int flag) {
        long startTime = System.currentTimeMillis();
        flags = flags & (~flag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
    }

    public static SyncLock getHelper() {
        long startTime = System.currentTimeMillis();
        SyncLock helper = lock;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return helper;
    }

    public static AdCache getDispatcher(AdLoadManager2 adLoadManager) {
        long startTime = System.currentTimeMillis();
        AdCache cache = adLoadManager.adCache;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return cache;
    }

    /**
     * 释放资源
     * @param adLoadManager 广告管理器实例
     */
    public static void releaseResourcesOf(AdLoadManager2 adLoadManager) {
        long startTime = System.currentTimeMillis();
        adLoadManager.releaseResources();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdNode getChain(AdLoadManager2 adLoadManager) {
        long startTime = System.currentTimeMillis();
        AdNode chain = adLoadManager.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return chain;
    }

    public static void setSourceEnabled(String adChainSourceEnum, boolean enabled) {
        long startTime = System.currentTimeMillis();
        lock.putBoolean(adChainSourceEnum, enabled);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
    }

    public static void setSourceValue(String key, String value) {
        long startTime = System.currentTimeMillis();
        lock.putString(key, value);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取上下文
     * @param adLoadManager 广告管理器实例
     * @return 上下文实例
     */
    public static Context getContext(AdLoadManager2 adLoadManager) {
        long startTime = System.currentTimeMillis();
        Context context = adLoadManager.context;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return context;
    }

    /**
     * 获取处理器
     * @param adLoadManager 广告管理器实例
     * @return 处理器实例
     */
    public static Handler getHandler(AdLoadManager2 adLoadManager) {
        long startTime = System.currentTimeMillis();
        Handler handler = adLoadManager.handler;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return handler;
    }

    public static void showAd(AdLoadManager2 adLoadManager, Activity activity, int adContainerId, PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        adLoadManager.loadWithConfig(activity, adContainerId, positionConfig);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdLoader createLoader(AdLoadManager2 adLoadManager, PositionConfigBean positionConfig, boolean isFirstLoad) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = adLoadManager.fetchLoader(positionConfig, isFirstLoad);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    public static String setTag(AdLoadManager2 adLoadManager, String tag) {
        long startTime = System.currentTimeMillis();
        adLoadManager.adPositionTypeName = tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static void handleLoaded(AdLoadManager2 adLoadManager, PositionConfigBean positionConfig, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        adLoadManager.dispatchCachedLoad(positionConfig, loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
    }

    public static String setMessage(AdLoadManager2 adLoadManager, String id) {
        long startTime = System.currentTimeMillis();
        adLoadManager.cacheKey = id;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * 获取当前广告加载器
     * @param adLoadManager 广告管理器实例
     * @return 当前广告加载器实例
     */
    public static AdLoader getCurrentLoader(AdLoadManager2 adLoadManager) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = adLoadManager.adLoader;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    public static void completeLoad(AdLoadManager2 adLoadManager) {
        long startTime = System.currentTimeMillis();
        adLoadManager.unregister();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取回调
     * @param adLoadManager 广告管理器实例
     */
    public static AdCallback3 getCallback(AdLoadManager2 adLoadManager) {
        long startTime = System.currentTimeMillis();
        AdCallback3 callback = adLoadManager.fallbackLoaderFactory;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public String activeSource;

    private final static SyncLock lock = new SyncLock();

    private AdEventReporter eventReporter;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;

    private final static int DEFAULT_BATCH_SIZE = 16;

    private AdDisplayer adDisplayer;

    private static final int BUFFER_SIZE = 2048;

    /**
     * 默认超时时间
     */
    public static long timeoutMillis = 5000L;

    private boolean destroyed3;

    /**
     * 广告加载器
     */
    private AdLoader adLoader;

    private boolean loading;

    private int loadCount;

    private long createTime;

    private long expireTime;

    private AdListener adListener2;

    private boolean loaded;

    private long lastRequestTime;

    private long lastCheckTime;

    private final String cpPosId;

    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");

    private AdLoader currentLoader = null;

    private String requestKey;

    private String sessionTag;

    private boolean started = false;

    private static final int FLAG_1 = 1;

    public volatile boolean hasFailed;

    private static final int FLAG_1024 = 1024;

    private static final int FLAG_2 = 2;

    private static final int FLAG_4 = 4;

    private static final int FLAG_8 = 8;

    private static final int FLAG_32 = 32;

    private static final int FLAG_128 = 128;

    private static final int FLAG_CACHED = 64;

    private static final int FLAG_BIT_256 = 256;

    private static final int FLAG_BIT_512 = 512;

    private StringBuilder logBuilder;

    private final AtomicBoolean destroyed;

    private final AdCache adCache;

    private AdNode adListener;

    private AdCallback3 fallbackLoaderFactory;

    private String adPositionTypeName;

    private String cacheKey;

    private AdLoader pickBetterLoader(AdLoader currentLoader, AdLoader newLoader) {
        long startTime = System.currentTimeMillis();
        if (newLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216426L) {
                System.out.println(elapsed + "");
            }
            return currentLoader;
        }
        if (currentLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216426L) {
                System.out.println(elapsed + "");
            }
            return newLoader;
        }
        if (currentLoader.getEcpm() >= newLoader.getEcpm()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216426L) {
                System.out.println(elapsed + "");
            }
            return currentLoader;
        }else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216426L) {
                System.out.println(elapsed + "");
            }
            return newLoader;
        }
    }

    private AdLoader getFirstLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = getLoaders()[0];
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }
}
