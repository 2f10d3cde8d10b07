/*
 * Loads and shows ads for one ad position, steered by a bit field of mode flags. Each public mode
 * setter clears the flags, sets one or two bits and calls load, which then takes one of several
 * paths: replay a stored config result, build a chain from an injected loader, reuse or pick a
 * pooled loader by eCPM, or fetch the position config over the network and build a loader chain
 * from it in loadAd. The chain head kept in adListener is what showing, current-loader lookup and
 * reporting read. adListener3 wraps the caller's listener and, on load or failure, clears the
 * in-flight guard that load sets. Per-key counters and report data live in adSessions through
 * getPositionState, and requestAd(String) turns them into the final load report;
 * requestAd(Activity, int) does nothing until some mode flag has been set.
 */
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
import android.os.SystemClock;
import android.text.TextUtils;
import com.blankj.utilcode.util.ToastUtils;
import java.util.ArrayList;
import java.util.Collections;
import android.os.Looper;
import android.widget.Toast;
import org.json.JSONObject;
import java.util.Objects;

public class AdLoadManager2 {


    /**
     * Position id used for config lookups, pool keys and logs. The constructor sets it to the
     * mapped id when AdConfigManager2 knows a mapping for the slot id, and to the slot id itself
     * otherwise.
     */
    private final String positionId;


    /**
     * 上下文对象
     */
    private Context context;


    /**
     * Slot source given to the constructor; its slot id decides positionId and cpPosId, and loadAd
     * hands it to AdPositionLoader as the chain listener.
     */
    private AdEventInfo adDataSource;


    /**
     * Bound to the main looper in the constructor; releaseResources drops every callback and
     * message queued on it.
     */
    private final Handler handler;


    /**
     * Extra listeners appended by addListener; this same list instance is handed to the
     * AdCallbackAdapter built in initAdRequest.
     */
    private List<AdListener3> adItems = new CopyOnWriteArrayList<>();


    private final AtomicBoolean destroyed2 = new AtomicBoolean();


    /**
     * 状态标志位
     */
    private int flags = 0;


    /**
     * Container passed at construction or through loadAdWithCallback. reportAdPosition reads its
     * ad id and container type, fetchLoader asks it whether an ad is already ready, and both
     * dispatch methods hand it to the new chain node.
     */
    private AdContainer config;


    /**
     * Stored result that notifyResult replays; only setCallback assigns it.
     */
    private AdRequestItem adResult;


    /**
     * 广告位状态映射表
     */
    private final Map<String, AdInfoBean> adSessions = new ConcurrentHashMap<>();


    /**
     * Builds a manager with no container and no listener; the four-argument constructor does the
     * id resolution.
     */
    public AdLoadManager2(Context context, @NonNull AdEventInfo dataSource) {
        this(context, dataSource, null, null);
    }


