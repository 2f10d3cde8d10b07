/*
 * Tracks one ad request's reporting state in a shared AdProvider and sends it through
 * ErrorReporter at the start, load, result and end of a request. Config and payload methods copy
 * position, strategy and bid fields into adState. The entry points logStageTime, onLoaderReady,
 * onAdError and onPlanReady move the state along from there. A request id is created by
 * flushReport, and the later reports only go out once that id exists and AdConfigManager2's switch
 * is on. Two atomic flags, reportSent and requestStarted, decide whether ensureLoaded starts the
 * load flow again. The flags are cleared after each reported finish, so the next stage call begins
 * a new cycle. Two walks over the AdNode parent chain turn the chain's progress into numeric
 * result codes.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the request id given at construction, one AdProvider that every report reads, and the two
 * flags that gate restarting the load flow.
 */
public class AdLoadController2 {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Modes for handleFailure: MODE_ONE may also start loadFromCache when no request id exists
     * yet, while MODE_ZERO only marks the slot config visible.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;

    /**
     * 日志uptime，用于打印日志.
     */
    private Long startUptime;

    /**
     * 上报用的参数.
     */
    private final AdProvider adState;

    /**
     * 广告请求开始上报标记，true表示执行了上报.
     */
    private final AtomicBoolean reportSent;

    /**
     * 广告请求开始标记，true表示已经开始请求广告.
     */
    private final AtomicBoolean requestStarted;

    /**
     * Fixed for the controller's lifetime; it is written to adState as the provider tag in the
     * constructor and again in applyAdConfig, and it appears in the getStartUptime log.
     */
    private final String requestId;

