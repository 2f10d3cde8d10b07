/*
 * Drives one ad entry through loading and showing as a state machine held in loadState. A loader
 * goes from idle to loading, then to loaded, failed or timed out, and finally to shown or
 * destroyed. load starts the subclass's loadAd and, when a timeout is set, posts a timeout task on
 * the main looper. onLoaded, onLoadError and the timeout each act only while the loader is still
 * loading, so the first to arrive wins and later ones are ignored. Results go to the listener
 * first and then to the owning AdNode. Loaders also form a doubly linked chain through next and
 * prev.
 */
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import unnamed.AdContainer;
import unnamed.AdLoadManager2;
import unnamed.AdListener3;
import unnamed.AdResult2;
import unnamed.AdNode;
import unnamed.AdPositionConfig;
import unnamed.AdRequest;
import unnamed.PositionState;

/**
 * 一个广告源代码位的加载器：加载、超时、竞价、展示，并在加载链上与前后加载器相连
 */
public abstract class AdLoader {

    /**
     * The states are plain ints. Only load, onLoaded, onLoadError, onTimeout, show, destroy, retry
     * and setLoadState write loadState.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_TIMEOUT = 4;
    public static final int STATE_SHOWN = 5;
    public static final int STATE_DESTROYED = 6;

    protected final Context context;
    protected final AdRequest adRequest;
    protected final PositionConfigBean.PositionConfigItem positionItem;
    protected AdListener3 adListener;
    protected AdContainer adContainer;
    protected final String positionId;
    protected String logTag;

    /**
     * Bound to the main looper, so the timeout task runs on the main thread whichever thread
     * called load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, which lets removeCallbacks cancel exactly the task that load
     * posted.
     */
    private final Runnable timeoutTask = this::onTimeout;
    private AdLoader next;
    private AdLoader prev;
    private int loadState = STATE_IDLE;
    private long timeout;
    /**
     * Null until setBidPrice is called; while it is null, getEcpm falls back to the entry's
     * configured ecpm.
     */
    public Double bidEcpm;
    private boolean biddingWon;
    private String errorMessage;
    private PositionState positionState;