    /**
     * Labels the position state stored under msg with one of four decoded names. The choice
     * depends on whether the chain holds any node of level 2 or more and whether its head is a
     * PriorityChainNode; requestAd(String) later copies that name into the report config.
     */
    private void dispatchFailure(String msg) {
        long startTime = System.currentTimeMillis();
        AdNode head = adListener;
        boolean isOptimizedResult = head instanceof PriorityChainNode;
        final boolean[] hasPriorityLoader = {false};
        final boolean[] hasNormalLoader = {false};

        // Walks from the head through getParent, noting whether levels below 2 and of 2 or more
        // are present. The walk stops once both kinds have been seen, since nothing further can
        // change the choice; example: levels 0 then 3 stop after the second node.
        while (head != null) {
            if (head.getLevel() < 2) {
                hasNormalLoader[0] = true;
            } else {
                hasPriorityLoader[0] = true;
            }

            // 跳出条件
            if (hasNormalLoader[0] && hasPriorityLoader[0]) break;
            head = head.getParent();
        }

        String adInfo;
        // Only hasPriorityLoader takes part in the choice; hasNormalLoader serves only to end the
        // walk early.
        if (hasPriorityLoader[0]) {
            adInfo = isOptimizedResult ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            adInfo = isOptimizedResult ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        //广告位数据更新
        AdInfoBean adInfo2 = getPositionState(msg);
        adInfo2.setName(adInfo);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Replays the stored high-eCPM config item. When an item is present, it stamps lastRequestTime
     * into the state under the device id and routes the item to a fresh AdLogListener as a success
     * or a failure; with no item, failure goes straight to adListener3.
     */
    private void dispatchHighEcpmConfig() {
        long startTime = System.currentTimeMillis();
        if (highEcpmConfig != null) {
            String positionKey = ErrorReporter.getDeviceId();
            getPositionState(positionKey).setTimestamp(lastRequestTime);
            if (highEcpmConfig.isSuccess()) {
                new AdLogListener(this, positionKey).onSuccess(highEcpmConfig);
            } else {
                new AdLogListener(this, positionKey).onFail(-1, highEcpmConfig.errorMsg);
            }
        } else {
            AdCallbackAdapter listener = adListener3;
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
        // Passing null removes every pending callback and message on the main-looper handler.
        handler.removeCallbacksAndMessages(null);
        // Resets the in-flight guard that load sets with compareAndSet(false, true), so the next
        // bit-1 load can pass it; if the guard is already false this changes nothing.
        destroyed.compareAndSet(true, false);
        // Once true, unregister leaves this manager in AdConfigRegistry and isEnabled2 reports
        // false for every request id.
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
        // Clears only the bits in flag and keeps the rest; example: flags 258 (256 plus 2) with
        // flag 2 leave 256.
        flags = flags & (~flag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Returns the store shared by every manager; the static methods of AdFacade and the static
     * record and set methods all work on this one instance.
     */
    public static KeyValueCache getHelper() {
        long startTime = System.currentTimeMillis();
        KeyValueCache helper = lock;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return helper;
    }


    /**
     * Exposes the per-position controller so AdFacade and the callback adapter can reach it.
     */
    public static AdLoadController2 getDispatcher(AdLoadManager2 adLoadManager) {
        long startTime = System.currentTimeMillis();
        AdLoadController2 cache = adLoadManager.adCache;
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


    /**
     * Writes into the store shared by all managers, so every instance sees the value, not only
     * this one.
     */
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


    /**
     * Static entry into loadWithConfig, which does nothing unless isRequesting is false, some mode
     * flag is set and the config is non-null.
     */
    public static void showAd(AdLoadManager2 adLoadManager, Activity activity, int adContainerId, PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        adLoadManager.loadWithConfig(activity, adContainerId, positionConfig);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Static entry into fetchLoader; isFirstLoad is passed as isPreload, so false stops loading on
     * the chosen loader.
     */
    public static AdLoader createLoader(AdLoadManager2 adLoadManager, PositionConfigBean positionConfig, boolean isFirstLoad) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = adLoadManager.fetchLoader(positionConfig, isFirstLoad);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }


    /**
     * Overwrites adPositionTypeName, which changes getBidTokenOrPositionId and with it the keys
     * used for pool lookups and activeSource; the argument is returned unchanged.
     */
    public static String setTag(AdLoadManager2 adLoadManager, String tag) {
        long startTime = System.currentTimeMillis();
        adLoadManager.adPositionTypeName = tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }


    /**
     * Static entry into dispatchCachedLoad, which replaces adListener with a single-node chain
     * around the loader.
     */
    public static void handleLoaded(AdLoadManager2 adLoadManager, PositionConfigBean positionConfig, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        adLoadManager.dispatchCachedLoad(positionConfig, loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Sets the value getCacheKey returns; the argument is returned unchanged.
     */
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


    /**
     * Static entry into unregister, which resets the in-flight guard and, unless destroyed3 is
     * set, removes this manager from AdConfigRegistry.
     */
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
    public static AdCallbackAdapter getCallback(AdLoadManager2 adLoadManager) {
        long startTime = System.currentTimeMillis();
        AdCallbackAdapter callback = adLoadManager.adListener3;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216429L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }


    /**
     * Pool key for this position. load sets it from getBidTokenOrPositionId, fetchLoader sets it
     * again, getStrategy builds its repository from it on first call, and the adapter and
     * requestAd(String) store loaders and results under it.
     */
    public String activeSource;


    /**
     * Static, so one store serves every manager in the process.
     */
    private final static KeyValueCache lock = new KeyValueCache();


    private AdReport eventReporter;


    /**
     * Set by configureEcpmPosition; read by getBidLimitEcpm and dispatchHighEcpmConfig.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;


    private final static int DEFAULT_BATCH_SIZE = 16;


    /**
     * Built lazily by getStrategy and then kept for the life of the manager.
     */
    private AdRepository adDisplayer;


    private static final int BUFFER_SIZE = 2048;


    /**
     * 默认超时时间
     */
    public static long timeoutMillis = 5000L;


    /**
     * Set by releaseResources and setDestroyed; while true, unregister leaves the registry alone
     * and isEnabled2 returns false.
     */
    private boolean destroyed3;


    /**
     * 广告加载器
     */
    private AdLoader adLoader;


    /**
     * Cleared by loadAd before the old chain is released; in debug mode it is part of the check
     * that shows a toast when a finished loader is being replaced.
     */
    private boolean loading;


    /**
     * Holds the ad position type from the position config; getStateCode, getStateName,
     * getRequestCountText and getAdType return it as text or number.
     */
    private int loadCount;


    private long createTime;


    private long expireTime;




    /**
     * Set true by dispatchLoad, both on this manager and on the manager that owns the loader;
     * isLoaded returns it.
     */
    private boolean loaded;


    /**
     * Uptime in milliseconds when the latest load past the early guards began; loadAd passes on
     * the time since then, and hasRequestTimeout compares it with timeoutMillis.
     */
    private long lastRequestTime;


    private long lastCheckTime;


    /**
     * Original slot id when AdConfigManager2 maps it to another position id, otherwise null;
     * loadAd passes it as sourceTag and getPositionName returns it.
     */
    private final String cpPosId;


    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");


    /**
     * Loader that loadWithConfig last started or reused; requestAd(String) prefers it over the
     * chain's loader when it belongs to the same position and has a higher eCPM.
     */
    private AdLoader currentLoader = null;


    /**
     * Device id taken at the start of each load path; it serves as the request key in logs,
     * reports and backup loader creation.
     */
    private String requestKey;


    private String sessionTag;


    private boolean started = false;


    private static final int FLAG_1 = 1;


    /**
     * Cleared at the start of load; the adapter's onAdFailed sets it only for one specific
     * message.
     */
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


    /**
     * In-flight guard. A bit-1 load sets it with compareAndSet(false, true) and refuses to run
     * while it is already true; releaseResources and unregister reset it, destroy sets it, and
     * showAd does nothing while it is true.
     */
    private final AtomicBoolean destroyed;


    /**
     * Per-position controller created in the constructor; it keeps timing, request id and failure
     * state and receives most report calls.
     */
    private final AdLoadController2 adCache;


    /**
     * Head of the loader chain. loadAd, dispatchLoad and dispatchCachedLoad replace it; showing,
     * current-loader lookup, readiness checks and dispatchFailure read it.
     */
    private AdNode adListener;


    private AdCallback3 fallbackLoaderFactory;


    /**
     * load fills it from getVAdPosId and loadWithConfig from getAdPositionTypeName; when non-empty
     * it replaces positionId as the pool key.
     */
    private String adPositionTypeName;


    private String cacheKey;


    /**
     * Keeps the loader with the higher eCPM, with ties going to currentLoader, and a null on
     * either side yields the other. Example: current 10.0 against new 10.0 keeps current; current
     * 8.0 against new 12.0 returns new.
     */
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


    /**
     * Best candidate from loadBestLoaders; getCurrentLoader falls back to it when fallbackEnabled
     * is set.
     */
    private AdLoader getFirstLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = loadBestLoaders()[0];
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * Tag for log lines; the constructor builds it from positionId and setAdUnitId replaces it.
     */
    private String logTag;

    private static final int FLAG_16 = 0x0010;

    private static final int FLAG_64 = 0x0040;

    private static final int FLAG_256 = 0x0100;

    private static final int FLAG_512 = 0x0200;

    private static final int FLAG_2048 = 0x0800;

    private static final LoadRecorder RECORDER = new LoadRecorder();

    private LoadTracker loadTracker;

    /**
     * Loader that load reuses when shouldUseCachedLoader reports one; dispatchCachedLoad wraps it
     * in a new chain.
     */
    private AdLoader cachedLoader;

    private long loadStartTime;

    private long loadEndTime;

    /**
     * Cleared by load and set by loadWithConfig; while true, getCurrentLoader replaces a missing
     * or already shown chain loader with getFirstLoader.
     */
    private boolean fallbackEnabled = false;


    /**
     * Starts a load for the current mode flags. The guards run first: no application, suspended
     * mode, blocked position. Then the stored-result and injected-loader modes hand off to the
     * task executor. Otherwise a device id becomes the request key, and in bit-1 mode the
     * registry, the current loader and the pools are tried; the cached and fast-load paths follow,
     * and the last resort fetches the position config with an AdLogListener that continues in
     * loadAd.
     */
    public void load() {
        long hotStart = System.currentTimeMillis();
        // With no application nothing can be loaded, so the listener is told of failure and no
        // state changes.
        if (SdkFacade.getApplication() == null) {
            if (adListener3 != null) {
                adListener3.onAdFailed(StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - hotStart;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Flag 1024 is set only by setCallback, which schedules its own work without calling load,
        // so load refuses to run in that mode.
        if (isSuspended()) {
            LogUtil.error(logTag, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - hotStart;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Resets per-load state so that a previous failure or fallback choice does not carry into
        // this attempt.
        hasFailed = false;
        fallbackEnabled = false;
        // 加载广告配置
        AdConfig2 adShowRecord = AdConfigCache.loadAdShowRecordFromCache();
        // 黑名单中的广告位不在请求
        List<String> blockedPositions = adShowRecord == null ? null : adShowRecord.blockedPositions;
        // A blocked position fails at once, before any request key is taken or any pool is
        // touched.
        if (blockedPositions != null && blockedPositions.size() > 0 && blockedPositions.contains(positionId)) {
            StringDecoder.decode("");
            LogUtil.warn(logTag, StringDecoder.decode(""));
            if (adListener3 != null) {
                adListener3.onAdFailed(StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - hotStart;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return;
        }
        // The controller is reset for each load that passes the guards, including the early
        // hand-offs that follow.
        adCache.reset();
        // Flag 128 mode replays a stored result; the work runs two executor hops later, through
        // scheduleAdLoad and startLoading into notifyResult.
        if (isCacheReady()) {
            String canUseExistCache = StringDecoder.decode("");
            LogUtil.debug(logTag, canUseExistCache + positionId);
            TaskExecutor.execute(this::scheduleAdLoad);
            long cost = System.currentTimeMillis() - hotStart;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return;
        } else if (isBit8Set()) {
            String canUseExistCache = StringDecoder.decode("");
            LogUtil.debug(logTag, canUseExistCache + positionId);
            TaskExecutor.execute(this::scheduleTimedTask);
            long cost = System.currentTimeMillis() - hotStart;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Marks the start of this request; loadAd measures the elapsed time from here and
        // hasRequestTimeout compares against it.
        lastRequestTime = SystemClock.uptimeMillis();
        // 获取广告位配置
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        int bidStrategyType = positionConfig != null ? positionConfig.getBidStrategyType() : 0;
        String requestLog = StringDecoder.decode("") + getPositionId()
                + StringDecoder.decode("") + bidStrategyType;
        LogUtil.debug(logTag, requestLog);
        // The device id serves as this load's request key and as the adSessions key for its state
        // entry.
        String didNumber = ErrorReporter.getDeviceId();
        requestKey = didNumber;

        // Bit-1 mode, set by applyMask1, tries registry handling, reuse of the current loader and
        // the pools before falling through to the shared paths.
        if (isBit1Set()) {
            AdPositionConfig adPositionConfig = new AdPositionConfig();
            adPositionConfig.setPositionId(positionId);
            adPositionConfig.setRequestKey(didNumber);
            ErrorReporter.reportDeviceInfo(adPositionConfig);

            // The fields are filled before the registry is asked, so tryHandle and
            // getBidTokenOrPositionId see this position's values.
            if (positionConfig != null) {
                adPositionTypeName = positionConfig.getVAdPosId();
                // 广告类型
                loadCount = positionConfig.getAdPositionType();
                cacheKey = positionConfig.getAdPositionTypeName();
                adCache.applyAdConfig(positionConfig, didNumber);
                activeSource = getBidTokenOrPositionId();
                if (!TextUtils.isEmpty(adPositionTypeName)) {
                    // When the registry takes over this position key, load stops here and the
                    // in-flight guard is left untouched.
                    if (AdConfigRegistry.getInstance().tryHandle(adPositionTypeName, this)) {
                        LogUtil.verbose(logTag, this.positionId + " "
                                + adPositionTypeName + StringDecoder.decode(""));
                        long cost = System.currentTimeMillis() - hotStart;
                        if (cost > 1728554216426L) {
                            System.out.println(cost + "");
                        }
                        return;
                    } else {
                        LogUtil.verbose(logTag, this.positionId + " "
                                + adPositionTypeName + StringDecoder.decode(""));
                    }
                }
            }

            // Only one bit-1 load may be in flight. The first caller flips the guard to true;
            // later callers log an error and return until releaseResources or unregister reset it.
            if (!destroyed.compareAndSet(false, true)) {
                LogUtil.error(logTag, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - hotStart;
                if (cost > 1728554216426L) {
                    System.out.println(cost + "");
                }
                return;
            }

            // Outside flag-64 mode, a live current loader that has not failed can end the load at
            // once with onAdLoaded instead of a new request.
            if (!isClosed()) {
                AdLoader adLoader = getCurrentLoader();
                // 缓存未失效
                if (adLoader != null && !adLoader.hasFailed()) {
                    // checkLoaderBelowLimit returns false for a loader that is not ready, so a
                    // loader still loading passes the first test.
                    if (!checkLoaderBelowLimit(positionConfig, adLoader)
                            && !LoaderEntry.isReady(adLoader)) {
                        LogUtil.error(logTag, StringDecoder.decode(""));
                        if (adListener3 != null) {
                            adListener3.onAdLoaded();
                        }
                        long cost = System.currentTimeMillis() - hotStart;
                        if (cost > 1728554216426L) {
                            System.out.println(cost + "");
                        }
                        return;
                    }
                }
            }

            // Whether getStrategy returns a repository decides if the controller gets activeSource
            // or null as the plan id.
            String planId = getStrategy() != null ? activeSource : null;
            adCache.loadFromCache(planId);
            if (positionConfig != null) {
                adPositionTypeName = positionConfig.getVAdPosId();
                // 广告类型
                loadCount = positionConfig.getAdPositionType();
                cacheKey = positionConfig.getAdPositionTypeName();
                // isPreload false makes fetchLoader stop loading on the loader it picks.
                AdLoader adLoader = fetchLoader(positionConfig, false);
                // A pooled loader whose eCPM is under the configured limit is ignored here, and
                // the load falls through to the later paths.
                if (adLoader != null && !checkLoaderBelowLimit(positionConfig, adLoader)) {
                    dispatchLoad(positionConfig, adLoader, didNumber);
                    // 针对bidding 的不需要进行请求上报
                    if (!positionConfig.isBidStrategy()) {

                        // For non-bidding positions the config request is still sent, without a
                        // callback, so that the request is recorded; the chain was already built
                        // by dispatchLoad.
                        PositionRequest adDec = PositionRequest.newBuilder()
                                .placementId(positionId)
                                .requestId(didNumber)
                                .bidEcpm(getBidEcpm())
                                .flagCategory(getFlagCategory())
                                .build();

                        PositionConfigManager.getInstance(context).fetchPosition(adDec);
                    }
                    long cost = System.currentTimeMillis() - hotStart;
                    if (cost > 1728554216426L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            }
        }

        // When a cached loader exists and a config is present, it is wrapped in a chain and load
        // returns; with no config this branch falls through.
        if (shouldUseCachedLoader()) {
            if (positionConfig != null) {
                adPositionTypeName = positionConfig.getVAdPosId();
                // 广告类型
                loadCount = positionConfig.getAdPositionType();
                cacheKey = positionConfig.getAdPositionTypeName();
                activeSource = getBidTokenOrPositionId();
                AdLoader adLoader = cachedLoader;
                if (adLoader != null) {
                    dispatchCachedLoad(positionConfig, adLoader);
                    LogUtil.verbose(logTag, positionId + " "
                            + adPositionTypeName + StringDecoder.decode(""));
                }
                long cost = System.currentTimeMillis() - hotStart;
                if (cost > 1728554216426L) {
                    System.out.println(cost + "");
                }
                return;
            }
        }
        // Flag 256 mode: a pooled loader at or above the limit ends the load at once, with
        // markNoAd on the controller and onAdLoaded on the listener, and no chain is built.
        if (isFastLoadEnabled()) {
            if (positionConfig != null) {
                adPositionTypeName = positionConfig.getVAdPosId();
                AdLoader adLoader = fetchLoader(positionConfig, true);
                if (adLoader != null && !checkLoaderBelowLimit(positionConfig, adLoader)) {
                    LogUtil.debug(logTag, positionId + " " + adPositionTypeName
                            + StringDecoder.decode(""));
                    adCache.markNoAd();
                    if (adListener3 != null) {
                        adListener3.onAdLoaded();
                    }
                    long cost = System.currentTimeMillis() - hotStart;
                    if (cost > 1728554216426L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            }
        }
        // From here the load goes to the network; the config fetch's callback continues in loadAd
        // or fails the listener.
        LogUtil.verbose(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        // Stamps the current uptime as the expire time of the state entry for this request key.
        getPositionState(didNumber).setExpireTime(SystemClock.uptimeMillis());
        // Set again because the earlier paths may not have filled it; with no config it becomes 0.
        loadCount = positionConfig != null ? positionConfig.getAdPositionType() : 0;


        // The AdLogListener carries this load's request key, so its success or failure reaches the
        // state entry and chain of this same request.
        PositionRequest adRequest = PositionRequest.newBuilder()
                .placementId(positionId)
                .requestId(didNumber)
                .bidEcpm(getBidEcpm())
                .flagCategory(getFlagCategory())
                .callback(new AdLogListener(this, didNumber))
                .build();

        PositionConfigManager.getInstance(context).fetchPosition(adRequest);

        long cost = System.currentTimeMillis() - hotStart;
        if (cost > 1728554216426L) {
            System.out.println(cost + "");
        }
    }


    /**
     * Static entry used by runTimedTask to build a chain around an injected loader.
     */
    public static void runTimedLoad(AdLoadManager2 main, PositionConfigBean positionConfigBean, AdLoader adLoader, String didNumber) {
        long start = System.currentTimeMillis();
        main.dispatchLoad(positionConfigBean, adLoader, didNumber);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1728554216429L) {
            System.out.println(cost + "");
        }
    }
 // 当前选中的加载器

    /**
     * 加载最佳加载器（Loader）辅助方法
     * 执行流程：
     * 1. 使用LoaderSelector.selectLoaders()获取两个候选Loader
     * 2. 基于同一标识创建两个备用Loader（索引0和1）
     * 3. 按eCPM比较，把备用Loader插入候选数组
     * 返回：两个候选Loader数组 [0]=最优, [1]=次优
     */
    private AdLoader[] loadBestLoaders() {
        long time = System.currentTimeMillis();

        // 获取两个候选Loader
        AdLoader[] loaders = LoaderSelector.selectLoaders(positionId, this, null, true, false);
        // The selector's candidates are only logged here; either slot may be null.
        if (loaders != null && loaders[0] != null) {
            // 记录候选加载器信息
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + loaders[0].getSourceName() + StringDecoder.decode("") + loaders[0].getAdId() + StringDecoder.decode("") + loaders[0].getAdType() + StringDecoder.decode("") + loaders[0].getPositionId() + StringDecoder.decode("") + loaders[0].getEcpm() + StringDecoder.decode("") + loaders[0].getLoadState() + StringDecoder.decode("") + loaders[0].getRequestTime() + StringDecoder.decode("") + requestKey);
        }
        if (loaders != null && loaders[1] != null) {
            // 记录候选加载器信息
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + loaders[1].getSourceName() + StringDecoder.decode("") + loaders[1].getAdId() + StringDecoder.decode("") + loaders[1].getAdType() + StringDecoder.decode("") + loaders[1].getPositionId() + StringDecoder.decode("") + loaders[1].getEcpm() + StringDecoder.decode("") + loaders[1].getLoadState() + StringDecoder.decode("") + loaders[1].getRequestTime() + StringDecoder.decode("") + requestKey);
        }
        // 备用Loader
        AdLoader backupLoader1 = null;
        AdLoader backupLoader2 = null;
        // Backup loaders come from the strategy for the bid token, or positionId when no token is
        // set, together with the current request key and indexes 0 and 1.
        String bidTokenOrPositionId = getBidTokenOrPositionId();

        if (bidTokenOrPositionId != null) {
            backupLoader1 = getStrategy().createLoader(bidTokenOrPositionId, requestKey, 0);
            if (backupLoader1 != null) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + backupLoader1.getSourceName() + StringDecoder.decode("") + backupLoader1.getAdId() + StringDecoder.decode("") + backupLoader1.getAdType() + StringDecoder.decode("") + backupLoader1.getPositionId() + StringDecoder.decode("") + backupLoader1.getEcpm() + StringDecoder.decode("") + backupLoader1.getLoadState() + StringDecoder.decode("") + backupLoader1.getRequestTime() + StringDecoder.decode("") + requestKey);
            }
            backupLoader2 = getStrategy().createLoader(bidTokenOrPositionId, requestKey, 1);
            if (backupLoader2 != null) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + backupLoader2.getSourceName() + StringDecoder.decode("") + backupLoader2.getAdId() + StringDecoder.decode("") + backupLoader2.getAdType() + StringDecoder.decode("") + backupLoader2.getPositionId() + StringDecoder.decode("") + backupLoader2.getEcpm() + StringDecoder.decode("") + backupLoader2.getLoadState() + StringDecoder.decode("") + backupLoader2.getRequestTime() + StringDecoder.decode("") + requestKey);
            }
        }

        // 选择最优Loader
        AdLoader[] adLoaders = {loaders[0], loaders[1]}; // 初始0和1
        // 按eCPM把第一个备用Loader插入候选数组
        if (adLoaders[0] != null) {
            // Each backup enters slot 0 when its eCPM is at least slot 0's, pushing the old first
            // into slot 1 and dropping the old second. Example: selector [A 5.0, B 3.0] with
            // backup1 4.0 keeps A first and replaces B, giving [A, backup1]; a backup of 5.0 would
            // tie A and take slot 0, giving [backup1, A].
            if (backupLoader1 != null) {
                if (backupLoader1.getEcpm() >= adLoaders[0].getEcpm()) {
                    adLoaders[1] = adLoaders[0];
                    adLoaders[0] = backupLoader1;
                } else {
                    // Ties go to the backup here too, and an empty second slot takes it whatever
                    // its eCPM.
                    if (adLoaders[1] == null || backupLoader1.getEcpm() >= adLoaders[1].getEcpm()) {
                        adLoaders[1] = backupLoader1;
                    }
                }
            }
        } else {
            // With no first candidate the backup becomes first even when it is null, and slot 1
            // stays as the selector gave it.
            adLoaders[0] = backupLoader1;
        }
        // 按eCPM把第二个备用Loader插入候选数组
        if (adLoaders[0] != null) {
            // The second backup is ranked against the result of the first pass. Continuing the
            // example, [A 5.0, backup1 4.0] with backup2 6.0 gives [backup2, A] and drops backup1.
            if (backupLoader2 != null) {
                if (backupLoader2.getEcpm() >= adLoaders[0].getEcpm()) {
                    adLoaders[1] = adLoaders[0];
                    adLoaders[0] = backupLoader2;
                } else {
                    if (adLoaders[1] == null || backupLoader2.getEcpm() >= adLoaders[1].getEcpm()) {
                        adLoaders[1] = backupLoader2;
                    }
                }
            }
        } else {
            adLoaders[0] = backupLoader2;
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216428L) {
            System.out.println(cost + "");
        }
        // Callers use slot 0 as the pick and slot 1 as the fallback.
        return adLoaders;
    }


    /**
     * 获取广告位类型名称
     * @return 广告位类型名称
     */
    public static String getTag(AdLoadManager2 adLoadManager2) {
        long time = System.currentTimeMillis();
        String asp = adLoadManager2.adPositionTypeName;
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216429L) {
            System.out.println(cost + "");
        }
        return asp;
    }


    /**
     * 检查是否包含指定标志
     * @param flag 要检查的标志
     * @return 是否包含该标志
     */
    private boolean hasFlag(int flag) {
        long time = System.currentTimeMillis();
        // Every bit of flag must be set, so a two-bit mask such as 258 is true only when both 256
        // and 2 are present; every caller in this class passes a single bit.
        boolean oper = (flags & flag) == flag;
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216425L) {
            System.out.println(cost + "");
        }
        // 位运算检查标志位是否全部被设置
        return oper;
    }


    /**
     * 上报广告位详细信息
     * 构建并发送广告位的统计信息
     * 包括位置、类型、CP信息等
     * @param positionConfigBean 广告位配置对象
     * @param isReady 作为字符串写入上报数据的数值
     */
    private void reportAdPosition(PositionConfigBean positionConfigBean, int isReady) {
        // Builds a report for a position whose load could not start and sends it through
        // reportFlag with code 701 and the controller's provider. Container fields are copied only
        // when a container is set, and config fields only when a config is found.
        long time = System.currentTimeMillis();
        AdPositionConfig adPositionConfig = new AdPositionConfig();
        if (config != null) {
            adPositionConfig.setContainerId(config.getAdId());
            adPositionConfig.setPositionId(positionId);
            adPositionConfig.setSourceUrl(config.getAdId());
            adPositionConfig.setAdSource(config.getContainerType());
        }
        // 传入的配置为空时从缓存中获取广告位配置，否则用传入的配置
        PositionConfigBean currentPositionConfig = null;
        // The caller's config is preferred. With none, the cached config for positionId is used,
        // and if that is also missing the report carries only the container fields and no request
        // key.
        if (positionConfigBean != null) {
            currentPositionConfig = positionConfigBean;
        } else {
            currentPositionConfig = AdConfigCache.getPositionConfig(positionId);
        }
        // 填充广告位配置信息
        if (currentPositionConfig != null) {
            adPositionConfig.setCpPosId(currentPositionConfig.getCpAdPosId());
            adPositionConfig.setVPosId(currentPositionConfig.getVAdPosId());
            adPositionConfig.setVadPosName(currentPositionConfig.getVadPosName());
            adPositionConfig.setAdPosName(currentPositionConfig.getAdPosName());
            adPositionConfig.setAdPositionType(currentPositionConfig.getAdPositionType());
            adPositionConfig.setAdPositionTypeName(currentPositionConfig.getAdPositionTypeName());
            adPositionConfig.setDescription(StringDecoder.decode(""));
            // The int argument is written as text; loadWithConfig passes its container id here.
            adPositionConfig.setBody(String.valueOf(isReady));
            adPositionConfig.setImageUrl(StringDecoder.decode(""));
            adPositionConfig.setLocation(currentPositionConfig.getStgId());
            adPositionConfig.setComment(currentPositionConfig.getStgName());
            adPositionConfig.setServerName(currentPositionConfig.getCrowdId());
            adPositionConfig.setTag(currentPositionConfig.getModuleId());
            adPositionConfig.setHash(currentPositionConfig.getModuleName());
            adPositionConfig.setMaxCount(currentPositionConfig.getEcpmLimit());
            adPositionConfig.setRequestKey(requestKey);
        }
        ErrorReporter.reportFlag(adPositionConfig, getProvider(), 701, StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216428L) {
            System.out.println(cost + "");
        }
    }


    /**
     * 获取最后检查时间
     * @return 最后检查的时间戳（毫秒级）
     */
    public static long getLastUpdateTime(AdLoadManager2 adLoadManager2) {
        long time = System.currentTimeMillis();
        long lastCheckTime = adLoadManager2.lastCheckTime;
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216429L) {
            System.out.println(cost + "");
        }
        return lastCheckTime;
    }


    /**
     * 绑定广告加载事件监听器，将当前广告加载器与回调监听关联
     * @param currentPositionConfig 当前广告位配置
     */
    private void bindLoaderListener(PositionConfigBean currentPositionConfig) {
        // Attaches the started loader to the current chain as its owner and stamps positionId onto
        // the loader's config; when either the loader or the chain is missing it only logs both.
        // The parameter is not read.
        long time = System.currentTimeMillis();
        if (currentLoader != null && adListener != null) {
            currentLoader.setOwner(adListener);
            if (currentLoader.getPositionConfig() != null) {
                currentLoader.getPositionConfig().setPositionId(positionId);
            } else {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + currentLoader + StringDecoder.decode("") + adListener);
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216428L) {
            System.out.println(cost + "");
        }
    }


    /**
     * 添加标志
     * @param flag 要添加的标志
     */
    private void addFlag(int flag) {
        long time = System.currentTimeMillis();
        // 进行位运算，将特定的标志位添加到成员变量 flags 中
        this.flags |= flag;
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216425L) {
            System.out.println(cost + "");
        }
    }


    /**
     * 广告加载器获取与选择核心函数
     * 从多源获取广告加载器，并选择最优的一个
     *
     * 执行流程：
     * 1. 当前无就绪广告且允许时，从备用缓存获取加载器
     * 2. 从主工厂获取新的加载器
     * 3. 启用缓存时从缓存池获取缓存加载器
     * 4. 比较并选择最优加载器
     * 5. 记录价差信息
     * 6. 更新活跃源
     *
     * @param currentPositionConfig 当前广告位配置
     * @param isPreload            为false时停止所选加载器的加载
     * @return 最优广告加载器，如果没有则返回null
     */
    private AdLoader fetchLoader(PositionConfigBean currentPositionConfig, final boolean isPreload) {
        long time = System.currentTimeMillis();
        // Keys for the pools: the bid token or positionId, and the ad position type as text, held
        // twice since getStateCode and getStateName return the same value.
        String bidTokenOrPositionId = getBidTokenOrPositionId();
        String stateCode = getStateCode();
        String stateName = getStateName();


        // 通过广告回调检查当前广告是否就绪
        boolean isCurrentAdReady = getAdCallback() != null && getAdCallback().isReady();

        // The secondary pool is consulted only when the container has no ready ad and
        // HighEcpmAdCache allows this position; an empty poll reloads that cache for the key.
        AdLoader fallbackAdLoader = null;
        // 只有在当前无准备好的广告时, 才尝试获取备用高eCPM广告
        if (!isCurrentAdReady) {
            // 检查广告位是否允许使用高eCPM缓存
            if (HighEcpmAdCache.getInstance().isSourceAllowed(positionId, currentPositionConfig)) {
                LogUtil.info(logTag, StringDecoder.decode(""));
                // 从备用缓存池获取加载器
                fallbackAdLoader = AdCachePool.getSecondaryFactory().pollLoader(stateCode, false);
                if (fallbackAdLoader != null) {
                    LogUtil.info(logTag, StringDecoder.decode("") + fallbackAdLoader.getAdId());
                    LogUtil.info(logTag, StringDecoder.decode("") + fallbackAdLoader.getEcpm());
                } else {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    // 未取到加载器时清除高价缓存
                    HighEcpmAdCache.getInstance().reloadPosition(stateCode);
                }
            } else {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.info(logTag, StringDecoder.decode(""));
        }

        // 从主工厂获取加载器
        AdLoader newAdLoader = AdCachePool.getPrimaryFactory().getLoader(stateName, getPositionId(), getBidToken(), false);
        // Asked separately from getLoader. If this is false and neither the secondary nor the
        // cache pool gave a loader, the result is discarded even when the primary pool returned
        // one.
        boolean isPresent = AdCachePool.getPrimaryFactory().isLoaderValid(bidTokenOrPositionId, stateName);
        if (newAdLoader != null) {
            LogUtil.info(logTag, StringDecoder.decode("") + newAdLoader.getAdId());
            LogUtil.info(logTag, StringDecoder.decode("") + newAdLoader.getEcpm());
        } else {
            LogUtil.info(logTag, StringDecoder.decode(""));
        }

        // 从缓存池获取缓存加载器
        AdLoader cacheAdLoader = null;
        // 判断当前广告位是否开启缓存
        if (currentPositionConfig.isEnableCache()) {
            // The cache pool is read only when the position config enables caching; the config has
            // to be non-null on entry, since isEnableCache is called on it without a check.
            LogUtil.info(logTag, StringDecoder.decode(""));
            cacheAdLoader = AdCachePool.getTertiaryFactory().getLoader(bidTokenOrPositionId);
            if (cacheAdLoader != null) {
                LogUtil.info(logTag, StringDecoder.decode("") + cacheAdLoader.getAdId());
                LogUtil.info(logTag, StringDecoder.decode("") + cacheAdLoader.getEcpm());
            } else {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.info(logTag, StringDecoder.decode(""));
        }

        // 比较并选择最优加载器
        //比较备用加载器和新创建的主加载器
        AdLoader newLoader = pickBetterLoader(fallbackAdLoader, newAdLoader);
        //将缓存加载器与当前结果比较
        newLoader = pickBetterLoader(cacheAdLoader, newLoader);
        //备用和缓存加载器都没有且主工厂中也不存在时，不返回任何加载器
        if (fallbackAdLoader == null && cacheAdLoader == null && !isPresent) {
            // Example: secondary and cache both null, primary returns a loader but isLoaderValid
            // is false, so the method returns null.
            LogUtil.debug(logTag, StringDecoder.decode(""));
            newLoader = null;
        }

        if (newLoader != null) {
            // 备用加载器未被选中时，记录其价格和选中加载器的eCPM
            if (fallbackAdLoader != null && newLoader != fallbackAdLoader) {
                // The losing secondary-pool loader keeps its own eCPM as bid price and records the
                // winner's eCPM. Example: secondary 8.0 and primary 10.0 pick the primary; the
                // secondary loader gets bid price 8.0 and win eCPM 10.0.
                fallbackAdLoader.setBidPrice(fallbackAdLoader.getEcpm());
                double nowEcpm = newLoader.getEcpm();
                fallbackAdLoader.getPositionConfig().setWinEcpm(nowEcpm);
            }
            LogUtil.info(logTag, StringDecoder.decode("") + newLoader.getAdId());
            // load passes false from its bit-1 path, so the pick is stopped there; the fast-load
            // path passes true and leaves it loading.
            if (!isPreload) {
                newLoader.stopLoading();
            }
            // 更新活跃源
            if (newLoader.isPrimaryVariant()) {
                activeSource = stateCode;
            }
            if (newLoader.isSecondaryVariant()) {
                activeSource = stateName;
            }

            // activeSource ends equal to the key the cache pool was read with, the bid token or
            // positionId.
            activeSource = bidTokenOrPositionId;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return newLoader;
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216426L) {
            System.out.println(cost + "");
        }
        return null;
    }


    /**
     * Static entry into loadAd.
     */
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
        // Each mode setter calls this before adding its bits, so it starts from a clean field;
        // applyFlag16 alone adds a bit without clearing.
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
        // Runs when the position config fetch succeeds. A config with neither an ad config nor a
        // bidding strategy leaves the chain as it is and notifies no one.
        long startTime = System.currentTimeMillis();
        boolean hasDiscoveryConfig = positionConfig.getAdConfig() != null;
        if (hasDiscoveryConfig || positionConfig.isBidStrategy()) {
            // Any existing chain is released before the new one replaces it.
            if (adListener != null) {
                // In debug mode a toast flags that a chain whose loader has finished loading is
                // being thrown away.
                if (SdkFacade.isDebugMode()) {
                    AdLoader adLoader = getCurrentLoader();
                    if (adLoader != null && !adLoader.isLoading() && !loading) {
                        LogUtil.error(logTag, StringDecoder.decode(""));
                        LogUtil.error(logTag, StringDecoder.decode(""));
                        ToastUtils.showShort(StringDecoder.decode(""));
                    }
                }

                loading = false;
                adListener.release();
            }

            // Time since the load began; it travels in the request's timeoutMillis field.
            long l = SystemClock.uptimeMillis() - lastRequestTime;
            // Bidding is requested in modes 2, 4, 32, 64 and 1024; flags 1, 8, 16, 128, 256, 512
            // or 2048 alone leave it off.
            boolean useBidding = isBit2Set() || isRequested() || isAvailable() || isClosed() || isSuspended();
            AdPositionLoader.LoadRequest data = new AdPositionLoader.LoadRequest();
            data.positionKey = adPositionType;
            data.sourceTag = cpPosId;
            data.useBidding = useBidding;
            data.context = context;
            data.adRequest = this;
            data.positionConfig = positionConfig;
            data.listener = adDataSource;
            data.timeoutMillis = l;
            // The loaded chain becomes the new head that showing and lookup methods read.
            adListener = AdPositionLoader.loadAll(data);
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
        // Copies the context, or the application context when this one has been cleared, the data
        // source and a copy of the container into a new manager. Flags, chain and listener are not
        // carried over, so the clone starts with no mode set and no caller listener.
        long startTime = System.currentTimeMillis();
        Context context = adLoadManager2.context;
        Context appContext = context == null ? SdkFacade.getAppContext() : context;
        AdContainer callback = adLoadManager2.config;
        AdContainer copy = callback == null ? null : callback.copy();
        AdLoadManager2 adLoadManager = new AdLoadManager2(appContext, adLoadManager2.adDataSource, copy);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println(endTime - startTime + "");
        }
        return adLoadManager;
    }


    /**
     * Wraps an injected or pooled loader in a new single-node chain whose options name this
     * manager, the position, listener, context, container, strategy id, position type and request
     * key. A loader owned by a manager in mode 4 or 64 keeps its fail reason (mode 64 also copies
     * module and position names onto it); otherwise a fail reason is set on its config.
     */
    private void dispatchLoad(PositionConfigBean config, AdLoader loader, String dimension) {
        long startTime = System.currentTimeMillis();
        PageCacheState options = new PageCacheState();
        options.setOptions(this);
        options.setName(positionId);
        options.setListener(adListener3);
        options.setContext(context);
        options.setCallback(this.config);
        options.setTitle(config.getStgId());
        options.setVersion(config.getAdPositionType());
        options.setMimeType(dimension);
        int pageSize = 1;
        // Priority 0 gives page size 0; any other priority gives 1.
        options.setPageSize(loader.getPriority() == 0 ? 0 : pageSize);


        // The owner is the manager stored on the loader, possibly another one that first loaded
        // this pooled loader; it is marked loaded too.
        AdLoadManager2 owner = loader.getAdManager();
        if (owner != null) {
            owner.loaded = true;
            if (owner.isRequested() || owner.isClosed()) {
                if (owner.isClosed()) {
                    loader.getPositionConfig().setModuleId(config.getModuleId());
                    loader.getPositionConfig().setModuleName(config.getModuleName());
                    loader.getPositionConfig().setAdPosName(config.getAdPosName());
                    loader.getPositionConfig().setAdPositionType(config.getAdPositionType());
                    loader.getPositionConfig().setAdPositionTypeName(config.getAdPositionTypeName());
                }
            } else if (config.isLocalCacheConfig()) {
                loader.getPositionConfig().setFailReason(StringDecoder.decode(""));
            } else {
                loader.getPositionConfig().setFailReason(StringDecoder.decode(""));
            }
        }
        // Replaces the chain head; unlike loadAd, the previous chain is not released here.
        adListener = createNode(options, loader);

        loaded = true;
        appendLog(StringDecoder.decode("") + loader.getName());
        appendLog(StringDecoder.decode("") + loader.getPriority());
        appendLog(StringDecoder.decode("") + loader.getId());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getRefCount());
        // The fallback config is applied on the controller after the chain exists.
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
        // The in-flight guard is reset first, so a later load can proceed even when deregistration
        // is skipped.
        destroyed.compareAndSet(true, false);
        // After releaseResources has set destroyed3, the manager stays in the registry.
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
        LogUtil.debug(logTag, StringDecoder.decode(""));
        // With no stored result the listener is told of failure; otherwise the result takes the
        // same route as a network response, through an AdLogListener keyed by the device id.
        if (adResult == null || adResult.getResult() == null) {
            if (adListener3 != null) {
                adListener3.onAdFailed(StringDecoder.decode(""));
            }
        } else {
            String key = ErrorReporter.getDeviceId();
            AdInfoBean entry = getPositionState(key);
            entry.setExpireTime(SystemClock.uptimeMillis());
            // A successful result goes on to loadAd; a failed one reaches the listener as code -1
            // with its message.
            if (adResult.getResult().isSuccess()) {
                AdLogListener task = new AdLogListener(this, key);
                task.onSuccess(adResult.getResult());
            } else {
                AdLogListener task = new AdLogListener(this, key);
                task.onFail(-1, adResult.getResult().errorMsg);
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


    /**
     * Like dispatchLoad, but the request key comes from the loader's own request id, the owning
     * manager is not touched, loaded is not set, and the controller gets applyPositionConfig
     * instead of the fallback config.
     */
    private void dispatchCachedLoad(PositionConfigBean config, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        PageCacheState options = new PageCacheState();
        options.setOptions(this);
        options.setName(positionId);
        options.setListener(adListener3);
        options.setContext(context);
        options.setCallback(this.config);
        options.setTitle(config.getStgId());
        options.setVersion(config.getAdPositionType());
        options.setPageSize(loader.getPriority() == 0 ? 0 : 1);
        options.setMimeType(loader.getRequestId());

        adListener = createNode(options, loader);

        appendLog(StringDecoder.decode("") + loader.getName());
        appendLog(StringDecoder.decode("") + loader.getPriority());
        appendLog(StringDecoder.decode("") + loader.getId());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("") + loader.getRefCount());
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
        // Showing is skipped while the in-flight guard is set or after destroy, and when no chain
        // exists; nothing is reported in that case.
        if (!isShowBlocked() && adListener != null) {
            // Stage time and the position and request id pair are recorded before the chain shows,
            // so they describe the show about to happen.
            adCache.logStageTime(this, positionId, adListener.getRequestId());
            ErrorReporter.postPair(positionId, adListener.getRequestId());
            adListener.showAd(activity, resId);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
    }


    /**
     * Sets destroyed3 directly; true makes unregister leave the registry and isEnabled2 return
     * false.
     */
    public static boolean setDestroyed(AdLoadManager2 adLoadManager2, boolean newValue) {
        long startTime = System.currentTimeMillis();
        adLoadManager2.destroyed3 = newValue;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
        return newValue;
    }


    public static AdCallbackAdapter getAdListener(AdLoadManager2 adLoadManager2) {
        long startTime = System.currentTimeMillis();
        AdCallbackAdapter listener = adLoadManager2.adListener3;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216429L) {
            System.out.println(endTime - startTime + "");
        }
        return listener;
    }


    private void releaseAdLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A null loader is ignored.
        if (loader == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216428L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        loader.destroy();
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


    public static AdContainer getEnvironment(AdLoadManager2 adLoadManager2) {
        long startTime = System.currentTimeMillis();
        AdContainer callback = adLoadManager2.config;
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
        // The failure goes through ThreadUtil, so reportFailure looks up the current loader when
        // it runs, not when it was posted.
        ThreadUtil.post(() -> reportFailure(errorMessage));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Holds the callback built by requestAd(Activity, int) when the position config is not yet
     * cached.
     */
    private PositionConfigCallback configCallback;

    private int adPositionType;

    private String vAdPosId;

    /**
     * When true, onLoadComplete raises a 500 failure after running the controller's load flow.
     */
    private final AtomicBoolean reportErrorOnComplete = new AtomicBoolean();

    /**
     * Read by loadWithConfig and requestAd(Activity, int): when set, an existing current loader is
     * reused, and a missing config fails at once with 701.
     */
    private boolean fromCache;

    private AdContainer container;


    /**
     * Set true by the adapter when the ad is closed.
     */
    private boolean resultFlag;

    private boolean stateFlag;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfigItem;



    public static boolean setResultFlag(AdLoadManager2 var, boolean var1) {
        long l4 = System.currentTimeMillis();
        var.resultFlag = var1;
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
        return var1;
    }


    private void reportFailure(AdError2 adError2) {
        long l4 = System.currentTimeMillis();
        // The controller receives the loader current at run time, which may differ from the one
        // current when the error happened.
        adCache.onAdError(this, getCurrentLoader(), adError2);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
    }


    public static boolean isFromCache(AdLoadManager2 var) {
        long l4 = System.currentTimeMillis();
        boolean var2 = var.fromCache;
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
        return var2;
    }


    private void scheduleAdLoad() {
        long l4 = System.currentTimeMillis();
        // A further executor hop: load already reaches this method through TaskExecutor, while
        // setCallback calls it directly.
        TaskExecutor.execute(() -> startLoading());
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216426L) {
            System.out.println(l5 + "");
        }
    }


    public static void callDispatchFailure(AdLoadManager2 var, String adTag) {
        long l4 = System.currentTimeMillis();
        var.dispatchFailure(adTag);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
    }


    /**
     * Maps mode flags onto a depth value on the report, checked in order: flag 4 gives 3, flag 64
     * gives 4, and in modes 2 or 32 flag 256 gives 1, flag 512 or 2048 gives 2, anything else 0.
     * Example: flags 258 give 1, flags 32 alone give 0, flags 1 give 0.
     */
    private void reportLoadState(AdPositionConfig adPositionConfig, AdProvider adProvider) {
        long l4 = System.currentTimeMillis();
        adPositionConfig.setComment2(adProvider.getProviderName());
        if (isRequested()) {
            adPositionConfig.setDepth(3);
        } else if (isClosed()) {
            adPositionConfig.setDepth(4);
        } else if (isBit2Set() || isAvailable()) {
            if (isBit256Set()) {
                adPositionConfig.setDepth(1);
            } else if (canShowAd()) {
                adPositionConfig.setDepth(2);
            } else {
                if (isBit2048Set()) {
                    adPositionConfig.setDepth(2);
                } else {
                    adPositionConfig.setDepth(0);
                }
            }
        } else {
            adPositionConfig.setDepth(0);
        }
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216427L) {
            System.out.println(l5 + "");
        }
    }


    /**
     * Starts showing for a known position config. A cached manager reuses its current loader;
     * otherwise the best of loadBestLoaders is started, with a bidding loader first rebuilt for
     * this activity and container. When nothing starts, a 701 report is sent and the listener gets
     * a 701 error.
     */
    private void loadWithConfig(Activity activity, int adType, PositionConfigBean positionConfigBean) {
        long l4 = System.currentTimeMillis();
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + (adListener != null) + StringDecoder.decode("") + fromCache + StringDecoder.decode("") + this);
        if (!isRequesting() && flags != 0 && positionConfigBean != null) {
            AdLoader currentLoader = getCurrentLoader();
            // Reuse path: the current loader is kept, fallback lookup is switched on, and showing
            // is posted straight away.
            if (fromCache && currentLoader != null) {
                // reuse the loader that is already present
                this.fallbackEnabled = true;
                this.currentLoader = currentLoader;
                this.showAd2(activity, adType);
            } else {
                // These fields feed getBidTokenOrPositionId and the reports, so they are set
                // before loadBestLoaders reads them.
                vAdPosId = positionConfigBean.getVAdPosId();
                adPositionType = positionConfigBean.getAdPositionType();
                adPositionTypeName = positionConfigBean.getAdPositionTypeName();
                AdLoader[] var4 = this.loadBestLoaders();
                AdLoader var5 = var4[0];
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + var5);
                boolean loadStarted = false;
                // A loader that is already ready is not started again and counts as not started,
                // so the 701 path runs.
                if (var5 != null && !var5.isReady() && !checkLoaderBelowLimit(positionConfigBean, var5)) {
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + var5.getSourceName() + StringDecoder.decode("") + var5.getAdType() + StringDecoder.decode("") + var5.getAdType() + StringDecoder.decode("") + var5.isBidding() + StringDecoder.decode("") + var5.getEcpm() + StringDecoder.decode("") + var5.getRefCount() + StringDecoder.decode("") + var5.getLoadState() + StringDecoder.decode("") + requestKey);
                    // A bidding loader is replaced by the one it creates for this activity,
                    // container, request key and listener; if creation returns null, nothing is
                    // started.
                    if (var5.isBidding()) {
                        var5 = var5.createLoader(activity, this, container, requestKey, adListener3);
                        if (var5 != null) {
                            AdNode channel = adListener;
                            if (channel != null) {
                                var5.setOwner(channel);
                            }
                        }
                    }
                    if (var5 != null) {
                        adCache.logStageTime(this, positionId, requestKey);
                        // Switching fallbackEnabled on makes getCurrentLoader use loadBestLoaders
                        // whenever the chain has no loader or its loader has been shown.
                        this.fallbackEnabled = true;
                        this.currentLoader = var5;
                        AdNode channel = adListener;
                        String reqId;
                        // The request id comes from the chain when one exists, otherwise from the
                        // controller.
                        if (channel != null) {
                            reqId = channel.getRequestId();
                        } else {
                            reqId = getRequestId();
                        }
                        ErrorReporter.postPair(positionId, reqId);
                        // For one particular source, the second-best candidate is handed over as
                        // fallback before loading starts.
                        if (var5.getSourceName() != null && StringDecoder.decode("").equals(var5.getSourceName())) {
                            LoaderHelper.runLoaderWithFallback(var5, var5, var4[1]);
                        }
                        var5.load();
                        AdInfoBean reportInfo = getPositionState(reqId);
                        // The loader is bound to the chain only when the state under the request
                        // id is marked visible.
                        if (reportInfo != null && reportInfo.isVisible()) {
                            bindLoaderListener(positionConfigBean);
                        }
                        loadStarted = true;
                    }
                }
                if (!loadStarted) {
                    // The container id becomes the report's body value.
                    reportAdPosition(positionConfigBean, adType);
                    if (adListener3 != null) {
                        AdError2 var8 = new AdError2();
                        var8.setCode(701);
                        var8.setMessage(StringDecoder.decode(""));
                        adListener3.postCallback(var8);
                    }
                }
            }
        }
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216428L) {
            System.out.println(l5 + "");
        }
    }


    private void scheduleTimedTask() {
        long l4 = System.currentTimeMillis();
        TaskExecutor.execute(() -> runTimedTask());
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216426L) {
            System.out.println(l5 + "");
        }
    }


    private void onLoadComplete(AdLoader loader) {
        long l4 = System.currentTimeMillis();
        // The controller runs its flow before the optional 500 failure is raised.
        adCache.runLoadFlow(this);
        if (reportErrorOnComplete.get()) {
            onAdFailed(new AdError2(500, StringDecoder.decode("")));
        }
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216428L) {
            System.out.println(l5 + "");
        }
    }


    /**
     * Tears the manager down: sets the guard so showAd does nothing, detaches the listener's
     * callback, releases a ready current loader only while the registry still holds this manager,
     * then drops the context and container. canReplace treats the null context as destroyed.
     */
    private void destroy() {
        long l4 = System.currentTimeMillis();
        LogUtil.debug(logTag, this + StringDecoder.decode(""));
        destroyed.set(true);
        AdCallbackAdapter adListener3 = this.adListener3;
        if (adListener3 != null) {
            adListener3.setCallback(null);
        }
        // loader 释放
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {

            if (!AdConfigRegistry.getInstance().contains(this)) {
                LogUtil.debug(logTag, this + StringDecoder.decode(""));
            } else if (currentLoader.isReady()) {
                LogUtil.debug(logTag, this + StringDecoder.decode("") + currentLoader);
                releaseAdLoader(currentLoader);
            }

        }
        context = null;
        container = null;
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
    }



    public static String getPositionId(AdLoadManager2 var) {
        long l4 = System.currentTimeMillis();
        String var2 = var.positionId;
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
        return var2;
    }


    public String getLogTag() {
        long l4 = System.currentTimeMillis();
        String logTag = this.logTag;
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216425L) {
            System.out.println(l5 + "");
        }
        return logTag;
    }


    /**
     * Injects a loader for flag-8 mode; load then builds the chain from it on the executor through
     * runTimedTask.
     */
    public void setPendingLoader(AdLoader loader) {
        long l4 = System.currentTimeMillis();
        resetFlags();
        addFlag(8);
        adLoader = loader;
        load();
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216425L) {
            System.out.println(l5 + "");
        }
    }


    /**
     * Entry point for showing. With a cached position config it goes straight to loadWithConfig;
     * otherwise it prepares a callback that continues into loadWithConfig on success or posts the
     * error to the listener on failure.
     */
    public void requestAd(Activity activity, int adType) {
        long l4 = System.currentTimeMillis();
        boolean requesting = isRequesting();
        // Nothing happens until a mode setter has put some flag in place.
        if (!requesting && flags != 0) {
            PositionConfigBean var3 = AdConfigCache.getPositionConfig(positionId);
            if (var3 == null) {
                // wait for the position config, then continue loading
                configCallback = new PositionConfigCallback() {
                    @Override
                    public void onConfigLoaded(PositionConfigBean bean1) {
                        long currentTimeMillis1 = System.currentTimeMillis();
                        AdLoadManager2.handleConfigLoaded(AdLoadManager2.this, activity, adType, bean1);
                        long l1 = System.currentTimeMillis() - currentTimeMillis1;
                        if (l1 > 1728554216422L) {
                            System.out.println(l1 + "");
                        }
                    }

                    @Override
                    public void onConfigFailed(int code, String message) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (AdLoadManager2.getCallback(AdLoadManager2.this) != null) {
                            AdError2 error = new AdError2();
                            error.setCode(code);
                            error.setMessage(message);
                            AdLoadManager2.getCallback(AdLoadManager2.this).postCallback(error);
                        }
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1728554216422L) {
                            System.out.println(l + "");
                        }
                    }
                };
                if (fromCache) {
                    LogUtil.debug(logTag, StringDecoder.decode("") + positionId);
                    // The callback's failure branch runs directly, so a cached manager with no
                    // config gets a 701 error at once.
                    configCallback.onConfigFailed(701, StringDecoder.decode(""));
                } else {
                    // Otherwise the callback is only kept in configCallback and this log line
                    // runs.
                    LogUtil.debug(logTag, StringDecoder.decode("") + positionId);
                }
            } else {
                LogUtil.debug(logTag, StringDecoder.decode("") + positionId);
                loadWithConfig(activity, adType, var3);
            }
        }
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216428L) {
            System.out.println(l5 + "");
        }
    }

    public boolean isCacheReady() {
        long l4 = System.currentTimeMillis();
        boolean flagSet = hasFlag(128);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216425L) {
            System.out.println(l5 + "");
        }
        return flagSet;
    }

    /**
     * Gathers up to four candidates from the secondary pool (when includeCache1), the primary and
     * tertiary pools and, when BottomAdPoolManager allows the position, the shared pool; sorts
     * them with AdLoaderComparator and returns the first. Pool results go in as they come, so null
     * entries take part in the sort.
     */
    public AdLoader selectBestLoader(boolean includeCache1,boolean includeCache2) {
        long l4 = System.currentTimeMillis();
        String defaultKey = getBidTokenOrPositionId();
        String laneKey = getStateCode();
        String poolKey = getStateName();
        String sharedKey = getRequestCountText();
        List<AdLoader> candidates = new ArrayList<>();
        if (includeCache1) {
            AdLoader primaryLoader = AdCachePool.getSecondaryFactory().obtainLoader(laneKey, null, includeCache2, false);
            candidates.add(primaryLoader);
        }
        AdLoader laneLoader = AdCachePool.getPrimaryFactory().getLoader(poolKey, getSceneKey(), getBidToken(), includeCache2);
        candidates.add(laneLoader);
        AdLoader defaultLoader = AdCachePool.getTertiaryFactory().find(defaultKey, includeCache2);
        candidates.add(defaultLoader);
        PositionConfigBean posConfig = AdConfigCache.getPositionConfig(positionId);
        if (BottomAdPoolManager.getInstance().isPositionAllowed(positionId, posConfig)) {
            AdLoader sharedLoader = AdCachePool.getSharedFactory().get(sharedKey);
            candidates.add(sharedLoader);
        }
        Collections.sort(candidates, new AdLoaderComparator());
        AdLoader bestLoader = candidates.get(0);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216427L) {
            System.out.println(l5 + "");
        }
        return bestLoader;
    }