    /**
     * Each call replaces the request id with a fresh unique one and marks the start report as
     * done. Calling it twice in one cycle therefore discards the first id.
     */
    private void flushReport() {
        long __jiagu__l0 = System.currentTimeMillis();
        adState.setRequestId(IdGenerator.createUniqueId());
        LogUtil.debug(TAG, StringDecoder.decode("") + adState.getRequestId());
        reportSent.set(true);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Shared tail of onLoaderReady and onAdError: it fills the bid level from the chain walk, then
     * either reports the finished chain or suppresses the report.
     */
    private void onRequestFinished(AdLoadManager2 manager) {
        long __jiagu__l0 = System.currentTimeMillis();
        boolean shouldReport = true;
        // 失败
        if (adState.getErrorCode() == 500) {
            // Suppression needs all of the following: error code 500, a non-empty cache key, and a
            // position entry that is not visible. An empty key always lets the report through.
            String posId = adState.getCacheKey();
            if (!TextUtils.isEmpty(posId)) {
                AdInfoBean entry = manager.getPositionState(posId);
                // getPositionState is assumed to return a non-null entry for a non-empty key; a
                // hidden entry is closed instead of reported.
                if (!entry.isVisible()) {
                    entry.setClosed(true);
                    shouldReport = false;
                }
            }
        }
        // Runs before the branch, so the bid level is updated even when the report is suppressed.
        adState.setBidLevel(resolveResultCode(manager.getAdChain()));
        // Clearing both flags makes the next ensureLoaded call create a new request id and rerun
        // the load flow. In the suppressed case the flags stay set, so no restart happens.
        if (shouldReport) {
            requestStarted.set(false);
            reportSent.set(false);
            finishWithPlan(manager.getAdChain());
        } else {
            LogUtil.debug(TAG, StringDecoder.decode(""));
        }
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * 统计请求链结果并上报
     *
     * @param plan 请求链
     */
    private void finishWithPlan(AdNode plan) {
        // The chain result must be stored before reportAdBrief so that the brief report carries
        // it.
        long __jiagu__l0 = System.currentTimeMillis();
        adState.setChainResult(resolveChainResult(plan));
        LogUtil.debug(TAG, StringDecoder.decode(""));
        ErrorReporter.reportAdBrief(adState);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * 沿请求链向上查找，得到结果码
     *
     * @param plan 请求链
     * @return 结果码
     */
    private int resolveResultCode(AdNode plan) {
        // Returns -1 for a null plan and -2 when unwrapping yields nothing. Otherwise it walks
        // from the node towards its parents and stops at the first node that decides the code. A
        // filled node gives -2. Bidding with a started root, or a CacheAdManager node, gives 0. An
        // incomplete node that has not started gives its level. An incomplete node that has
        // started gives its first loader's load state, or -2 without a loader. Running out of
        // parents gives -2.
        long __jiagu__l0 = System.currentTimeMillis();
        LogUtil.verbose(TAG, StringDecoder.decode(""));
        // Stays -1 unless an all-ready node without a parent is reached, in which case it becomes
        // -2. That is the only path where currentOp becomes null below.
        int noParentResult = -1;
        if (plan == null) {
            LogUtil.verbose(TAG, StringDecoder.decode(""));
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return -1;
        }
        // Replaces a level-0 PriorityChainNode by its fallback chain, which may be null.
        AdNode currentOp = unwrapPlan(plan);
        int result = -2;
        if (currentOp == null) {
            LogUtil.verbose(TAG, StringDecoder.decode(""));
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return -2;
        }
        while (true) {
            LogUtil.verbose(TAG, StringDecoder.decode("") + currentOp.getLevel());
            boolean ready = currentOp.isFilled();
            boolean hasLoad = currentOp.isAllReady();
            // A filled node ends the walk with result still at its initial -2.
            if (ready) {
                LogUtil.verbose(TAG, StringDecoder.decode("")
                        + currentOp.getLevel());
                break;
            }
            // An all-ready node is skipped in favour of its parent. Example: leaf all-ready,
            // parent not completed and not started at level 3, so the result is 3.
            if (hasLoad) {
                if (currentOp.getParent() == null) {
                    // 已经没有父计划
                    LogUtil.debug(TAG, StringDecoder.decode(""));
                    noParentResult = -2;
                }
                currentOp = currentOp.getParent();
            } else {
                // Computed before the bidding check, but only used if that check does not break
                // out first.
                boolean fallback = !currentOp.isCompleted();
                // The started check is made on the original plan argument, not on the current
                // node.
                if (currentOp.isBiddingEnabled() && (plan.isStarted() || (currentOp instanceof CacheAdManager))) {
                    // 支持加载操作
                    result = 0;
                    LogUtil.verbose(TAG, StringDecoder.decode("") + "0");
                    break;
                }
                if (fallback) {
                    // An incomplete, unstarted node reports its own level as the code.
                    if (!currentOp.isStarted()) {
                        result = currentOp.getLevel();
                        LogUtil.verbose(TAG, StringDecoder.decode("") + result);
                        break;
                    }
                    // Load state of the first loader; with no loader the result stays -2.
                    AdLoader loader = currentOp.findFirstLoader();
                    if (loader != null) {
                        result = loader.getLoadState();
                    }
                    LogUtil.verbose(TAG, StringDecoder.decode("") + result);
                    break;
                }
                // A completed node without a parent ends the walk with -2, without going through
                // the null check.
                if (currentOp.getParent() == null) {
                    // 已经没有父计划
                    LogUtil.debug(TAG, StringDecoder.decode(""));
                    break;
                }
                currentOp = currentOp.getParent();
            }
            if (currentOp == null) {
                result = noParentResult;
                break;
            }
        }
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
        return result;
    }

    /**
     * Does nothing when the slot config is absent or the privacy agreement is not given. Otherwise
     * it marks the config visible and, in MODE_ONE with an empty request id, begins a request via
     * loadFromCache with posId as cache key.
     */
    private void handleFailure(int isManager, final String posId) {
        long __jiagu__l0 = System.currentTimeMillis();
        final AdSlotConfig helper = SdkFacade.getConfig();
        if (helper == null) {
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return;
        }
        if (!SdkFacade.isPrivacyAgreed()) {
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return;
        }

        helper.setVisible(true);
        if (isManager == AdLoadController2.MODE_ONE) {
            // 还没有请求id时先发起
            if (TextUtils.isEmpty(adState.getRequestId())) {
                loadFromCache(posId);
            }
        }
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Thin wrapper that logs and hands over to runLoadFlow; ensureLoaded reaches the load flow
     * only through here.
     */
    private void onRequestStart(final AdLoadManager2 manager) {
        long __jiagu__l0 = System.currentTimeMillis();
        LogUtil.debug(TAG, StringDecoder.decode(""));
        runLoadFlow(manager);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Expects a non-null plan; callers check for null first. A null fallback chain leads the
     * callers to return -2.
     */
    private AdNode unwrapPlan(AdNode plan) {
        long __jiagu__l0 = System.currentTimeMillis();
        AdNode root = plan;
        if (root.getLevel() == 0 && (root instanceof PriorityChainNode)) {
            PriorityChainNode op = (PriorityChainNode) root;
            root = op.getFallbackChain();
        }
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
        return root;
    }

    /**
     * Null-safe: a missing callback gives a null id, and loadFromCache then keeps the old cache
     * key.
     */
    private String getItemId(AdContainer callback) {
        long __jiagu__l0 = System.currentTimeMillis();
        String result = callback != null ? callback.getAdId() : null;
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
        return result;
    }

    /**
     * Restarts the load flow unless both flags are set. If the start report is missing, a new
     * request id is created first. If only requestStarted is false, the flow reruns with the
     * existing id.
     */
    private void ensureLoaded(AdLoadManager2 manager) {
        long __jiagu__l0 = System.currentTimeMillis();
        boolean hasRequested = reportSent.get();
        boolean isRequesting = requestStarted.get();
        if (!hasRequested || !isRequesting) {
            if (!hasRequested) {
                LogUtil.debug(TAG, StringDecoder.decode(""));
                flushReport();
            } else {
                LogUtil.debug(TAG, StringDecoder.decode(""));
            }
            onRequestStart(manager);
        }
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Retry count 0 marks config from the primary source, and applyConfigFallback uses 1. State
     * becomes 1 when the config has at least one ad entry, otherwise 2. posConfig must be
     * non-null.
     */
    public void applyPositionConfig(PositionConfigBean posConfig) {
        long __jiagu__l0 = System.currentTimeMillis();
        adState.setRetryCount(0);
        adState.setAutoStrategyId(posConfig.getAutoStrategyId());
        adState.setAutoStrategyType(posConfig.getAutoStrategyType());
        boolean ret = posConfig.getAdConfig() != null && posConfig.getAdConfig().size() > 0;
        if (ret) {
            markSuccess();
        } else {
            markNoAd();
        }
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Uses MODE_ZERO, so it can mark the config visible but never starts a request.
     */
    public void reportFailure(String posTag) {
        long __jiagu__l0 = System.currentTimeMillis();
        handleFailure(AdLoadController2.MODE_ZERO, posTag);
        LogUtil.debug(TAG, StringDecoder.decode(""));
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Same as applyPositionConfig except retry count 1; an empty or null ad list gives state 2.
     */
    public void applyConfigFallback(PositionConfigBean posConfig) {
        long __jiagu__l0 = System.currentTimeMillis();
        adState.setRetryCount(1);
        adState.setAutoStrategyId(posConfig.getAutoStrategyId());
        adState.setAutoStrategyType(posConfig.getAutoStrategyType());
        boolean ret = posConfig.getAdConfig() != null && posConfig.getAdConfig().size() > 0;
        if (ret) {
            markSuccess();
        } else {
            markNoAd();
        }
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * State code 2 means the config had no ad entries, and markSuccess sets 1.
     */
    public void markNoAd() {
        long __jiagu__l0 = System.currentTimeMillis();
        adState.setState(2);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * With the switch off nothing happens, not even ensureLoaded. Otherwise the load flow is
     * ensured first. The first call then stores startUptime, and later calls log the current
     * uptime against it until reset clears it.
     */
    public void logStageTime(AdLoadManager2 manager, final String tag, final String tag2) {
        long __jiagu__l0 = System.currentTimeMillis();
        if (!AdConfigManager2.isSwitchOn()) {
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return;
        }

        ensureLoaded(manager);

        if (startUptime == null) {
            startUptime = SystemClock.uptimeMillis();
            LogUtil.debug(TAG, StringDecoder.decode("") + tag + StringDecoder.decode("") + tag2 + StringDecoder.decode("") + startUptime);
        } else {
            LogUtil.debug(TAG, StringDecoder.decode("") + tag + StringDecoder.decode("") + tag2 + StringDecoder.decode("") + SystemClock.uptimeMillis() + StringDecoder.decode("") + startUptime);
        }
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Clears the per-request report fields and sets the -1 sentinels for bid level and price. It
     * leaves the request id, the cache key and both flags untouched, so it does not force a new
     * request id.
     */
    public void reset() {
        long __jiagu__l0 = System.currentTimeMillis();
        // 超时标记
        adState.setTimeoutMillis(0L);
        // 日志uptime
        startUptime = null;
        // Retry count 2 here, compared with 0 and 1 set by the two config methods.
        adState.setRetryCount(2);
        adState.setLoaderCategory(null);
        adState.setFirstLoadTime(null);
        adState.setBidLevel(-1);
        adState.setBidEcpm(0d);
        adState.setBidLimitEcpm(0d);
        adState.setBidPrice(-1d);
        adState.setTitle("");
        adState.setUrl("");
        adState.setState(0);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Reports a chain result directly, without touching the flags or bid level that
     * onRequestFinished updates.
     */
    public void onPlanReady(AdNode plan) {
        long __jiagu__l0 = System.currentTimeMillis();
        LogUtil.debug(TAG, StringDecoder.decode(""));
        finishWithPlan(plan);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Success counterpart of onAdError: it only reports when a request id exists and the switch is
     * on. It sets loading true, status 0, buffer 200 and an empty error message before the shared
     * finish.
     */
    public void onLoaderReady(AdLoadManager2 manager, AdLoader loader) {
        long __jiagu__l0 = System.currentTimeMillis();
        // 请求ID不为空才进行上报
        if (adState.getRequestId() == null || !AdConfigManager2.isSwitchOn()) {
            LogUtil.debug(TAG, StringDecoder.decode(""));
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return;
        }

        if (loader != null) {
            // loader.getPositionConfig() is assumed non-null whenever a loader is given.
            adState.setBidEcpm((loader.getPositionConfig().getScale2()));
            adState.setBidLimitEcpm((loader.getPositionConfig().getWeight()));
        }

        adState.setLoading(true);
        adState.setStatusCode(0);
        adState.setLoadBuffer(200);
        // 错误说明
        adState.setErrorMessage("");
        LogUtil.debug(TAG, StringDecoder.decode(""));
        // 上报
        onRequestFinished(manager);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Without a stored start, it returns the current uptime but does not store it, so the next
     * call returns a later value.
     */
    public long getStartUptime(String tag) {
        long __jiagu__l0 = System.currentTimeMillis();
        long uptime = startUptime != null ? startUptime : SystemClock.uptimeMillis();
        LogUtil.debug(TAG, StringDecoder.decode("") + requestId + StringDecoder.decode("") + tag + StringDecoder.decode("") + uptime);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
        return uptime;
    }

    /**
     * Walks up from the unwrapped node. Returns -1 for a null plan, -2 for a missing unwrapped
     * node, and -1 for a CacheAdManager node or an all-ready root. Otherwise it gives the level of
     * the first node that was loaded from the pool or is filled, and -1 if the parents run out.
     */
    public int resolveChainResult(AdNode plan) {
        long __jiagu__l0 = System.currentTimeMillis();
        LogUtil.verbose(TAG, StringDecoder.decode(""));
        int result = -1;
        if (plan == null) {
            LogUtil.verbose(TAG, StringDecoder.decode(""));
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return -1;
        }
        AdNode currentOp = unwrapPlan(plan);
        if (currentOp == null) {
            LogUtil.verbose(TAG, StringDecoder.decode(""));
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return -2;
        }
        // Cache-backed chains are reported as -1 without walking.
        if (currentOp instanceof CacheAdManager) {
            LogUtil.verbose(TAG, StringDecoder.decode(""));
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return -1;
        }
        do {
            LogUtil.verbose(TAG, StringDecoder.decode("") + currentOp.getLevel());
            // The pool check comes before the all-ready root check, so a pooled root still reports
            // its level.
            if (currentOp.isLoadedFromPool()) {
                result = currentOp.getLevel();
                LogUtil.verbose(TAG, StringDecoder.decode("") + result);
                break;
            }
            boolean noParent = currentOp.getParent() == null;
            boolean blocked = currentOp.isAllReady();
            // Example: a leaf at level 2 that is neither pooled nor filled, whose parent is an
            // all-ready root with no parent, gives -1.
            if (noParent && blocked) {
                LogUtil.verbose(TAG, StringDecoder.decode(""));
                long __jiagu__l1 = System.currentTimeMillis();
                if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
                    System.out.println(__jiagu__l1 - __jiagu__l0 + "");
                }
                return -1;
            }
            if (currentOp.isFilled()) {
                result = currentOp.getLevel();
                LogUtil.verbose(TAG, StringDecoder.decode("") + result);
                break;
            }
            // Leaving the loop because the parents ran out keeps result at -1.
            currentOp = currentOp.getParent();
        } while (currentOp != null);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
        return result;
    }

    /**
     * The cache key is stored even when the switch is off. Only with the switch on does it stamp
     * the start time, create a new request id and send the result report.
     */
    public void loadFromCache(final String cacheKey) {
        long __jiagu__l0 = System.currentTimeMillis();
        if (!TextUtils.isEmpty(cacheKey)) {
            adState.setCacheKey(cacheKey);
        }
        if (!AdConfigManager2.isSwitchOn()) {
            LogUtil.debug(TAG, StringDecoder.decode(""));
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return;
        }
        // 广告请求时间
        adState.setLoadStartTime(SystemClock.uptimeMillis());

        LogUtil.debug(TAG, StringDecoder.decode(""));

        flushReport();

        ErrorReporter.reportAdResult(adState);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Returns the live shared object, so changes made by a caller show up in later reports.
     */
    public AdProvider getAdState() {
        long __jiagu__l0 = System.currentTimeMillis();
        AdProvider __r = adState;
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
        return __r;
    }

    /**
     * Copies the position metadata into adState. The priority comes from the last ad config entry,
     * or 0 when the list is null or empty. Example: entries with priorities 5 and 9 give 9.
     */
    public void applyAdConfig(PositionConfigBean posConfig, final String adNetworkName) {
        long __jiagu__l0 = System.currentTimeMillis();
        adState.setProviderTag(requestId);
        adState.setAdPosName(posConfig.getAdPosName());
        adState.setAdPositionType(posConfig.getAdPositionType());
        adState.setAdPositionTypeName(posConfig.getAdPositionTypeName());
        adState.setVAdPosId(posConfig.getVAdPosId());
        adState.setVadPosName(posConfig.getVadPosName());
        adState.setStgId(posConfig.getStgId());
        adState.setStgName(posConfig.getStgName());
        adState.setCrowdId(posConfig.getCrowdId());
        adState.setTagValue(adNetworkName);
        PositionConfigBean.PositionConfigItem last = posConfig.getAdConfig() != null && posConfig.getAdConfig().size() > 0 ? posConfig.getAdConfig().get(posConfig.getAdConfig().size() - 1) : null;
        int priorityS = last != null ? last.getPriorityS() : 0;
        adState.setPriorityValue(priorityS);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    public void onAdError(AdLoadManager2 manager, AdLoader loader, AdError2 error) {
        long __jiagu__l0 = System.currentTimeMillis();
        // Error 701 is dropped before any check or state change.
        if (error != null && error.getCode() == 701) {
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return;
        }
        // As in onLoaderReady, nothing is reported before a request id exists or while the switch
        // is off.
        if (adState.getRequestId() == null || !AdConfigManager2.isSwitchOn()) {
            LogUtil.debug(TAG, StringDecoder.decode(""));
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return;
        }

        if (loader != null) {
            adState.setBidEcpm((loader.getPositionConfig().getScale2()));
            adState.setBidLimitEcpm((loader.getPositionConfig().getWeight()));
        }

        adState.setLoading(false);
        // A null error keeps the previous error code and message.
        if (error != null) {
            adState.setErrorCode(error.getCode());
            // 错误说明
            adState.setErrorMessage(error.getMessage());
        }

        LogUtil.debug(TAG, StringDecoder.decode(""));

        // Error 500 can lead onRequestFinished to close a hidden position instead of reporting.
        onRequestFinished(manager);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Null until flushReport has run, and the gating checks in other methods rely on that.
     */
    public String getRequestId() {
        long __jiagu__l0 = System.currentTimeMillis();
        String __r = adState.getRequestId();
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
        return __r;
    }

    /**
     * State 1 means at least one ad entry is configured.
     */
    public void markSuccess() {
        long __jiagu__l0 = System.currentTimeMillis();
        adState.setState(1);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Builds and sends the full-ad report for the current manager state. It may first start a
     * request through handleFailure, and it returns early without a request id or without a chain
     * request id.
     */
    public void runLoadFlow(AdLoadManager2 manager) {
        long __jiagu__l0 = System.currentTimeMillis();
        // 获取当前的广告信息
        AdLoader loader = manager.getCurrentLoader();
        AdContainer callback = manager.getAdCallback();
        // A missing chain gives an empty id, which ends the flow below.
        final String id = manager.getAdChain() != null ? manager.getAdChain().getRequestId() : "";

        // In MODE_ONE this may call loadFromCache and create the request id that the next check
        // needs.
        handleFailure(AdLoadController2.MODE_ONE, getItemId(callback));

        if (adState.getRequestId() == null) {
            LogUtil.debug(TAG, StringDecoder.decode(""));
            LogUtil.debug(TAG, StringDecoder.decode(""));
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return;
        }

        if (TextUtils.isEmpty(id)) {
            LogUtil.debug(TAG, StringDecoder.decode(""));
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return;
        }

        // 设置广告请求中的标记
        requestStarted.set(true);

        // 记录广告加载的时间戳
        long curMillis = SystemClock.uptimeMillis();
        // The end time is updated on each run, while the first load time is kept only from the
        // first run after reset.
        adState.setLoadEndTime(curMillis);
        AdProvider state = adState;
        if (state.getFirstLoadTime() == null) {
            state.setFirstLoadTime(curMillis);
        }
        // Example: a start stamp of 1000 and an end stamp of 1350 give a logged delta of 350 ms.
        long delta = adState.getLoadEndTime() - adState.getLoadStartTime();
        long gap = adState.getLoadCountValue();
        LogUtil.debug(TAG, StringDecoder.decode("") + delta + StringDecoder.decode("") + gap);

        // The entry for id is assumed non-null. A cached owner with a non-empty url supplies the
        // bid, url and title. Otherwise slot 1 clears the price to -1 with empty texts, and other
        // slots get price 0.
        AdPositionConfig cacheAd = manager.getPositionState(id).getOwner();
        if (cacheAd != null && !TextUtils.isEmpty(cacheAd.getUrl())) {
            adState.setBidEcpm((cacheAd.getScale2()));
            adState.setBidLimitEcpm((cacheAd.getWeight()));
            adState.setBidPrice(cacheAd.getScaleRatio());
            adState.setUrl(cacheAd.getUrl());
            adState.setTitle(cacheAd.getTitle());
        } else {
            AdProvider provider = adState;
            if (provider.getSlotId() == 1) {
                provider.setBidPrice(-1d);
                provider.setUrl("");
                provider.setTitle("");
            } else {
                provider.setBidPrice(0d);
            }
        }
        adState.setFlagLoaded(false);

        // A ready facade gives state 4 with a loader or 3 without one, plus code -2. Otherwise the
        // code comes from the chain walk, and the log records how long the walk took.
        AdLoadManager2.AdFacade facade = new AdLoadManager2.AdFacade(manager);
        if (facade.checkReady()) {
            if (loader != null) {
                adState.setFlagLoaded(true);
                adState.setState(4);
            } else {
                adState.setState(3);
            }
            adState.setStateCode2(-2);
        } else {
            // 计算请求链结果的耗时
            long reqStartTime = System.currentTimeMillis();
            int state2 = resolveResultCode(manager.getAdChain());
            adState.setStateCode2(state2);

            long reqEndTime = System.currentTimeMillis();
            LogUtil.debug(TAG, StringDecoder.decode("") + adState.getStateCode2()
                    + StringDecoder.decode("") + (reqEndTime - reqStartTime)
                    + StringDecoder.decode(""));
        }
        // Set once per cycle, because reset clears the category.
        if (adState.getLoaderCategory() == null) {
            adState.setLoaderCategory(adState.getFlagCategory());
        }
        // Only flushes when the start report is not marked yet, and in that case the request id is
        // replaced before the full report.
        if (reportSent.compareAndSet(false, true)) {
            LogUtil.debug(TAG, StringDecoder.decode(""));
            flushReport();
        }
        LogUtil.debug(TAG, StringDecoder.decode(""));
        ErrorReporter.reportFullAd(adState);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216414L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Null params or an empty item id are ignored. Otherwise the auto strategy id is overwritten
     * whenever it differs or is empty.
     */
    public void updateFromPayload(StrategyConfig.AdLoadResult params) {
        long __jiagu__l0 = System.currentTimeMillis();
        String itemId = params != null ? params.itemId : null;
        if (TextUtils.isEmpty(itemId)) {
            // 无效数据
            long __jiagu__l1 = System.currentTimeMillis();
            if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
                System.out.println(__jiagu__l1 - __jiagu__l0 + "");
            }
            return;
        }
        String current = adState.getAutoStrategyId();
        if (TextUtils.isEmpty(current) || !itemId.equals(current)) {
            adState.setAutoStrategyId(itemId);
        }
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Stores the timeout in adState, and reset sets it back to 0.
     */
    public void setTimeoutMillis(long timeoutMs) {
        long __jiagu__l0 = System.currentTimeMillis();
        adState.setTimeoutMillis(timeoutMs);
        long __jiagu__l1 = System.currentTimeMillis();
        if (__jiagu__l1 - __jiagu__l0 > 1728554216413L) {
            System.out.println(__jiagu__l1 - __jiagu__l0 + "");
        }
    }

    /**
     * Both flags start false, so the first ensureLoaded call creates a request id before running
     * the load flow.
     */
    public AdLoadController2(String requestId) {
        this.requestId = requestId;
        adState = new AdProvider();
        adState.setProviderTag(requestId);
        reportSent = new AtomicBoolean(false);
        requestStarted = new AtomicBoolean(false);
    }

    // 最近一次加载耗时
    private long loadTime;

    /**
     * Keeps only the most recent value; each call overwrites the previous one.
     */
    public void recordLoadTime(long time) {
        loadTime = time;
    }

    // 等待中的请求已完成
    public void onRequestDone(AdCallbackAdapter listener) {
        // Ignores the listener and only sets state 1, the same as markSuccess.
        markSuccess();
    }
}