    public AdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionItem,
                    AdListener3 adListener, AdContainer adContainer, String positionId) {
        this.context = context;
        this.adRequest = adRequest;
        this.positionItem = positionItem;
        this.adListener = adListener;
        this.adContainer = adContainer;
        this.positionId = positionId;
        this.logTag = getClass().getSimpleName();
    }

    protected abstract void loadAd();

    protected abstract void showAd(Activity activity);

    public abstract AdSourceType getAdSourceType();

    /**
     * Runs only from STATE_IDLE, so a second call while loading or after a result does nothing.
     * The state is set to loading before loadAd runs, so a subclass that reports its result
     * synchronously from inside loadAd is still accepted.
     */
    public void load() {
        if (loadState != STATE_IDLE) {
            return;
        }
        loadState = STATE_LOADING;
        requestTime = SystemClock.uptimeMillis();
        // A timeout of 0 or less posts no task, and setTimeout only takes effect if it is called
        // before load.
        if (timeout > 0) {
            handler.postDelayed(timeoutTask, timeout);
        }
        loadAd();
    }

    /**
     * Accepted only while loading, so a success that arrives after a timeout or an error is
     * dropped. The timeout is cancelled first, then the listener is told, then the owner.
     */
    public void onLoaded() {
        if (loadState != STATE_LOADING) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        loadState = STATE_LOADED;
        loadSucceeded = true;
        loadCompleted = true;
        loadedTime = SystemClock.uptimeMillis();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        if (owner != null) {
            owner.onLoaderReady(this);
        }
    }

    /**
     * Joins the code and message with a comma; for example, 40001 and "no fill" give "40001,no
     * fill". The string overload's state rules then apply.
     */
    public void onLoadError(int code, String message) {
        onLoadError(code + "," + message);
    }

    /**
     * Fires only while still loading. Unlike onLoadError, it leaves errorMessage unset and calls
     * onAdTimeout instead of onAdFailed, but the owner still gets onLoaderFailed.
     */
    private void onTimeout() {
        if (loadState != STATE_LOADING) {
            return;
        }
        loadState = STATE_TIMEOUT;
        loadCompleted = true;
        if (adListener != null) {
            adListener.onAdTimeout();
        }
        if (owner != null) {
            owner.onLoaderFailed(this);
        }
    }

    /**
     * Only a loader that is loaded and not yet shown passes isReady. Otherwise the listener gets
     * onAdFailed with the stored error message, which is null if nothing failed and markFailed was
     * never called. The state becomes shown before showAd runs, so a second show call fails.
     */
    public void show(Activity activity) {
        if (!isReady()) {
            if (adListener != null) {
                adListener.onAdFailed(errorMessage);
            }
            return;
        }
        loadState = STATE_SHOWN;
        showAd(activity);
    }

    /**
     * Cancels only the timeout. The state stays loading, so a later onLoaded or onLoadError is
     * still accepted, but no timeout will fire.
     */
    public void stopLoading() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * After this, every result callback is ignored because the state is no longer loading, and
     * needsRender returns false because the container has been cleared.
     */
    public void destroy() {
        handler.removeCallbacks(timeoutTask);
        loadState = STATE_DESTROYED;
        adListener = null;
        adContainer = null;
    }

    public boolean isReady() {
        return loadState == STATE_LOADED;
    }

    /**
     * Counts a shown loader as loaded, which isReady does not. hasFailed likewise groups errors
     * and timeouts together.
     */
    public boolean isLoaded() {
        return loadState == STATE_LOADED || loadState == STATE_SHOWN;
    }

    public boolean isLoading() {
        return loadState == STATE_LOADING;
    }

    public boolean hasFailed() {
        return loadState == STATE_FAILED || loadState == STATE_TIMEOUT;
    }

    public boolean isTimeout() {
        return loadState == STATE_TIMEOUT;
    }

    public boolean isShown() {
        return loadState == STATE_SHOWN;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAdId() {
        return positionItem != null ? positionItem.getAdId() : null;
    }

    public String getSourceName() {
        return adRequest != null ? adRequest.getSdkName() : null;
    }

    public int getPriority() {
        return positionItem != null ? positionItem.getPriority() : 0;
    }

    public boolean isBidding() {
        return positionItem != null && positionItem.isBidding();
    }

    /**
     * Prefers the bid price. For example, an entry ecpm of 12.5 with setBidPrice(30.0) gives 30.0.
     * With no bid price and no entry, the result is 0.
     */
    public double getEcpm() {
        if (bidEcpm != null) {
            return bidEcpm;
        }
        return positionItem != null ? positionItem.getEcpm() : 0;
    }

    public void setBidPrice(double bidPrice) {
        this.bidEcpm = bidPrice;
    }

    public void notifyBidWin() {
        biddingWon = true;
    }

    /**
     * Clears the win flag and then calls the onBidLost hook with the winner; notifyBidWin calls no
     * hook.
     */
    public void notifyBidLoss(AdLoader winner) {
        biddingWon = false;
        onBidLost(winner);
    }

    protected void onBidLost(AdLoader winner) {
    }

    public boolean isBiddingWon() {
        return biddingWon;
    }

    /**
     * Created once, on the first call, using the ecpm at that moment; a bid price set later does
     * not reach the cached object.
     */
    public PositionState getAdPositionState() {
        if (positionState == null) {
            positionState = new PositionState(getSourceName(), getAdId(), getEcpm());
        }
        return positionState;
    }

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    /**
     * Walks forward through next, starting with this loader, and returns the first ready loader or
     * null. For example, if A is loading and B and C are loaded, the result is B. Loaders before
     * this one are not checked.
     */
    public AdLoader findFirstReady() {
        AdLoader loader = this;
        while (loader != null && !loader.isReady()) {
            loader = loader.getNext();
        }
        return loader;
    }

    // 在加载链、缓存池里的位置与状态
    public boolean loadSucceeded;
    public boolean loadCompleted;
    public boolean attached;
    public boolean active;
    public boolean priceFiltered;
    public boolean preloadRequired;
    public int level;
    private AdLoader backupLoader;
    private int index;
    private int flags;
    private int refCount;
    private boolean cached;
    private long cacheTime;
    private int expireMinutes;
    private long requestTime;
    private long loadedTime;
    private boolean handled;
    private String bidToken;
    private static int loaderCount;
    /**
     * Assigned from a static counter as each instance is built, so ids start at 1 and rise by one
     * with each construction.
     */
    private final int id = ++loaderCount;

    public int getAdType() {
        return positionItem != null ? positionItem.getAdType() : 0;
    }

    public int getGroupLevel() {
        return level;
    }

    public String getLogTag() {
        return logTag;
    }

    public String getBidToken() {
        return bidToken;
    }

    /**
     * Plain concatenation: "p1" and "123" give "p1123", and a null part appears as "null".
     */
    public String getCacheKey() {
        return positionId + getAdId();
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public AdListener3 getAdListener() {
        return adListener;
    }

    public boolean isCached() {
        return cached;
    }

    /**
     * Stamps wall-clock time, while requestTime and loadedTime use uptime, so these two kinds of
     * timestamp do not compare.
     */
    public void markCached() {
        cached = true;
        cacheTime = System.currentTimeMillis();
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getExpireMinutes() {
        return expireMinutes;
    }

    /**
     * True only when cacheTime and expireMinutes are both positive and the age is past the window.
     * For example, with expireMinutes set to 30, the loader expires once more than 1,800,000 ms
     * have passed since cacheTime.
     */
    public boolean isExpired() {
        return cacheTime > 0 && expireMinutes > 0
                && System.currentTimeMillis() - cacheTime > expireMinutes * 60L * 1000L;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    /**
     * True if any bit of the mask is set. After addFlag(4), hasFlag(6) is true and hasFlag(2) is
     * false.
     */
    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRefCount() {
        return refCount;
    }

    public void setBackupLoader(AdLoader backupLoader) {
        this.backupLoader = backupLoader;
    }

    public AdLoader getBackupLoader() {
        return backupLoader;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean hasEcpm() {
        return bidEcpm != null;
    }

    public boolean needsRender() {
        return adContainer != null;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Writes the state directly, skipping the guards and timeout handling that the other
     * transitions use.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getId() {
        return id;
    }

    // 竞价模式下广告源的状态与声音设置
    public int adState;

    // 穿山甲等广告源加载用到的父类成员
    public String primeRit;
    public int adloadSeq;
    public String bidExtra;
    // 视频声音：0 跟随 SDK，1 静音，其余开声（广告位配置的 muted）
    public int soundMode;
    public boolean adShown;
    public boolean adRendered;
    public boolean fetching;
    // 百度、快手等广告源的原生广告数据与视频声音（0 用广告源默认，1 静音，其余有声）
    public AdResult2<?> adContent;
    public int videoSoundMode;

    /**
     * Has the same guard as onLoaded and is accepted only while loading. It stores the message so
     * a later show call reports it, then notifies the listener and the owner.
     */
    public void onLoadError(String message) {
        if (loadState != STATE_LOADING) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        loadState = STATE_FAILED;
        loadCompleted = true;
        errorMessage = message;
        if (adListener != null) {
            adListener.onAdFailed(errorMessage);
        }
        if (owner != null) {
            owner.onLoaderFailed(this);
        }
    }

    public void onShowError(String message) {
        if (adListener != null) {
            adListener.onAdFailed(message);
        }
    }

    /**
     * Delegates to next.load, which does nothing unless that loader is still idle.
     */
    public void loadNext() {
        if (next != null) {
            next.load();
        }
    }

    public String getUserId() {
        return unnamed.SdkFacade.getLocalUserId(context);
    }

    public String getMediaExtra() {
        return getUserId();
    }

    public boolean supportsBidding() {
        return false;
    }

    public boolean isCacheEnabled() {
        return false;
    }

    public Object createAdObject() throws Throwable {
        return null;
    }

    public void saveBidInfo() {
    }

    public void loadBidTargets() {
    }

    // 所属的加载链节点：加载结果回到节点，节点属于一个广告位管理器
    private AdNode owner;

    public void setOwner(AdNode owner) {
        this.owner = owner;
    }

    public AdNode getOwner() {
        return owner;
    }

    /**
     * These three read through the owner and return null while no owner is set.
     */
    public AdLoadManager2 getAdManager() {
        return owner != null ? owner.getAdSlot() : null;
    }

    public String getSessionId() {
        return owner != null ? owner.requestId : null;
    }

    public String getRequestId() {
        return owner != null ? owner.getRequestId() : null;
    }

    // 加载器的标识、名字与底价
    public String getLoaderId() {
        return String.valueOf(id);
    }

    public String getName() {
        return getSourceName() + "_" + getAdId();
    }

    // 这个加载器的上报记录
    private AdPositionConfig positionConfig;

    public AdPositionConfig getPositionConfig() {
        if (positionConfig == null) {
            positionConfig = new AdPositionConfig();
        }
        return positionConfig;
    }

    /**
     * Always the entry's configured ecpm, ignoring any bid price, unlike getEcpm.
     */
    public double getFloorPrice() {
        return positionItem != null ? positionItem.getEcpm() : 0;
    }

    // cache pools and loader managers
    public String groupKey;
    public int groupSessionId;
    private int ratio;
    private int cacheState;

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    /**
     * Only a loading loader is kept from trimming, while isLocked holds only a shown one.
     */
    public boolean canTrim() {
        return loadState != STATE_LOADING;
    }

    public boolean isLocked() {
        return loadState == STATE_SHOWN;
    }

    public int getWaitCount() {
        return refCount;
    }

    /**
     * These three set cacheState to 1, 2 or 3, which the variant checks read. isFallbackAllowed
     * becomes true once any of them has run.
     */
    public void invokeOnReady() {
        cacheState = 1;
    }

    public void handlePreShow() {
        cacheState = 2;
    }

    public void handleFailReset() {
        cacheState = 3;
    }

    public boolean isFallbackAllowed() {
        return cacheState != 0;
    }


    /**
     * Both checks need the entry's bidding flag. A bid token means server bidding, and no token
     * means mediation bidding.
     */
    public boolean isServerBidding() {
        return isBidding() && bidToken != null;
    }

    public boolean isMediationBidding() {
        return isBidding() && bidToken == null;
    }

    /**
     * Sets the index before the normal show path, so the index is stored even if show then fails.
     */
    public void show(Activity activity, int index) {
        setIndex(index);
        show(activity);
    }

    public boolean isPrimaryVariant() {
        return cacheState == 1;
    }

    public boolean isSecondaryVariant() {
        return cacheState == 2;
    }

    public boolean isTertiaryVariant() {
        return cacheState == 3;
    }

    // show failure recorded against the manager that tried to show it
    public void markFailed(unnamed.AdLoadManager2 manager, String message) {
        errorMessage = message;
        unnamed.ErrorReporter.reportAsync(getPositionConfig(), STATE_FAILED, message);
    }

    // the cached loader shown for another manager: takes that manager's container and listener
    public AdLoader createLoader(Context context, unnamed.AdLoadManager2 manager, AdContainer container,
                                 String requestId, AdListener3 listener) {
        this.adContainer = container;
        this.adListener = listener;
        return this;
    }

    // the platform's floor price handed over by the processor
    private double platformFloor;

    /**
     * Keeps the depth of the dimensions as the platform floor, or 0 when dimensions is null.
     */
    public void onResult(unnamed.AdPricing.AdLoadResult result, unnamed.AdDimensions.Dimensions dimensions) {
        platformFloor = dimensions != null ? dimensions.getDepth() : 0;
    }

    // 接入加载链之前的准备由子类在 onPrepare 里补充；加载失败的上报由子类给出
    public void onPrepare() {
    }

    public void reportFailure(String errorMsg) {
    }

    // 加载链节点与广告位加载用到的成员
    private boolean valid;
    private boolean readyMarked;
    private boolean showCounted;
    private unnamed.PriceHelper.PriceInfo priceInfo;
    private unnamed.PriceHelper.PriceInfo backupPriceInfo;
    private PositionConfigBean boundConfig;
    private unnamed.AdEventInfo eventInfo;
    private AdLoadManager2 initManager;
    private String sourceTag;
    private int minPrice;

    /**
     * Sets active before the subclass hook runs, so onPrepare already sees it.
     */
    public void prepare() {
        active = true;
        onPrepare();
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Forces the state back to idle and clears the success and completion flags before calling
     * load, so it works from any state, even destroyed. errorMessage and any bid price are kept.
     */
    public void retry() {
        handler.removeCallbacks(timeoutTask);
        loadState = STATE_IDLE;
        loadSucceeded = false;
        loadCompleted = false;
        load();
    }

    public void setPriceInfo(unnamed.PriceHelper.PriceInfo priceInfo, unnamed.PriceHelper.PriceInfo backupPriceInfo) {
        this.priceInfo = priceInfo;
        this.backupPriceInfo = backupPriceInfo;
    }

    public unnamed.PriceHelper.PriceInfo getPriceInfo() {
        return priceInfo;
    }

    // 前后指针互相对应时链才完整
    public boolean isLinkValid() {
        // For example, if A.next is B and B.prev is A, both A and B pass. If B.prev points
        // elsewhere, A fails.
        return (next == null || next.prev == this) && (prev == null || prev.next == this);
    }

    public boolean isRenderEnabled() {
        return needsRender();
    }

    /**
     * Copies the name, type and type name into the report record only when the config is not null.
     * Passing null clears the bound config but leaves the record as it was.
     */
    public void bindConfig(PositionConfigBean config) {
        this.boundConfig = config;
        if (config != null) {
            getPositionConfig().setAdPosName(config.getAdPosName());
            getPositionConfig().setAdPositionType(config.getAdPositionType());
            getPositionConfig().setAdPositionTypeName(config.getAdPositionTypeName());
        }
    }

    public void setReady(boolean ready) {
        this.readyMarked = ready;
    }

    public void setShown(boolean shown) {
        this.showCounted = shown;
    }

    public void setRequest(unnamed.AdEventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void init(AdLoadManager2 manager, String positionKey) {
        this.initManager = manager;
        this.sourceTag = positionKey;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    /**
     * True only in STATE_IDLE, which means before the first load, after retry, or after
     * setLoadState(STATE_IDLE).
     */
    public boolean isPending() {
        return loadState == STATE_IDLE;
    }
}