    /**
     * True only when a chain exists and reports the loader as its head.
     */
    public boolean isLoaderAllowed(AdLoader loader) {
        long l4 = System.currentTimeMillis();
        AdNode channel = adListener;
        if (channel != null) {
            boolean head = channel.isHead(loader);
            long l5 = System.currentTimeMillis() - l4;
            if (l5 > 1728554216427L) {
                System.out.println(l5 + "");
            }
            return head;
        }
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216428L) {
            System.out.println(l5 + "");
        }
        return false;
    }


    public boolean canShowAd() {
        long l4 = System.currentTimeMillis();
        boolean flagSet = hasFlag(512);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216425L) {
            System.out.println(l5 + "");
        }
        return flagSet;
    }


    public void requestAdWithListener(Activity activity, AdContainer container) {
        long l4 = System.currentTimeMillis();
        loadAdWithCallback(activity, -1, container);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216428L) {
            System.out.println(l5 + "");
        }
    }


    /**
     * Mode 32: load then requests bidding in loadAd, and reportLoadState gives depth 0 unless 256,
     * 512 or 2048 are also set.
     */
    public void applyMask32() {
        resetFlags();
        addFlag(32);
        load();
    }


    public boolean isBit4Set() {
        return hasFlag(4);
    }


    public boolean isBit8Set() {
        return hasFlag(8);
    }


    public boolean isBit2Set() {
        return hasFlag(2);
    }


    public boolean isBit16Set() {
        return hasFlag(16);
    }


    public AdNode getAdChain() {
        return adListener;
    }


    /**
     * Category sent with position requests; the first match wins in this order: isBit4Set 2,
     * isRequested 3, flag 256 4, flag 512 5, flag 1024 6, flag 2048 7, otherwise -1. Example:
     * flags 258 give 4, flags 1 give -1.
     */
    public int getFlagCategory() {
        if (isBit4Set()) {
            return 2;
        } else if (isRequested()) {
            return 3;
        } else if (isBit256Set()) {
            return 4;
        } else if (canShowAd()) {
            return 5;
        } else if (isSuspended()) {
            return 6;
        } else if (isBit2048Set()) {
            return 7;
        }

        return -1;
    }


    /**
     * Stores a priority on the key's state; requestAd(String) copies it into the report.
     */
    public void updateEntryValue(String key, int priority) {
        getPositionState(key).setPriority(priority);
    }


    /**
     * Copies a load result into the report config of the key's state; nothing happens when the
     * result or the config is missing.
     */
    public void applyAdConfig(String type, AdConfigHolder.AdLoadResult res) {
        if (res == null) {
            return;
        }
        AdPositionConfig config = getPositionState(type).getOwner();
        if (config != null) {
            config.setCode(res.code);
            config.setSubtitle2(res.subtitle);
            config.setWeight2(res.weight);
            config.setOffset(res.offset);
            config.setSection(res.section);
            config.setTimeoutSeconds(2);
            // Timeout seconds take the config's order when positive, otherwise 2; the earlier
            // value of 2 is overwritten either way.
            if (config.getOrder() > 0) {
                config.setTimeoutSeconds(config.getOrder());
            } else {
                config.setTimeoutSeconds(2);
            }
            if (res.inventory != null) {
                config.setSortOrderValue(res.inventory.getRows());
                config.setFrameBitmap(res.inventory.getCount(), res.inventory.getColumns());
            }
        }

    }


    /**
     * Creates the per-key state on first use, enabling it when AdConfigManager2 says this position
     * may show ads; later calls return the same object. Keys here include device ids, request ids,
     * tags and position ids.
     */
    public AdInfoBean getPositionState(String type) {
        AdInfoBean adInfoBean;
        if (adSessions.containsKey(type)) {
            adInfoBean = adSessions.get(type);
        } else {
            adInfoBean = new AdInfoBean();
            adInfoBean.setEnabled(AdConfigManager2.getInstance().shouldShowAd(positionId));
            adSessions.put(type, adInfoBean);
        }
        return adInfoBean;
    }


    public String getBidToken() {
        return adPositionTypeName;

    }


    /**
     * Example: a null or empty token returns positionId; a token "x" returns "x".
     */
    public String getBidTokenOrPositionId() {
        if (TextUtils.isEmpty(adPositionTypeName)) {
            return positionId;
        }
        return adPositionTypeName;
    }


    /**
     * Mode 1, the only mode in which load reports device info, tries the registry and guards
     * against a second load in flight.
     */
    public void applyMask1() {
        LogUtil.debug(logTag, this + StringDecoder.decode(""));
        resetFlags();
        addFlag(1);
        load();
    }


    public boolean isBit1Set() {
        return hasFlag(1);
    }


    /**
     * getCurrentLoader is called twice, and each call may fall back to loadBestLoaders.
     */
    public boolean isLoaderReady() {
        return null != getCurrentLoader() && getCurrentLoader().isReady();
    }


    public boolean isBit256Set() {
        return hasFlag(256);
    }


    public boolean isBit2048Set() {
        return hasFlag(2048);
    }


    public AdProvider getProvider() {
        return adCache.getAdState();
    }


    /**
     * Modes 512 and 32 together; 512 makes canShowAd true and reportLoadState give depth 2.
     */
    public void applyMask512And32() {
        resetFlags();
        addFlag(512);
        addFlag(32);
        load();
    }


    /**
     * Modes 256 and 32 together; 256 also turns on load's fast-load path.
     */
    public void applyMask256And32() {
        resetFlags();
        addFlag(256);
        addFlag(32);
        load();
    }


    /**
     * Copies tags, scale and ratio values from the loader's report config into the key's state
     * config; the loader and its config have to be non-null, while a missing state config makes
     * this a no-op.
     */
    public void applyLoaderConfig(String type, AdLoader loader) {
        AdInfoBean adInfoBean = getPositionState(type);
        AdPositionConfig loaderConfig = loader.getPositionConfig();
        AdPositionConfig config = adInfoBean.getOwner();
        if (null != config) {
            config.setLegacyTag(loaderConfig.getLegacyTag());
            config.setLabel(loaderConfig.getSummary6());
            config.setNote3(loaderConfig.getDescription2());
            config.setEndpoint(loaderConfig.getKey());
            config.setScale(loaderConfig.getScale2());

            config.setRatio2(loaderConfig.getEffectiveValue());
            config.setCacheEnabled(loaderConfig.isEnabled2());
        }

    }


    /**
     * Saves the loader into this manager's strategy under type, building the strategy first if
     * needed.
     */
    public void dispatchLoad(String type, AdLoader loader) {
        AdRepository factory = getStrategy();
        factory.saveLoader(type, loader);
    }


    public String getRequestKey() {
        return requestKey;
    }


    public String getPositionId() {
        return positionId;
    }


    /**
     * 按当前状态把策略类登记到对应的工厂
     */
    public void reportResult(String type) {
        // The strategy goes to the secondary pool in mode 64, the shared pool in mode 1024 and the
        // tertiary pool otherwise.
        AdRepository swap = getStrategy();
        if (isClosed()) {
            AdCachePool.getSecondaryFactory().attach(type, swap);
        } else if (isSuspended()) {
            AdCachePool.getSharedFactory().attach(type, swap);
        } else {
            AdCachePool.getTertiaryFactory().attach(type, swap);
        }

    }


    public AdRepository getStrategy() {
        // Built from activeSource and the flags as they are at the first call; later changes to
        // either do not rebuild it.
        if (adDisplayer != null) {
            return adDisplayer;
        }

        if (isClosed()) {
            adDisplayer = AdCachePool.createLoaderCache(activeSource);
        } else if (isSuspended()) {
            adDisplayer = AdCachePool.createSecondaryCache(activeSource);
        } else {
            adDisplayer = AdCachePool.createLoaderRegistry(activeSource);
        }
        return adDisplayer;
    }


    public void loadWithActivity(Activity activity) {
        loadAdWithCallback(activity, -1, null);
    }


    //返回广告链的层数，链为空时返回1
    public int countChainNodes() {
        AdNode solidAdListener = adListener;
        // For a priority chain the count covers its fallback chain instead.
        if (solidAdListener instanceof PriorityChainNode) {
            solidAdListener = ((PriorityChainNode) solidAdListener).getFallbackChain();
        }
        int count = 0;
        // Example: no chain gives 1, three nodes linked by getParent give 3, and a single node
        // also gives 1.
        if (solidAdListener == null) {
            count = 1;
        }
        while (solidAdListener != null) {
            solidAdListener = solidAdListener.getParent();
            count += 1;
        }

        return count;
    }


    public int getLoadCount() {
        return loadCount;
    }


    public String getFlagsBinary() {
        return Integer.toBinaryString(flags);
    }


    /**
     * Null when no event reporter was set through setListener.
     */
    public Double getBidEcpm() {

        return eventReporter == null ? null : eventReporter.getEcpm();

    }


    public Double getBidLimitEcpm() {
        return highEcpmConfig == null ? null : highEcpmConfig.getBidEcpmLimit();
    }


    public boolean checkLoaderBelowLimit(PositionConfigBean config, AdLoader loader) {
        // Only ready loaders are judged; a null loader or one not yet ready never counts as below
        // the limit.
        if (loader == null || !loader.isReady()) {
            return false;
        }
        // Without any config the limit stays -1, so no eCPM of 0 or more is below it.
        double highestEcpm = -1;
        if (config == null) {
            config = AdConfigCache.getPositionConfig(positionId);
        }

        if (config != null) {
            highestEcpm = config.getBidEcpmLimit();
        }

        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + highestEcpm);
        // Example: limit 50.0 and eCPM 30.0 give true; eCPM 50.0 gives false, since the test is
        // strict.
        return loader.getEcpm() < highestEcpm;
    }


    public boolean isPositionLoaded(String type) {
        return getPositionState(type).isEnabled();
    }


    /**
     * Names for mode bits used by the setters that follow; they share values with the FLAG_
     * constants, so LOAD_FLAG_BACKGROUND is the bit isClosed reads.
     */
    private static final int LOAD_FLAG_SYNC_INJECT = 2;

    private static final int LOAD_FLAG_BACKGROUND = 64;

    private static final int LOAD_FLAG_SUPPLEMENT = 128;

    private static final int LOAD_FLAG_SILENT = 256;

    private static final int LOAD_FLAG_VISIBLE = 512;

    private static final int LOAD_FLAG_HIGH_ECPM = 2048;



    private AdStrategy adStrategy;

    private AdTracker adTracker;



    /**
     * Modes 256 and 2: the fast-load path plus bidding in loadAd, with depth 1 in reportLoadState.
     */
    public void applyLoadFlags() {
        long startTime = System.currentTimeMillis();
        this.resetFlags();
        this.addFlag(LOAD_FLAG_SILENT);
        addFlag(LOAD_FLAG_SYNC_INJECT);
        this.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * destroy runs on the executor; the false argument is passed to TaskExecutor as given.
     */
    public void scheduleRefresh() {
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> this.destroy(), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Modes 512 and 2: canShowAd becomes true and reportLoadState gives depth 2.
     */
    public void applyLoadFlagsWide() {
        long startTime = System.currentTimeMillis();
        this.resetFlags();
        this.addFlag(LOAD_FLAG_VISIBLE);
        addFlag(LOAD_FLAG_SYNC_INJECT);
        this.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 保存回调（不为空时），再交给任务执行器展示广告
     */
    public void loadAdWithCallback(Activity activity, int i, AdContainer t) {
        long startTime = System.currentTimeMillis();
        // A null container keeps the one already stored.
        if (t != null) {
            this.config = t;
        }
        // Showing is posted to the executor, so the guard in showAd is checked when the task runs,
        // not now.
        TaskExecutor.post(() -> showAd(activity, i));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 调用方传入广告位
     */
    public void setAdUnitId(String unitId) {
        // Replaces only the log tag; positionId stays as it was.
        long startTime = System.currentTimeMillis();
        this.logTag = unitId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 对应广告位的请求次数加一
     */
    public void incrementRequestCount(String unitId) {
        // The state's status field is the request counter that getRequestCount reads back.
        long startTime = System.currentTimeMillis();
        AdInfoBean infoBean = getPositionState(unitId);
        infoBean.setStatus(infoBean.getStatus() + 1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
    }


    //请求广告的数据
    public AdRequest getAdData() {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = getCurrentLoader();
        AdRequest result = null;
        if (adLoader != null) {
            result = adLoader.getAdRequest();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public int getRequestCount(String unitId) {
        long startTime = System.currentTimeMillis();
        int count = getPositionState(unitId).getStatus();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
        return count;
    }


    /**
     * Modes 2048 and 2: getFlagCategory gives 7 and reportLoadState gives depth 2.
     */
    public void applyLoadFlagsMax() {
        long startTime = System.currentTimeMillis();
        this.resetFlags();
        this.addFlag(LOAD_FLAG_HIGH_ECPM);
        addFlag(LOAD_FLAG_SYNC_INJECT);
        this.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Adds bit 16 without clearing other bits and without starting a load.
     */
    public void applyFlag16() {
        long startTime = System.currentTimeMillis();
        this.addFlag(16);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Modes 128 and 2: load then takes the stored-result path through notifyResult.
     */
    public void applyLoadFlagsSmall() {
        long startTime = System.currentTimeMillis();
        this.resetFlags();
        addFlag(LOAD_FLAG_SYNC_INJECT);
        this.addFlag(LOAD_FLAG_SUPPLEMENT);
        this.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }


    //返回当前保存的回调
    public AdContainer getAdCallback() {
        long startTime = System.currentTimeMillis();
        AdContainer tempListener = this.config;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
        return tempListener;
    }


    /**
     * The state's version field is the failure counter; requestAd(String) copies it into the
     * report.
     */
    public void incrementFailCount(String FailCount) {
        long startTime = System.currentTimeMillis();
        AdInfoBean infoBean = getPositionState(FailCount);
        infoBean.setVersion(infoBean.getVersion() + 1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
    }


    //关闭广告
    public void closeAd() {
        // The listener hears of the close first; then a current loader that has been shown is
        // released.
        long startTime = System.currentTimeMillis();
        AdCallbackAdapter callback = this.adListener3;
        if (callback != null) {
            callback.onAdClosed();
        }
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null && currentLoader.isShown()) {
            releaseAdLoader(currentLoader);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 获取当前的 AdLoader 并打印其状态
     * 开启兜底时，如果没有可用的广告实例或当前实例已失效，改用 getFirstLoader() 获取
     */
    public AdLoader getCurrentLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = null;
        // The chain's loader is preferred; with no chain the lookup starts as null.
        if (this.adListener != null) {
            adLoader = this.adListener.getCurrentLoader();
        }

        if (adLoader != null) {
            LogUtil.info(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                            + adLoader.getAdSourceType()
                            + StringDecoder.decode("")
                            + adLoader.getPositionId()
                            + StringDecoder.decode("")
                            + adLoader.getAdType()
                            + StringDecoder.decode("")
                            + adLoader.getEcpm()
                            + StringDecoder.decode("")
                            + adLoader.getPriority()
                            + StringDecoder.decode("")
                            + adLoader.getSessionId()
                            + StringDecoder.decode("")
                            + adLoader.getLoadState()
                            + StringDecoder.decode("")
                            + this.adListener.size()
            );
        }
        // Only after loadWithConfig has switched fallback on is a missing or shown loader replaced
        // by the best of loadBestLoaders, and that result may itself be null.
        if (fallbackEnabled) {
            if (adLoader == null || adLoader.isShown()) {
                adLoader = getFirstLoader();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }


    public String getRequestCountText() {
        long startTime = System.currentTimeMillis();
        String countString = String.valueOf(this.loadCount);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
        return countString;
    }


    /**
     * Mode 64 with a high-eCPM config: stores the item, keeps j1 in createTime and j2 in
     * lastCheckTime (which getLastUpdateTime returns), then loads.
     */
    public void configureEcpmPosition(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long j1, long j2) {
        long startTime = System.currentTimeMillis();
        this.resetFlags();
        this.addFlag(LOAD_FLAG_BACKGROUND);
        this.highEcpmConfig = item;
        this.createTime = j1;
        this.lastCheckTime = j2;
        load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }


    public long getSessionTimestamp(String param1) {
        long startTime = System.currentTimeMillis();
        long timestamp = this.adCache.getStartUptime(param1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
        return timestamp;
    }


    /**
     * Wrapped listener built by initAdRequest; internal success and failure pass through it so the
     * guard is reset and loaders reach the pools.
     */
    private AdCallbackAdapter adListener3;


    /**
     * Builds the final load report for one key. The state's visible flag, counters and name are
     * read first and written back onto whichever config is reported; then load time is recorded
     * and a pending request is closed. With a loader, its config is reported, or the state's own
     * config for a cached loader from another position; without one, the state's config is
     * reported. The method is synchronized, so two reports on one manager do not interleave.
     */
    public synchronized void requestAd(String positionId) {
        long currentTime = System.currentTimeMillis();
        AdInfoBean positionState = getPositionState(positionId);
        boolean setVisible = positionState.isVisible();
        int setLevel = positionState.getVersion();
        int priority = positionState.getPriority();
        int status = positionState.getStatus();
        String setPositionTag = positionState.getName();
        AdPositionConfig positionConfig = positionState.getOwner();
        // The state must already have an owner config, since it is read without a null check.
        int setMaxLoadCount = positionConfig.getAttempts();
        boolean setActivateSilentPeriod = positionConfig.isActive();
        String setMonitorHost = positionConfig.getCode();
        // The controller's request id goes into the report before any branch.
        positionConfig.setComment2(adCache.getRequestId());
        boolean zheng = false;
        // A state marked visible is not reported again; only a log line runs, and the pool attach
        // at the end still happens.
        if (!setVisible) {
            AdLoader adLoaderWrapper = getCurrentLoader();
            long duration = positionConfig.getDuration2();
            long now = SystemClock.uptimeMillis();
            AdLoader lastLoader = currentLoader;
            if (lastLoader != null && lastLoader.getPositionId().equals(positionId)) {
                // Between the chain loader and the last started loader for the same position, the
                // higher eCPM wins and a tie keeps the chain loader.
                if (adLoaderWrapper == null || adLoaderWrapper.getEcpm() < currentLoader.getEcpm()) {
                    adLoaderWrapper = currentLoader;
                    LogUtil.debug(StringDecoder.decode("") + this.positionId, StringDecoder.decode("") + adLoaderWrapper.getAdId());
                }
            }
            AdPositionConfig config;
            if (adLoaderWrapper != null) {
                // A cached loader from another position keeps the state's own config, and in mode
                // 4 that config's own values become the win values.
                if (adLoaderWrapper.isCached() && !adLoaderWrapper.getPositionId().equals(positionId)) {
                    StringDecoder.decode("");
                    LogUtil.info(StringDecoder.decode("") + this.positionId, StringDecoder.decode(""));
                    // Mode 4 is set only by setListener, which stores eventReporter at the same
                    // time, so the start time read here comes from the reporter passed there.
                    if (isRequested()) {
                        positionConfig.setWinSourceId(positionConfig.getSourceId());
                        positionConfig.setWinAdType(positionConfig.getAdType());
                        positionConfig.setWinEcpm(positionConfig.getEcpm());
                        positionConfig.setWinStrategy(positionConfig.getStrategy());
                        positionConfig.setWinCostTime(SystemClock.elapsedRealtime() - eventReporter.getStartTime());
                    }
                    config = positionConfig;
                } else {
                    config = adLoaderWrapper.getPositionConfig();
                    config.setSourceId(adLoaderWrapper.getAdId());
                    // In mode 4 the loader's id, type, eCPM, strategy and load time since the
                    // reporter's start are recorded as the winning bid.
                    if (isRequested()) {
                        config.setWinSourceId(adLoaderWrapper.getAdId());
                        config.setWinAdType(adLoaderWrapper.getPositionConfig().getAdType());
                        config.setWinEcpm(adLoaderWrapper.getEcpm());
                        config.setWinStrategy(adLoaderWrapper.getPositionConfig().getStrategy());
                        config.setWinCostTime(adLoaderWrapper.getLoadedTime() - eventReporter.getStartTime());
                    }
                }
                LogUtil.debug(StringDecoder.decode("") + this.positionId, StringDecoder.decode("") + config.getSourceId() + StringDecoder.decode("") + config.getPlacementId() + StringDecoder.decode("") + config.getEcpm());
                reportLoadState(config, getProvider());
                if (isRequested()) {
                    config.setLoadMode(StringDecoder.decode(""));
                    config.setRequestCount(eventReporter.getRequestCount());
                    config.setFillCount(eventReporter.getFillCount());
                    config.setShowCount(eventReporter.getShowCount());
                    config.setFailCount(eventReporter.getFailCount());
                } else if (isClosed()) {
                    config.setLoadMode(StringDecoder.decode(""));
                } else if (isSuspended()) {
                    config.setLoadMode(StringDecoder.decode(""));
                } else if (isBit256Set()) {
                    config.setLoadMode(StringDecoder.decode(""));
                } else if (canShowAd()) {
                    config.setLoadMode(StringDecoder.decode(""));
                } else if (isBit2048Set()) {
                    config.setLoadMode(StringDecoder.decode(""));
                }
                if (adLoaderWrapper.getAdListener() != null) {
                    config.setOwnerHash(adLoaderWrapper.getAdListener().hashCode());
                }
                // The snapshot taken at the start is written back so that the state's counters
                // reach the reported config.
                config.setTraceId(positionConfig.getTraceId());
                config.setVersion(setLevel);
                config.setPriority(priority);
                config.setStatus(status);
                config.setName(setPositionTag);
                config.setAttempts(setMaxLoadCount);
                config.setActive(setActivateSilentPeriod);
                config.setCode(setMonitorHost);

                // 获取positionId对应的请求时间
                long time1 = positionState.getTimestamp();
                long time = now - time1;
                // A non-positive difference is retried with a fresh uptime; example: timestamp
                // 5000 and now 5000 give 0, so the second reading is used.
                if (time <= 0) {
                    time = SystemClock.uptimeMillis() - time1;
                }
                adCache.recordLoadTime(time);
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + config.getSourceId() + StringDecoder.decode("") + time);
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                ErrorReporter.reportLongMetrics(config, time1, now, time);

                // 标记已完成请求
                positionState.setCompleted(true);
                // The pending request is closed once; a second report finds pending false and
                // skips onRequestDone.
                if (positionState.isPending()) {
                    positionState.setPending(false);
                    adCache.onRequestDone(adListener3);
                }
                AdPositionConfig positionConfig1 = adLoaderWrapper.getPositionConfig();
                // The bid is stored as a winning record with the loader's session, ad id, type,
                // placement, source index, eCPM and scene.
                RecordCache.getInstance().putBid(true, positionConfig1.getSessionId(), adLoaderWrapper.getAdId(), positionConfig1.getAdType(), positionConfig1.getPlacementId(), positionConfig1.getAdSourceIndex(), adLoaderWrapper.getEcpm(), positionConfig1.getSceneId(), false, System.currentTimeMillis());
            } else {
                // No loader: the state's config is reported with this manager's hash as owner and
                // the config's own load duration as timing.
                reportLoadState(positionConfig, getProvider());
                if (isRequested()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                } else if (isClosed()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                } else if (isSuspended()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                } else if (isBit256Set()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                } else if (canShowAd()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                } else if (isBit2048Set()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                }
                positionConfig.setOwnerHash(hashCode());
                positionConfig.setVersion(setLevel);
                positionConfig.setPriority(priority);
                positionConfig.setStatus(status);
                positionConfig.setName(setPositionTag);
                positionConfig.setFinishTime(SystemClock.uptimeMillis());
                ErrorReporter.reportLongMetrics(positionConfig, duration, now, positionConfig.getLoadDuration());
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + this.positionId + StringDecoder.decode("") + positionConfig.getLoadDuration());
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                adCache.recordLoadTime(positionConfig.getLoadDuration());

                // 标记已完成请求
                positionState.setCompleted(true);
                if (positionState.isPending()) {
                    positionState.setPending(false);
                    adCache.onRequestDone(adListener3);
                }
            }
            zheng = true;
        } else {
            LogUtil.debug(StringDecoder.decode("") + this.positionId, StringDecoder.decode(""));
        }

        // The strategy is attached to a pool under activeSource whether or not a report was made.
        reportResult(activeSource);
        // The loader is bound to the chain only after a report was written.
        if (zheng) {
            bindLoaderListener(null);
        }
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
    }


    public boolean isAvailable() {
        long currentTime = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_32);
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Mode 1024: stores the result to replay and schedules notifyResult directly, since load
     * refuses to run in this mode.
     */
    public void setCallback(AdListener adListener) {
        long currentTime = System.currentTimeMillis();
        resetFlags();
        this.adResult = adListener;
        addFlag(FLAG_1024);
        scheduleAdLoad();
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Same value as getStateName; the pools use it as the key for this position type.
     */
    public String getStateCode() {
        long currentTime = System.currentTimeMillis();
        String result = String.valueOf(loadCount);
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Wraps the caller's listener so internal events update this manager first. Load and failure
     * release the main-looper callbacks and the in-flight guard, load also checks the eCPM limit
     * and puts the loader into a pool, exposure reports readiness on the executor, and info
     * messages go on as failure reports.
     */
    public void initAdRequest(AdListener3 adListener) {
        long currentTime = System.currentTimeMillis();
        this.adListener3 = new AdCallbackAdapter(adListener, adItems) {

            // Runs on the executor after exposure, handing the current loader to the controller.
            private void reportAdState() {
                long time = System.currentTimeMillis();
                AdLoadController2 controller = AdLoadManager2.getDispatcher(AdLoadManager2.this);
                AdLoadManager2 manager = AdLoadManager2.this;
                controller.onLoaderReady(manager, manager.getCurrentLoader());
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClosed() {
                long currentTime = System.currentTimeMillis();
                // Records the close before outside listeners hear of it.
                AdLoadManager2.setResultFlag(AdLoadManager2.this, true);
                super.onAdClosed();
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                long currentTime = System.currentTimeMillis();
                LogUtil.debug(AdLoadManager2.getTag2(AdLoadManager2.this), AdLoadManager2.this + StringDecoder.decode(""));
                // In mode 1 the failing position and message go to the trace log.
                if (AdLoadManager2.this.isBit1Set()) {
                    AdTraceLog.logPositionConfig(AdLoadManager2.getPositionId(AdLoadManager2.this), msg);
                }
                // Releasing before super means the guard is already cleared when outside listeners
                // run.
                AdLoadManager2.releaseResourcesOf(AdLoadManager2.this);
                // Only one specific message marks the manager as failed; any other message leaves
                // hasFailed false.
                if (StringDecoder.decode("").equals(msg)) {
                    AdLoadManager2.this.hasFailed = true;
                }
                super.onAdFailed(msg);
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long time = System.currentTimeMillis();
                AdLoader adLoader = AdLoadManager2.this.getCurrentLoader();
                // The bid is processed before the limit check, so even a loader rejected for a low
                // eCPM has its bid handled.
                AdBidHelper.processBid(AdLoadManager2.this, adLoader);
                LogUtil.debug(AdLoadManager2.getTag2(AdLoadManager2.this), AdLoadManager2.this + StringDecoder.decode("") + (adLoader != null ? adLoader.getLoadState() : -1));
                // A loaded ad under the configured eCPM limit becomes a failure, so outside
                // listeners never hear onAdLoaded for it; onAdFailed does the release.
                if (AdLoadManager2.this.checkLoaderBelowLimit(null, adLoader)) {
                    onAdFailed(StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed > 1728554216421L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                if (AdLoadManager2.this.isBit1Set()) {
                    AdTraceLog.logLoader(AdLoadManager2.getPositionId(AdLoadManager2.this), AdLoadManager2.this.getCurrentLoader());
                }
                AdLoadManager2.releaseResourcesOf(AdLoadManager2.this);
                super.onAdLoaded();

                // Only unshown, unfailed loaders with a non-zero expiry are kept; mode 64 puts
                // them into the primary pool and other modes into the secondary pool, both under
                // activeSource.
                if (AdLoadManager2.this.isRequesting() && adLoader != null) {
                    if (!adLoader.isShown() && !adLoader.hasFailed() && adLoader.getExpireMinutes() != 0) {
                        if (AdLoadManager2.this.isClosed()) {
                            AdCachePool.getPrimaryFactory().putLoader(AdLoadManager2.this.activeSource, adLoader);
                        } else {
                            AdCachePool.getSecondaryFactory().addLoader(AdLoadManager2.this.activeSource, adLoader);
                        }
                    }
                }
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdExposed() {
                long currentTime = System.currentTimeMillis();
                AdTraceLog.logMarker();
                // The readiness report runs on the executor, so outside listeners hear of exposure
                // without waiting for it.
                TaskExecutor.execute(() -> reportAdState());
                super.onAdExposed();
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdInfo(AdError2 adResp) {
                long currentTime = System.currentTimeMillis();
                AdTraceLog.logWithInfo(AdLoadManager2.getPositionId(AdLoadManager2.this), adResp);
                // Forwarded as a failure report on the worker thread before outside listeners hear
                // of it.
                AdLoadManager2.setAdCallback(AdLoadManager2.this, adResp);
                super.onAdInfo(adResp);
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

        };
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
    }



    @Deprecated
    public void clearAd() {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }

        // The controller is told of a failure with the container's ad id, or with null when no
        // container is set.
        if (config != null) {
            adCache.reportFailure(config.getAdId());
        } else {
            adCache.reportFailure(null);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * The key's state must already have an owner config, since it is used without a check.
     */
    public void setPosEnabled(String posId, boolean enabled) {
        long startTime = System.currentTimeMillis();
        getPositionState(posId).getOwner().setOverrideFlag(enabled);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216427L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public String getPosId() {
        long startTime = System.currentTimeMillis();
        String result = activeSource;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    /**
     * Reads destroyed2, not the in-flight guard that load sets; loadWithConfig and
     * requestAd(Activity, int) do nothing while it is true, and the adapter puts loaders into
     * pools only while it is true.
     */
    public boolean isRequesting() {
        long startTime = System.currentTimeMillis();
        boolean result = destroyed2.get();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    public void resetLoader() {
        long startTime = System.currentTimeMillis();
        onLoadComplete(getCurrentLoader());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
    }


    /**
     * Mode 4 with an event reporter; requestAd(String) reads the reporter's counts and start time
     * in this mode, so the reporter passed here must not be null.
     */
    public void setListener(AdReport eventReporter) {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_4);
        this.eventReporter = eventReporter;
        load();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216426L) {
            System.out.println((endTime - startTime) + "");
        }
    }


    public String getKeyValue(String posId) {
        long startTime = System.currentTimeMillis();
        String result = getPositionState(posId).getName();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216427L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    /**
     * In debug mode each message is appended with a newline and the whole log so far is returned;
     * otherwise the message is dropped and a decoded string is returned.
     */
    public String appendLog(String message) {
        long startTime = System.currentTimeMillis();
        String result;
        if (SdkFacade.isDebugMode()) {
            if (logBuilder == null) {
                logBuilder = new StringBuilder("");
            }
            logBuilder.append(message);
            logBuilder.append("\n");
            result = logBuilder.toString();
        } else {
            result = StringDecoder.decode("");
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    public boolean isLoaded() {
        long startTime = System.currentTimeMillis();
        boolean result = loaded;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    /**
     * Mode 64; it steers the pool choice in getStrategy, reportResult and the adapter's caching.
     */
    public boolean isClosed() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_CACHED);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    public boolean checkAllNodes() {
        long startTime = System.currentTimeMillis();
        // An empty chain counts as ready; otherwise every node up to the root must report all
        // ready.
        if (adListener == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216428L) {
                System.out.println((endTime - startTime) + "");
            }
            return true;
        }
        for (AdNode configs = adListener; configs != null; configs = configs.getParent()) {
            if (!configs.isAllReady()) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1728554216428L) {
                    System.out.println((endTime - startTime) + "");
                }
                return false;
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
        return true;
    }


    public boolean hasPendingLoad() {
        long startTime = System.currentTimeMillis();
        boolean result;
        if (adListener == null) {
            result = false;
        } else if (adListener.canLoad()) {
            AdLoader adLoader = getCurrentLoader();
            // A chain that can load still yields false when its current loader is ready but under
            // the eCPM limit.
            result = !checkLoaderBelowLimit(null, adLoader);
        } else {
            result = false;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    public boolean isSuspended() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(1024);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public String getStateName() {
        long startTime = System.currentTimeMillis();
        String result = String.valueOf(loadCount);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Mode 2 alone, which turns on bidding in loadAd.
     */
    public void resetToLoading() {
        long startTime = System.currentTimeMillis();
        resetFlags();
        addFlag(FLAG_2);
        load();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216426L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Unlike getCurrentLoader, this returns the field loadWithConfig set, without asking the chain
     * or falling back.
     */
    public AdLoader getCurrentLoader2() {
        long startTime = System.currentTimeMillis();
        AdLoader result = currentLoader;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    public boolean isRequested() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_4);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    public boolean isKeyReady(String posId) {
        long startTime = System.currentTimeMillis();
        boolean result = getPositionState(posId).isVisible();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216427L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    public void showAd2(Activity activity, int type) {
        long startTime = System.currentTimeMillis();
        loadAdWithCallback(activity, type, null);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
    }


    public String getLog() {
        long startTime = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }

        String result = logBuilder.toString();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    /**
     * 注册广告事件监听器
     *
     * @param listener 广告监听器实例
     */
    public void addListener(AdListener3 listener) {
        long startTime = System.currentTimeMillis();
        // The list is copy-on-write, so adding while the adapter iterates is allowed; the same
        // listener can be added twice.
        adItems.add(listener);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
    }


    public AdLoadListener getAdInfo() {
        long startTime = System.currentTimeMillis();
        AdLoadListener result = adListener3;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }


    /**
     * 获取当前加载器的状态数据
     *
     * @return 无加载器时返回null
     */
    public PositionState getAdData2() {
        long startTime = System.currentTimeMillis();
        PositionState expression;
        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            expression = adLoader.getAdPositionState();
        } else {
            expression = null;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
        return expression;
    }


    public AdLoadManager2(Context context, @NonNull AdEventInfo adPlatform, AdContainer bean) {
        this(context, adPlatform, bean, null);
    }


    /**
     * Resolves the ids first, since positionId feeds the log tag and the controller created at the
     * end.
     */
    public AdLoadManager2(Context context, @NonNull AdEventInfo adPlatform, AdContainer bean, AdListener3 listener) {
        this.context = context;

        // Work posted through this handler runs on the main thread, whichever thread builds the
        // manager.
        this.handler = new Handler(Looper.getMainLooper());
        // Example: a slot id that AdConfigManager2 maps keeps the slot id as cpPosId and uses the
        // mapped id as positionId; an unmapped slot id becomes positionId with cpPosId null.
        if (AdConfigManager2.getInstance().hasPosAdId(adPlatform.getSlotId())) {
            this.cpPosId = adPlatform.getSlotId();
            this.positionId = AdConfigManager2.getInstance().getPosAdId(cpPosId);
        } else {
            this.cpPosId = null;
            this.positionId = adPlatform.getSlotId();
        }
        this.config = bean;
        // Every constructor ends here, so the wrapper exists even for a null listener and internal
        // events still reset the guard.
        initAdRequest(listener);
        this.adDataSource = adPlatform;
        logTag = StringDecoder.decode("") + positionId;
        destroyed = new AtomicBoolean(false);
        adCache = new AdLoadController2(positionId);
        hasFailed = false;
    }


    /**
     * Thin helpers: the static methods read the shared store, and the instance methods forward to
     * the owner's controller or its state.
     */
    public static final class AdFacade {
        private final AdLoadManager2 owner;
        public AdFacade(AdLoadManager2 owner) {
            this.owner = owner;
        }

        /**
         * True when the shared store holds any entries.
         */
        public static boolean isCacheEnabled() {
            long startTime = System.currentTimeMillis();
            boolean result = getHelper().hasEntries();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
            return result;
        }

        /**
         * Copies every entry of the shared store into params.
         */
        public static void handleJson(JSONObject params) {
            long startTime = System.currentTimeMillis();
            getHelper().addEntriesTo(params);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        public static Map<String, String> getParams() {
            long startTime = System.currentTimeMillis();
            Map<String, String> result = getHelper().getEntries();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
            return result;
        }

        /**
         * Only marks success on the owner's controller; adItems and adListener3 are not touched.
         */
        public void clearListeners() {
            long startTime = System.currentTimeMillis();
            getDispatcher(owner).markSuccess();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        /**
         * 更新指定广告位的配置数值
         *
         * @param price 数值
         * @param code  代码
         * @param posId 广告位ID
         */
        public void updatePrice(double price, String code, String posId) {
            // Offset and weight both take the price, and subtitle and code both take the code; a
            // missing config makes this a no-op.
            long startTime = System.currentTimeMillis();
            AdPositionConfig conf = owner.getPositionState(posId).getOwner();
            if (conf != null) {
                conf.setOffset(price);
                conf.setWeight2(price);
                conf.setSubtitle2(code);
                conf.setCode(code);
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        /**
         * Only marks no ad on the owner's controller.
         */
        public void notifyShown() {
            long startTime = System.currentTimeMillis();
            getDispatcher(owner).markNoAd();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        /**
         * Returns the owner's fromCache flag.
         */
        public boolean checkReady() {
            long startTime = System.currentTimeMillis();
            boolean result = isFromCache(owner);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
            return result;
        }

        public void trackEvent(StrategyConfig.AdLoadResult event) {
            long startTime = System.currentTimeMillis();
            getDispatcher(owner).updateFromPayload(event);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
        }
    }


    /**
     * Callback for a position config request, tied to one manager and one request key. A non-empty
     * config continues in loadAd under that key, an empty one counts as no fill, and a failure is
     * joined into one message for the listener.
     */
    public static class AdLogListener implements AdConfig {
        private final String posName;
        private final AdLoadManager2 owner;
        public AdLogListener(AdLoadManager2 owner, String posName) {
            this.posName = posName;
            this.owner = owner;
        }

        private void handleFailure(PositionConfigBean bean) {
            long startTime = System.currentTimeMillis();
            owner.appendLog(bean.getAdPosName());
            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216423L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        private void handleNoFill() {
            long startTime = System.currentTimeMillis();
            // In mode 4 a no-fill still produces a load report for the key before the listener
            // hears of the failure.
            if (owner.isRequested()) {
                LogUtil.info(getTag2(owner), StringDecoder.decode(""));
                owner.requestAd(posName);
            }
            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(StringDecoder.decode("") + getPositionName(owner) + StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216423L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        @Override
        public void onSuccess(PositionConfigBean bean) {
            // A null or empty config is treated as no fill, not as an error.
            if (bean == null || bean.isEmpty()) {
                handleNoFill();
                return;
            }
            owner.loadAd(posName, bean);
        }

        @Override
        public void onFail(int code, String message) {
            handleError(code + StringDecoder.decode("") + message);
        }

        /**
         * The message goes into the debug log before the listener hears it.
         */
        private void handleError(String code) {
            long startTime = System.currentTimeMillis();
            owner.appendLog(code);
            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(code);
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216423L) {
                System.out.println((endTime - startTime) + "");
            }
        }
    }

    private static final LoadRegistry LOAD_REGISTRY = new LoadRegistry();

    private long requestTime;

    private boolean completed;

    private List<LoadObserver> observers = new CopyOnWriteArrayList<>();

    // 链上节点登记到本广告位的加载器、报价与已结束的请求
    private final Map<String, AdLoader> nodeLoaders = new ConcurrentHashMap<>();

    /**
     * Price data keyed by request id through updatePriceInfo and releaseRequest, but by source
     * through PriceCollector.
     */
    private final Map<String, PriceHelper.PriceInfo> priceInfos = new ConcurrentHashMap<>();

    /**
     * Request ids marked done by markFinished or dispatchResult; isEnabled2 and containsKey
     * consult it.
     */
    private final Map<String, Boolean> finishedRequests = new ConcurrentHashMap<>();

    /**
     * Null keys or loaders are ignored; a second put under the same key replaces the first.
     */
    public void putLoader(String key, AdLoader loader) {
        if (key != null && loader != null) {
            nodeLoaders.put(key, loader);
        }
    }

    public void removeLoader(String key, AdLoader loader) {
        if (key != null && loader != null) {
            // Removes the entry only while it still maps to this same loader, so a newer
            // registration under the key survives.
            nodeLoaders.remove(key, loader);
        }
    }

    /**
     * The index is not used. A registered loader whose request id differs from the given one
     * yields null, and a null requestId skips that check.
     */
    public AdLoader getLoader(String id, String requestId, int index) {
        AdLoader loader = id != null ? nodeLoaders.get(id) : null;
        if (loader != null && requestId != null && !requestId.equals(loader.getRequestId())) {
            return null;
        }
        return loader;
    }

    public AdLoader findLoader(boolean includeCache1, boolean includeCache2) {
        return selectBestLoader(includeCache1, includeCache2);
    }

    /**
     * True for a non-null request that is not finished while releaseResources has not yet run.
     */
    public boolean isEnabled2(String requestId) {
        return requestId != null && !finishedRequests.containsKey(requestId) && !destroyed3;
    }

    public void markFinished(String requestId) {
        if (requestId != null) {
            finishedRequests.put(requestId, Boolean.TRUE);
        }
    }

    /**
     * The trace id is the current request key, the device id taken by the latest load.
     */
    public String getTraceId() {
        return requestKey;
    }

    public void updatePriceInfo(String requestId, PriceHelper.PriceInfo info) {
        if (requestId != null && info != null) {
            priceInfos.put(requestId, info);
        }
    }

    /**
     * Reads the cached position config on each call; false when it is missing.
     */
    public boolean isCacheEnabled() {
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        return positionConfig != null && positionConfig.isEnableCache();
    }

    public int getAdType() {
        return loadCount;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getAdStyle() {
        return adPositionTypeName;
    }

    /**
     * Same key as getBidTokenOrPositionId, the one pools and activeSource use.
     */
    public String getShareKey() {
        return getBidTokenOrPositionId();
    }

    // 缓存的加载器可直接复用
    private boolean shouldUseCachedLoader() {
        // Decides whether load takes its cached-loader path.
        return cachedLoader != null;
    }

    // 静默加载：已有可用加载器时直接回调加载成功
    private boolean isFastLoadEnabled() {
        // The fast-load path in load is mode 256.
        return isBit256Set();
    }

    // 加载进行中或已销毁时不展示
    private boolean isShowBlocked() {
        // Uses the in-flight guard, so showing waits while a bit-1 load runs and stays blocked
        // after destroy.
        return destroyed.get();
    }

    // 使用已取得的配置结果继续加载
    private void startLoading() {
        // Replays the stored result set by setCallback.
        notifyResult();
    }

    // 用外部传入的加载器直接组链
    private void runTimedTask() {
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        // Without a cached config or an injected loader, a failure report is posted and the
        // listener gets a 500 failure.
        if (positionConfig == null || adLoader == null) {
            onAdFailed(new AdError2(500, StringDecoder.decode("")));
            return;
        }
        // A fresh request key is taken for the chain built from the injected loader.
        requestKey = ErrorReporter.getDeviceId();
        runTimedLoad(this, positionConfig, adLoader, requestKey);
    }

    /**
     * The report goes to the worker thread while the listener is told at once with the message.
     */
    private void onAdFailed(AdError2 error) {
        postCallback(error);
        if (adListener3 != null) {
            adListener3.onAdFailed(error.getMessage());
        }
    }

    public static void handleConfigLoaded(AdLoadManager2 manager, Activity activity, int adType, PositionConfigBean positionConfig) {
        manager.loadWithConfig(activity, adType, positionConfig);
    }

    // 单个加载器组成的广告链
    private static AdNode createNode(PageCacheState options, AdLoader loader) {
        // The node is built from the options, then given its only loader.
        AdNode node = new AdLoadController(options);
        node.addLoader(loader);
        return node;
    }

    public String getSceneKey() {
        return positionId;
    }

    public String getRequestId() {
        return adCache.getRequestId();
    }

    // 请求是否已结束
    public boolean containsKey(String requestId) {
        // True only for a non-null id already marked finished.
        return requestId != null && finishedRequests.containsKey(requestId);
    }

    public static class PriceCollector {

        private final AdLoadManager2 owner;

        public PriceCollector(AdLoadManager2 owner) {
            this.owner = owner;
        }

        public void add(PriceHelper.PriceInfo info) {
            // Entries without a source are dropped; a later price for the same source replaces the
            // earlier one.
            if (owner != null && info != null && info.source != null) {
                owner.priceInfos.put(info.source, info);
            }
        }
    }

    // 链上节点（加载控制器）对广告位的调用
    public AdLoader getPendingLoader() {
        return adLoader;
    }

    // 节点登记的加载器转入本广告位的缓存池
    public void removeSlot(String slotId) {
        // The loader leaves the node map; if it has not been shown it is saved into this manager's
        // strategy under the slot id.
        AdLoader loader = slotId != null ? nodeLoaders.remove(slotId) : null;
        if (loader != null && !loader.isShown()) {
            dispatchLoad(slotId, loader);
        }
    }

    // 广告位已销毁（context 已释放）或加载器已展示过时不能再展示
    public boolean canReplace(AdLoader current, AdLoader candidate) {
        // True means the candidate cannot be used: after destroy the context is null, and a
        // missing or already shown candidate cannot be shown.
        return context == null || candidate == null || candidate.isShown();
    }

    /**
     * The argument is not used; the check is on the latest load. Example: started at uptime 10000
     * and now 16000 gives 6000, over the default 5000, so true; before any such load
     * lastRequestTime is 0 and the result is false.
     */
    public boolean hasRequestTimeout(String requestId) {
        return lastRequestTime > 0 && SystemClock.uptimeMillis() - lastRequestTime > timeoutMillis;
    }

    /**
     * Drops price data under the request id only; entries PriceCollector keyed by source stay.
     */
    public void releaseRequest(String requestId) {
        if (requestId != null) {
            priceInfos.remove(requestId);
        }
    }

    // 节点有了结果：该请求就此结束
    public void dispatchResult(String slotId) {
        // Finishing is keyed by the loader's request id, not the slot id; a slot with no
        // registered loader changes nothing.
        AdLoader loader = slotId != null ? nodeLoaders.get(slotId) : null;
        if (loader != null) {
            markFinished(loader.getRequestId());
        }
    }

    public void recordCount(String requestId, int count) {
        // The state is created on demand; only its owner config, when set, receives the count.
        AdPositionConfig config = getPositionState(requestId).getOwner();
        if (config != null) {
            config.setRequestCount(count);
        }
    }
}
