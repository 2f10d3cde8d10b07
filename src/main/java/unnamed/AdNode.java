/*
 * Keeps a doubly linked chain of AdLoader objects from headChain to tailLoader and manages
 * loading, reordering, removal, pool reuse and price propagation for that chain. The constructor
 * copies every setting from a PageCacheState, and subclasses supply the abstract hooks such as
 * findLoader, loadAd and showAd. Loaders start on TaskExecutor through postLoad or dispatchLoad,
 * and the attached flag makes sure each one is prepared only once. Nodes can be linked upward
 * through mParent, and release and updatePrices both walk that parent chain. Chain edits are
 * traced into a shared log, which checkChain reports when it finds a cycle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * Chain invariant: headChain is null exactly when the node is empty, and every linked loader
 * carries this node as owner and an index taken from indexOf at link time.
 */
public abstract class AdNode {
    /**
     * Set by release(), which also sets it on every ancestor reached through mParent.
     */
    public boolean released;
    /**
     * Read and written only through getLastUpdateTime and setLastUpdateTime.
     */
    public long lastActiveTime;
    /**
     * Last loader of the chain. linkAtTail appends after it, so it must be non-null whenever
     * headChain is non-null.
     */
    public AdLoader tailLoader;
    /**
     * Replaced as a whole by updatePrices, which also copies it into the passed node and its
     * ancestors; it is null after a call with an empty price map.
     */
    public Map<String, PriceHelper.PriceInfo> priceInfoMap;
    /**
     * When true, loadAndReport records a bid entry in RecordCache for each loader it starts.
     */
    public boolean biddingEnabled;
    public String logPrefix;
    /**
     * First loader of the chain. Every traversal here starts from it and follows getNext until
     * null.
     */
    public AdLoader headChain;
    public boolean filled;
    /**
     * Parent node, accepted by setParent only when it has exactly the same runtime class; load()
     * does nothing unless this is null.
     */
    public AdNode mParent;
    public boolean active;
    public boolean loadedFromPool;
    public final AdLoadManager2 mAdConfig;          // 广告配置
    public String requestId;
    /**
     * Taken from config.getPageSize(). updatePrices pushes price info onto the individual loaders
     * only when this is 0.
     */
    public int level;
    public final String sourceName;                 // 广告来源
    public final String placementId;
    public final String slotId;                     // 广告id
    @Nullable
    public AdLoadListener callback;
    public final AdContainer callbackDispatcher;
    public final Context appContext;
    /**
     * Taken from config.getVersion() and passed to PriceHelper.create by updatePrices.
     */
    private final int limitNum;
    public PageCacheState.PageEntry adConfig;
    /**
     * Taken from config.getPages().
     */
    public int maxRetryCount;
    public boolean started;  // 是否已经开始加载广告
    public String tag;
    public List<AdLoader> loaders;
    /**
     * Taken from AdConfigManager2.shouldSkipLoad() once, at construction.
     */
    public boolean debug;
    /**
     * StringBuffer, whose appends are synchronized, collecting traces of chain edits. checkChain
     * sends its whole content to ErrorReporter when it detects a cycle.
     */
    public StringBuffer log;
    public boolean cached;
    public boolean canRetry;
    @Nullable
    public final String sourceKey;
    /**
     * Taken from config.getPageCount() and passed to PriceHelper.create.
     */
    public final int loaderLimit;
    public boolean completed;

    /**
     * Copies each setting from config: level from getPageSize, limitNum from getVersion,
     * maxRetryCount from getPages, sourceKey from getCacheDir and strategyId from getTitle. slotId
     * and tag are read from the options object, so getOptions must not return null here.
     */
    public AdNode(PageCacheState config) {
        this.mAdConfig = config.getOptions();
        this.requestId = config.getMimeType();
        this.level = config.getPageSize();
        this.sourceName = config.getName();
        this.placementId = config.getPath();
        this.slotId = mAdConfig.getPosId();
        this.callback = config.getListener();
        this.callbackDispatcher = config.getCallback();
        this.appContext = config.getContext();
        this.limitNum = config.getVersion();
        this.adConfig = config.getEntry();
        this.maxRetryCount = config.getPages();
        this.started = false;
        this.tag = mAdConfig.getLogTag() + StringDecoder.decode("");
        this.loaders = new ArrayList<>();
        // Read once, so later changes in AdConfigManager2 do not affect this node.
        this.debug = AdConfigManager2.getInstance().shouldSkipLoad();
        this.log = new StringBuffer();
        this.cached = config.isDirty();
        this.canRetry = config.isEnabled();
        this.sourceKey = config.getCacheDir();
        this.loaderLimit = config.getPageCount();
        this.completed = false;
        // strategyId is declared near the end of the class but is still assigned here, like the
        // other fields.
        this.strategyId = config.getTitle();
    }

    /**
     * findFirstLoader calls this with true and isHead calls it with false.
     */
    public abstract AdLoader findLoader(boolean fromHead);

    public abstract void resetState();

    public abstract boolean canLoad();

    public abstract void destroyAd();

    public abstract void showAd(Activity activity, int code);

    public abstract void loadAd();

    // 接到链尾并开始加载
    public void tailLinkLoader(AdLoader loader) {
        if (loader.getOwner() != this) {
            linkAtTail(loader);
        }
        loader.load();
    }

    /**
     * Subclass hook used by loadAndReport. By default it starts the loader without linking it into
     * the chain, unlike tailLinkLoader.
     */
    public void loadAndReportInternal(AdLoader loader) {
        loader.load();
    }

    // 链上加载器的结果回到所属节点
    public void onLoaderReady(AdLoader loader) {
    }

    public void onLoaderFailed(AdLoader loader) {
    }

    public void onLoaderFinished(AdLoader loader) {
    }

    /**
     * Run on TaskExecutor by postLoad. A loader already marked attached is skipped, so calling
     * postLoad twice for one loader prepares and links it only once.
     */
    private void loadOne(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader.attached) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216239L) System.out.println(elapsed + "");
            return;
        }
        loader.prepare();
        // The flag is set before tailLinkLoader so that a nested call for the same loader, made
        // while it loads, returns early.
        loader.attached = true;
        tailLinkLoader(loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216239L) System.out.println(elapsed + "");
    }

    /**
     * Unlinks loader from the chain of whichever node owns it and destroys it when asked. A loader
     * owned by another node is handed to that node, and an ownerless loader that still has links
     * is only noted in the log.
     */
    private void removeLoaderChain(AdLoader loader, boolean destroy) {
        long start = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216233L) System.out.println(elapsed + "");
            return;
        }
        AdNode curOwner = loader.getOwner();
        if (curOwner == this) {
            // 在本节点链中查找该 loader
            AdLoader s = headChain;
            // Walks from the head to find the loader; s ends null when the loader is not in this
            // chain, and then no links are changed.
            if (loader != s) {
                for (; s != null && s != loader; s = s.getNext()) {
                }
                if (s == headChain) {
                    s = null;
                }
            }
            if (s != null) {
                // Removing the head advances headChain to the next loader; if the loader was the
                // only one, headChain becomes null.
                if (s == headChain) {
                    headChain = s.getNext();
                } else if (s == tailLoader) {
                    tailLoader = s.getPrev();
                    if (s.getPrev() != null) {
                        s.getPrev().setNext(null);
                    }
                } else {
                    // A middle loader is bridged over: its neighbours are joined to each other in
                    // both directions.
                    if (s.getPrev() != null) {
                        s.getPrev().setNext(s.getNext());
                    }
                    if (s.getNext() != null) {
                        s.getNext().setPrev(s.getPrev());
                    }
                }
                // The detached loader's own links are cleared so moveToHead or linkAtTail can
                // relink it cleanly.
                s.setPrev(null);
                s.setNext(null);
            }
            // destroy runs for an owned loader even when it was not found in the chain walk.
            if (destroy) {
                loader.destroy();
            }
        } else if (curOwner != null) {
            // Delegation means callers can remove a loader without knowing which node holds it.
            curOwner.removeLoaderChain(loader, destroy);
        } else if (loader.getPrev() != null || loader.getNext() != null) {
            log.append(StringDecoder.decode(""));
            log.append(StringDecoder.decode(""));
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
    }

    /**
     * Run on TaskExecutor by dispatchLoad. Like loadOne, the attached flag prevents a second
     * start, but the loader goes through loadAndReportInternal, which by default does not link it
     * into the chain.
     */
    private void loadAndReport(AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader.attached) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216239L) System.out.println(elapsed + "");
            return;
        }
        loader.prepare();
        loader.attached = true;
        loadAndReportInternal(loader);
        // The bid is recorded after the load has been started and uses the values the loader holds
        // at that moment, with the current time as timestamp.
        if (biddingEnabled) {
            RecordCache.getInstance().putBid(false, loader.getSessionId(),
                    loader.getAdId(), loader.getAdRequest().getSourceId(),
                    loader.getSourceName(), loader.getIndex(),
                    loader.getEcpm(),
                    loader.getPositionId(),
                    false, System.currentTimeMillis());
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216239L) System.out.println(elapsed + "");
    }

    /**
     * Unlinks the loader (without destroying it) and pushes it in front of the current head. Only
     * this loader's index is refreshed; the others keep the index stored when they were linked.
     */
    public void moveToHead(AdLoader loader) {
        long start = System.currentTimeMillis();
        {
            log.append(StringDecoder.decode(""))
                    .append(loader.getSourceName())
                    .append(StringDecoder.decode("")).append(loader.getPriority())
                    .append(StringDecoder.decode(""));
        }
        // Already first: nothing changes beyond the log line.
        if (loader == headChain) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216234L) System.out.println(elapsed + "");
            return;
        }
        log.append(StringDecoder.decode(""));
        removeLoader(loader, false);
        if (headChain != null) {
            headChain.setPrev(loader);
            loader.setNext(headChain);
            // If the old head was the only loader left after the removal, it becomes the tail,
            // giving a two-loader chain.
            if (headChain.getNext() == null) {
                tailLoader = headChain;
            }
        } else {
            loader.setPrev(null);
            loader.setNext(null);
            tailLoader = loader;
        }
        headChain = loader;
        loader.setOwner(this);
        // indexOf finds the loader at the head, so this stores 0.
        loader.setIndex(indexOf(loader));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
    }

    /**
     * Only a root node starts loading, and only when checkChain passes. Child nodes ignore this
     * call, and a chain that checkChain had to cut still loads.
     */
    public void load() {
        long start = System.currentTimeMillis();
        if (mParent == null && checkChain()) {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
            loadAd();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
    }

    /**
     * Picks the error code by precedence: flag 8, set by validateLoader, gives 605; otherwise
     * lastLoader or allReady gives 503; otherwise -500. For example, lastLoader false, allReady
     * true and no flag gives 503. The message depends first on lastLoader, then on the flag.
     */
    public AdError2 buildError(AdLoader loader, boolean lastLoader, boolean allReady) {
        long start = System.currentTimeMillis();
        String msg = lastLoader ? (loader.hasFlag(8)
                ? StringDecoder.decode("")
                : StringDecoder.decode("")) :
                StringDecoder.decode("");
        int code = loader.hasFlag(8) ? 605 :
                (lastLoader || allReady ? 503 : -500);

        AdError2 error = new AdError2(code, msg);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216238L) System.out.println(elapsed + "");
        return error;
    }

    public boolean isBiddingEnabled() {
        long start = System.currentTimeMillis();
        boolean rst = biddingEnabled;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
        return rst;
    }

    public long getLastUpdateTime() {
        long start = System.currentTimeMillis();
        long result = lastActiveTime;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
        return result;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        long start = System.currentTimeMillis();
        this.lastActiveTime = lastUpdateTime;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
    }

    /**
     * Returns true when AdPreloader already holds an ad for this loader's source and check name,
     * and marks the loader with flag 8 and valid. An empty check name returns false without any
     * lookup.
     */
    public boolean validateLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        String checkName = loader.getPositionConfig().getKey();
        // In debug mode a non-empty AdPreloader.lastPlacement overrides both the position config
        // label and the name that is checked.
        if (SdkFacade.isDebugMode() && !TextUtils.isEmpty(AdPreloader.lastPlacement)) {
            loader.getPositionConfig().setLabel(AdPreloader.lastPlacement);
            checkName = AdPreloader.lastPlacement;
        }
        if (!TextUtils.isEmpty(checkName)) {
            LogUtil.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") +
                            loader.getOwner() + StringDecoder.decode("") + loader.getSourceName()
                            + StringDecoder.decode(""));
            if (AdPreloader.isAdCached(loader.getSourceName(), checkName)) {
                LogUtil.warn(tag, StringDecoder.decode("") + loader.getSourceName() +
                        StringDecoder.decode("") + checkName
                        + StringDecoder.decode(""));
                // Flag 8 later makes buildError choose code 605.
                loader.addFlag(8);
                loader.setValid(true);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554216238L) System.out.println(elapsed + "");
                return true;
            }
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") +
                    checkName + StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216238L) System.out.println(elapsed + "");
        return false;
    }

    /**
     * Logs the loader's source name and priority before delegating to removeLoaderChain.
     */
    public void removeLoader(AdLoader loader, boolean destroy) {
        long start = System.currentTimeMillis();
        {
            log.append(StringDecoder.decode(""))
                    .append(loader.getSourceName())
                    .append(StringDecoder.decode("")).append(loader.getPriority())
                    .append(StringDecoder.decode(""));
        }
        removeLoaderChain(loader, destroy);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
    }

    /**
     * Returns at once; loadAndReport runs later on TaskExecutor, so the loader is not yet started
     * when this method returns.
     */
    public void dispatchLoad(AdLoader loader) {
        long start = System.currentTimeMillis();
        TaskExecutor.execute(() -> loadAndReport(loader), false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
    }

    /**
     * Compares with the subclass result of findLoader(false), not with headChain, so the two can
     * differ.
     */
    public boolean isHead(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLoader head = findLoader(false);
        boolean rst = head != null && head == loader;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
        return rst;
    }

    // 释放节点，并沿父节点链继续释放
    public void release() {
        long start = System.currentTimeMillis();
        released = true;
        // Dropping the listener makes later notifyError and sendFailure calls on this node deliver
        // nothing.
        callback = null;
        AdNode parent = mParent;
        // Releases each ancestor in turn; loaders in the chain are neither unlinked nor destroyed
        // here.
        if (parent != null)
            parent.release();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
    }

    /**
     * Only detaches the loader, without destroying it, from whichever node owns it. tryReuseCached
     * and appendLoaderFirst call it before they relink or store the loader.
     */
    public void appendLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        removeLoader(loader, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
    }

    // 在拉链尾部追加 loader
    public void linkAtTail(AdLoader loader) {
        long start = System.currentTimeMillis();
        {
            log.append(StringDecoder.decode(""))
                    .append(loader.getSourceName())
                    .append(StringDecoder.decode("")).append(loader.getPriority())
                    .append(StringDecoder.decode(""));
        }
        // Empty chain: the loader becomes the head and tail below, with no prev set.
        if (headChain == null) {
            headChain = loader;
        } else {
            tailLoader.setNext(loader);
            loader.setPrev(tailLoader);
        }
        tailLoader = loader;
        loader.setOwner(this);
        loader.setIndex(indexOf(loader));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
    }

    public String getSourceName() {
        long start = System.currentTimeMillis();
        String result = sourceName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Returns true only when every loader in the chain is active and none has loadSucceeded; an
     * empty chain returns true. For example, A active and failed plus B active and succeeded
     * returns false at B.
     */
    public boolean isAllReady() {
        long start = System.currentTimeMillis();
        AdLoader loader = headChain;
        while (loader != null) {
            if (loader.active) {
                if (loader.loadSucceeded) {
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1728554216234L) System.out.println(elapsed + "");
                    return false;
                }
                loader = loader.getNext();
            } else {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554216234L) System.out.println(elapsed + "");
                return false;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
        return true;
    }

    public AdLoadManager2 getAdSlot() {
        long start = System.currentTimeMillis();
        AdLoadManager2 result = mAdConfig;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * The base class returns null, so callers must handle a missing default config.
     */
    public DefaultConfig getDefaultConfig() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
        return null;
    }

    /**
     * Retries only a loader that belongs to this node's request and has a wait count of 0; a null
     * loader is ignored.
     */
    public void resetIfMatch(@Nullable AdLoader loader) {
        long start = System.currentTimeMillis();
        if (loader != null && this.getRequestId().equals(loader.getRequestId())) {
            if (loader.getWaitCount() == 0) {
                loader.retry();
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216238L) System.out.println(elapsed + "");
    }

    /**
     * Returns -1 only for an empty chain. A target that is not in a non-empty chain gives the
     * chain length, so a 3-loader chain returns 3.
     */
    public int indexOf(AdLoader target) {
        long start = System.currentTimeMillis();
        AdLoader cur = headChain;
        if (cur == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216234L) System.out.println(elapsed + "");
            return -1;
        }
        int idx = 0;
        while (cur != null) {
            if (cur == target) break;
            cur = cur.getNext();
            idx++;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
        return idx;
    }

    /**
     * Makes the loader the whole chain by overwriting head and tail; loaders previously linked
     * here are not unlinked or destroyed. Only an ownerless loader is also detached and claimed by
     * this node, while an owned loader keeps its current owner.
     */
    public void appendLoaderFirst(AdLoader loader) {
        long start = System.currentTimeMillis();
        {
            log.append(StringDecoder.decode(""));
        }
        headChain = loader;
        tailLoader = loader;
        if (loader.getOwner() == null) {
            log.append(StringDecoder.decode(""));
            appendLoader(loader);
            // Head and tail are set again after appendLoader so the result does not depend on what
            // the removal path did to them.
            headChain = loader;
            tailLoader = loader;
            loader.setOwner(this);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
    }

    public void addObserver(Observer observer) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
    }

    /**
     * Counts by walking the whole chain. A chain that loops back would never end this walk, which
     * is why load() runs checkChain first.
     */
    public int size() {
        long start = System.currentTimeMillis();
        AdLoader loader = headChain;
        int s = 0;
        while (loader != null) {
            loader = loader.getNext();
            s++;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
        return s;
    }

    /**
     * Requires exactly the same runtime class, so a subclass or superclass instance is rejected.
     * On rejection it throws IllegalArgumentException and leaves mParent unchanged.
     */
    public void setParent(AdNode parent) {
        long start = System.currentTimeMillis();
        if (parent.getClass() != this.getClass()) {
            IllegalArgumentException e = new IllegalArgumentException(
                    StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216233L) System.out.println(elapsed + "");
            throw e;
        }
        this.mParent = parent;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
    }

    public int getLevel() {
        long start = System.currentTimeMillis();
        int result = level;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Same as pickLoader with strict set to false.
     */
    public AdLoader peekLoader(boolean isFallback) {
        long start = System.currentTimeMillis();
        AdLoader rst = pickLoader(isFallback, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
        return rst;
    }

    /**
     * False when there is no slot; otherwise the slot decides for this node's requestId.
     */
    public boolean isSlotReady() {
        long start = System.currentTimeMillis();
        boolean result = getAdSlot() != null &&
                getAdSlot().isEnabled2(requestId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Delegates to LoaderSelector with this node's source name and options.
     */
    public AdLoader selectLoader(AdLoader current, boolean firstFetch) {
        long start = System.currentTimeMillis();
        AdLoader selected = LoaderSelector.pickLoader(sourceName, mAdConfig, current, firstFetch);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
        return selected;
    }

    /**
     * Always notifies the listener with code 515, even for a null loader; the asynchronous report
     * is sent only when a loader is given, because it needs the loader's position config.
     */
    public void sendFailure(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdError2 error = new AdError2();
        error.setCode(515);
        error.setMessage(StringDecoder.decode(""));
        notifyError(error);
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216235L) System.out.println(elapsed + "");
            return;
        }
        ErrorReporter.reportAsync(loader.getPositionConfig(), 515,
                StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
    }

    /**
     * Returns the first loader whose active flag is false, or null when the chain is empty or
     * every loader is active.
     */
    public AdLoader findFirstInactive() {
        long start = System.currentTimeMillis();
        AdLoader loader = headChain;
        while (loader != null && loader.active) {
            loader = loader.getNext();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
        return loader;
    }

    /**
     * Like selectLoader but returns several loaders; passes false as LoaderSelector's extra
     * argument.
     */
    public AdLoader[] selectLoaders(AdLoader current, boolean firstFetch) {
        long start = System.currentTimeMillis();
        AdLoader[] selected = LoaderSelector.selectLoaders(sourceName, mAdConfig, current, firstFetch,
                false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
        return selected;
    }

    public boolean isEmpty() {
        long start = System.currentTimeMillis();
        boolean rst = headChain == null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
        return rst;
    }

    public boolean isFilled() {
        long start = System.currentTimeMillis();
        boolean rst = filled;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
        return rst;
    }

    public int getLimitNum() {
        long start = System.currentTimeMillis();
        int result = limitNum;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Returns at once; loadOne runs later on TaskExecutor and links the loader at the tail before
     * loading it.
     */
    public void postLoad(AdLoader loader) {
        long start = System.currentTimeMillis();
        TaskExecutor.execute(() -> loadOne(loader), false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
    }

    // 把从 from 到 end（含）的 loader 名称写入日志
    public void appendChainLog(AdLoader from, AdLoader end) {
        long start = System.currentTimeMillis();
        AdLoader loader = from;
        while (loader != null) {
            log.append(loader.getSourceName());
            log.append(StringDecoder.decode(""));
            if (loader == end) {
                loader = null;
                continue;
            }
            loader = loader.getNext();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
    }

    public void notifyError(AdError2 error) {
        long start = System.currentTimeMillis();
        // Reading callback into a local once means the null check and the call use the same
        // reference even if release() clears the field in between.
        AdLoadListener listener = callback;
        if (listener == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216235L) System.out.println(elapsed + "");
            return;
        }
        listener.onAdError(error);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
    }

    /**
     * Stores the loader in the options object under key.
     */
    public void cacheLoader(String key, AdLoader loader) {
        long start = System.currentTimeMillis();
        mAdConfig.putLoader(key, loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
    }

    /**
     * Same as findLoader(true).
     */
    public AdLoader findFirstLoader() {
        long start = System.currentTimeMillis();
        AdLoader rst = findLoader(true);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
        return rst;
    }

    /**
     * Computes the highest and average of the non-negative prices and builds a PriceInfo per
     * entry, replacing a negative price with the highest one. Example: a=2.0, b=-1, c=4.0 gives
     * count 2, total 6.0, average 3.0 and highest 4.0 from c; b is priced at 4.0 with fallback
     * source c. The results are stored here, pushed to the slot and copied up through node's
     * ancestors.
     */
    public void updatePrices(Map<String, Double> prices, AdNode node) {
        long start = System.currentTimeMillis();
        String maxKey = StringDecoder.decode("");
        AdLoadManager2.PriceCollector collector = new AdLoadManager2.PriceCollector(mAdConfig);
        PriceHelper.PriceInfo bestInfo;
        Map<String, PriceHelper.PriceInfo> infoMap;
        double avgPrice;
        double maxPrice;
        // An empty map leaves the map null and both prices 0, and only the default best info is
        // pushed to the slot.
        if (prices.size() > 0) {
            infoMap = new HashMap<>();
            maxPrice = 0.0;
            double total = 0.0;
            int count = 0;
            for (Map.Entry<String, Double> entry : prices.entrySet()) {
                double value = entry.getValue().doubleValue();
                String key = entry.getKey();
                // Negative prices stand for missing bids and are left out of the count, the total
                // and the search for the highest price.
                if (value < 0.0) {
                    continue;
                }
                count++;
                if (maxPrice < value) {
                    maxKey = key;
                    maxPrice = value;
                }
                total += value;
            }
            // Checking the total avoids dividing by a zero count when every price is negative;
            // all-zero prices also give an average of 0.
            if (total > 0.0) {
                avgPrice = total / count;
            } else {
                avgPrice = 0.0;
            }
            // The caller's map is changed: the average is added as an extra entry, so the second
            // loop also builds a PriceInfo for it.
            prices.put(StringDecoder.decode(""), avgPrice);
            bestInfo = null;
            for (Map.Entry<String, Double> entry : prices.entrySet()) {
                String key = entry.getKey();
                String displayKey;
                // The average entry gets a separate display key for the log lines only; the map
                // still uses the original key.
                if (StringDecoder.decode("").equals(key)) {
                    displayKey = StringDecoder.decode("");
                } else {
                    displayKey = key;
                }
                PriceHelper.PriceInfo info;
                // Without a node no PriceInfo is built and each key maps to null; loaders at level
                // 0 then receive the generic info built below.
                if (node != null) {
                    double value = entry.getValue().doubleValue();
                    // 负值表示没有报价，改用最高价
                    boolean missing;
                    if (value < 0.0) {
                        missing = true;
                        value = maxPrice;
                    } else {
                        missing = false;
                    }
                    LogUtil.info(tag,
                            logPrefix + StringDecoder.decode("")
                            + sourceKey + StringDecoder.decode("") + displayKey
                            + StringDecoder.decode("") + value
                            + StringDecoder.decode(""));
                    info = PriceHelper.create(loaderLimit, sourceKey,
                            limitNum, value, key);
                    // The first entry seeds bestInfo and the entry with the highest price replaces
                    // it. Because info may be null, bestInfo can stay null and is then filled in
                    // after the loop.
                    if (bestInfo == null || key.equals(maxKey)) {
                        bestInfo = info;
                    }
                    // A null result from PriceHelper marks the node's source as missing a price
                    // and is still stored in the map as null.
                    if (info == null) {
                        LogUtil.warn(tag,
                                logPrefix + StringDecoder.decode("")
                                + sourceKey + StringDecoder.decode("") + displayKey
                                + StringDecoder.decode("") + value
                                + StringDecoder.decode(""));
                        AdConfigManager2.getInstance().markPriceMissing(node.getSourceName());
                    } else {
                        info.maxPrice = maxPrice;
                        info.avgPrice = avgPrice;
                        info.maxPriceSource = maxKey;
                        if (missing) {
                            info.fallbackSource = maxKey;
                        }
                        LogUtil.info(tag,
                                logPrefix + StringDecoder.decode("")
                                + sourceKey + StringDecoder.decode("") + displayKey
                                + StringDecoder.decode("") + value
                                + StringDecoder.decode("")
                                + info.describe());
                        collector.add(info);
                    }
                } else {
                    info = null;
                }
                infoMap.put(key, info);
            }
            // Only a level-0 node pushes prices to its loaders, matching each loader by its
            // request's source id and falling back to a generic info built from the totals.
            if (level == 0) {
                for (AdLoader loader = headChain; loader != null; loader = loader.getNext()) {
                    PriceHelper.PriceInfo info = infoMap.get(loader.getAdRequest()
                            .getSourceId());
                    if (info == null) {
                        info = PriceHelper.PriceInfo.of(sourceKey,
                                maxPrice, avgPrice, maxKey);
                    }
                    loader.setPriceInfo(info, null);
                }
            }
        } else {
            infoMap = null;
            bestInfo = null;
            maxPrice = 0.0;
            avgPrice = 0.0;
        }
        priceInfoMap = infoMap;
        if (bestInfo == null) {
            bestInfo = PriceHelper.PriceInfo.of(sourceKey, maxPrice, avgPrice, maxKey);
        }
        if (getAdSlot() != null) {
            getAdSlot().updatePriceInfo(requestId, bestInfo);
        }
        // Every node from node upward receives the map, but bestPriceInfo is set only on BidAdNode
        // ancestors: the step to mParent happens before the type check, so node itself is never
        // updated this way.
        AdNode cur = node;
        while (cur != null) {
            cur.priceInfoMap = infoMap;
            cur = cur.mParent;
            if (cur instanceof BidAdNode) {
                ((BidAdNode) cur).bestPriceInfo = bestInfo;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216238L) System.out.println(elapsed + "");
    }

    /**
     * Orders by group level, then by priority, and returns 1 only when first ranks higher,
     * otherwise -1. Equal level and priority also give -1. A non-null loader ranks above null, and
     * two nulls give 0.
     */
    public int compareLoaders(AdLoader first, AdLoader second) {
        long start = System.currentTimeMillis();
        int result = -1;
        if (first != null && second != null) {
            if (first.getGroupLevel() == second.getGroupLevel()) {
                if (first.getPriority() == second.getPriority()) {
                    if (first.getPriority() > second.getPriority()) {
                        result = 1;
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1728554216234L) System.out.println(elapsed + "");
                    return result;
                }
                if (first.getPriority() > second.getPriority()) {
                    result = 1;
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554216234L) System.out.println(elapsed + "");
                return result;
            }
            if (first.getGroupLevel() > second.getGroupLevel()) {
                result = 1;
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216234L) System.out.println(elapsed + "");
            return result;
        }
        if (first != null && second == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216234L) System.out.println(elapsed + "");
            return 1;
        }
        if (first == null && second != null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216234L) System.out.println(elapsed + "");
            return -1;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
        return 0;
    }

    public String getRequestId() {
        long start = System.currentTimeMillis();
        String result = requestId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Returns false at the first loader that fails isLoaderValid. When a loader is met a second
     * time, the chain is logged up to it, the link from that loader's prev is cut, the log is
     * reported, and the method still returns true.
     */
    public boolean checkChain() {
        long start = System.currentTimeMillis();
        AdLoader loader = headChain;
        Set<AdLoader> visited = new HashSet<>();
        while (loader != null) {
            if (!isLoaderValid(loader)) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554216234L) System.out.println(elapsed + "");
                return false;
            }
            if (visited.contains(loader)) {
                // 链表出现环：记录、断开并上报
                log.append(StringDecoder.decode(""));
                appendChainLog(headChain, loader);
                log.append(StringDecoder.decode(""));
                AdLoader prev = loader.getPrev();
                if (prev != null) {
                    // Cutting this forward link ends the chain there, so later traversals such as
                    // size() cannot loop forever.
                    prev.setNext(null);
                }
                ErrorReporter.reportCodeAndMessage(1, log.toString());
                loader = null;
                continue;
            }
            visited.add(loader);
            loader = loader.getNext();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
        return true;
    }

    public boolean isLoadedFromPool() {
        long start = System.currentTimeMillis();
        boolean rst = loadedFromPool;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
        return rst;
    }

    /**
     * Subclasses can override this to change what checkChain treats as an invalid link.
     */
    public boolean isLoaderValid(AdLoader loader) {
        long start = System.currentTimeMillis();
        boolean rst = loader.isLinkValid();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
        return rst;
    }

    /**
     * Delegates to the options object; strict is passed through unchanged.
     */
    public AdLoader pickLoader(boolean isFallback, boolean strict) {
        long start = System.currentTimeMillis();
        AdLoader rst = mAdConfig.findLoader(isFallback, strict);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
        return rst;
    }

    /**
     * Among loaders with loadSucceeded, picks the highest group level and then the highest
     * priority; on a tie the earlier loader in the list is kept. Null or empty input returns null.
     * Example: (level 1, priority 5) and (level 2, priority 0) gives the second.
     */
    public AdLoader findBestReady(List<AdLoader> list) {
        long start = System.currentTimeMillis();
        AdLoader best = null;
        if (list != null && list.size() != 0) {
            for (AdLoader candidate : list) {
                if (candidate.loadSucceeded && (best == null
                        || best.getGroupLevel() < candidate.getGroupLevel() || best.getGroupLevel()
                        == candidate.getGroupLevel() && (best.getPriority()
                        < candidate.getPriority() || best.getPriority()
                        == candidate.getPriority()
                        && best.getPriority() < candidate.getPriority()))) {
                    best = candidate;
                }
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216235L) System.out.println(elapsed + "");
            return best;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
        return null;
    }

    /**
     * With destroy set, only the head loader is destroyed. headChain is then dropped, while
     * tailLoader and the loaders' own links are left as they are.
     */
    public void clearChain(boolean destroy) {
        long start = System.currentTimeMillis();
        AdLoader loader = headChain;
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216234L) System.out.println(elapsed + "");
            return;
        }
        if (destroy) {
            loader.destroy();
        }
        headChain = null;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
    }

    /**
     * Tries to fill this node from the cache pools and returns true only when a pooled loader
     * became the chain. Cache disabled returns false. With a secondary-pool loader owned by
     * another manager, it is taken when there is no current loader, or swapped in when the current
     * loader has a lower group level. With no secondary loader and no current loader, the shared
     * pool is tried if the bottom-pool check allows it.
     */
    public boolean tryReuseCached(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLoadManager2 slot = mAdConfig;
        if (slot != null) {
            if (!slot.isCacheEnabled()) {
                LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554216235L) System.out.println(elapsed + "");
                return false;
            }
            AdLoader cachedLoader = AdCachePool.getSecondaryFactory()
                    .getLoader(mAdConfig.getCacheKey());
            if (cachedLoader != null) {
                // A cached loader that already belongs to this node's manager is not reused here.
                if (cachedLoader.getAdManager() != mAdConfig) {
                    LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                    if (loader == null) {
                        AdLoader taken = AdCachePool.getSecondaryFactory()
                                .pollLoader(mAdConfig.getCacheKey(), true);
                        if (taken != null) {
                            LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                            log.append(StringDecoder.decode(""));
                            appendLoaderFirst(taken);
                            loadedFromPool = true;
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1728554216235L) System.out.println(elapsed + "");
                            return true;
                        }
                    } else if (loader.getGroupLevel() < cachedLoader.getGroupLevel()) {
                        LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                        AdLoader taken = AdCachePool.getSecondaryFactory()
                                .pollLoader(mAdConfig.getCacheKey(), true);
                        if (taken != null) {
                            log.append(StringDecoder.decode(""));
                            appendLoader(loader);
                            cacheLoader(slotId, loader);
                            if (loader.getAdManager() != null) {
                                loader.getAdManager()
                                        .removeLoader(loader.getRequestId(), loader);
                            }
                            log.append(StringDecoder.decode(""));
                            appendLoaderFirst(taken);
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1728554216235L) System.out.println(elapsed + "");
                            return true;
                        }
                    }
                } else {
                    LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                }
            } else {
                LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                // Asks the bottom pool whether this cache key may take shared loaders for its
                // position config; the answer also decides the log line when sharing is refused.
                boolean shareAllowed = BottomAdPoolManager.getInstance()
                        .isPositionAllowed(mAdConfig.getCacheKey(),
                        AdConfigCache.getPositionConfig(mAdConfig.getPositionId()));
                if (loader == null && shareAllowed) {
                    LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                    AdLoader taken = AdCachePool.getSharedFactory()
                            .get(mAdConfig.getShareKey());
                    if (taken != null) {
                        LogUtil.info(tag,
                                logPrefix + StringDecoder.decode("")
                                + taken.getSourceName() + StringDecoder.decode("")
                                + taken.getEcpm());
                        log.append(StringDecoder.decode(""));
                        appendLoaderFirst(taken);
                        loadedFromPool = true;
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
                        return true;
                    }
                } else if (!shareAllowed) {
                    LogUtil.debug(tag,
                            StringDecoder.decode("")
                            + mAdConfig.getCacheKey()
                            + StringDecoder.decode(""));
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
        return false;
    }

    public AdNode getParent() {
        long start = System.currentTimeMillis();
        AdNode result = mParent;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
        return result;
    }

    // 检查排在 loader 之前（优先级不高于它）的 loader 是否都已处理完
    public boolean isPredecessorsDone(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLoader cur = headChain;
        while (cur != loader) {
            if (!cur.active) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554216234L) System.out.println(elapsed + "");
                return false;
            }
            if (cur.loadSucceeded && !cur.isShown()) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554216234L) System.out.println(elapsed + "");
                return false;
            }
            cur = cur.getNext();
            if (cur == null || cur.getPriority() > loader.getPriority()) {
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216234L) System.out.println(elapsed + "");
        return true;
    }

    /**
     * Looks the loader up in the options by id, this node's requestId and index.
     */
    public AdLoader findLoaderById(String id, int index) {
        long start = System.currentTimeMillis();
        AdLoader rst = mAdConfig.getLoader(id, requestId, index);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
        return rst;
    }

    public boolean isStarted() {
        long start = System.currentTimeMillis();
        boolean rst = started;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
        return rst;
    }

    public boolean isCompleted() {
        long start = System.currentTimeMillis();
        boolean rst = completed;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216233L) System.out.println(elapsed + "");
        return rst;
    }

    /**
     * The loader argument is not used; the slot is marked finished for this node's requestId, so
     * getAdSlot must not return null here.
     */
    public void finish(AdLoader loader) {
        long start = System.currentTimeMillis();
        getAdSlot().markFinished(requestId);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216235L) System.out.println(elapsed + "");
    }

    // 节点里加载器的整体状态，以及把一个加载器登记到广告位
    public boolean initialized;

    /**
     * True when every loader has loadCompleted; an empty chain returns true.
     */
    public boolean isAllLoaded() {
        for (AdLoader loader = headChain; loader != null; loader = loader.getNext()) {
            if (!loader.loadCompleted) {
                return false;
            }
        }
        return true;
    }

    /**
     * The head decides which loader counts as current; an empty chain gives null.
     */
    public AdLoader getCurrentLoader() {
        return headChain != null ? headChain.findFirstReady() : null;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Same as linkAtTail, so the loader is appended without being started.
     */
    public void addLoader(AdLoader loader) {
        linkAtTail(loader);
    }

    /**
     * The loader is marked cached before it is stored in the options under key.
     */
    public void bindLoader(String key, AdLoader loader) {
        loader.markCached();
        cacheLoader(key, loader);
    }

    // 加载控制器在自身发起配置请求后置位
    public boolean hasNoCycle() {
        // The base implementation returns false whatever the chain holds.
        return false;
    }

    // 节点的策略、事件与上报
    public static final String REPORT_KEY = "report";
    public static final String EVENT_KEY = "event";
    public static final long DELAY_TIME_MS = 3000L;
    public String strategyId;
    private AdNotifier eventBus;

    /**
     * Created on the first call and the same instance is returned afterwards.
     */
    public AdNotifier getEventBus() {
        if (eventBus == null) {
            eventBus = new AdNotifier();
        }
        return eventBus;
    }

    /**
     * Null-tolerant: a null loader sends no report. reportShow below follows the same rule.
     */
    public void reportLoad(AdLoader loader) {
        if (loader != null) {
            ErrorReporter.reportDetailedAd(loader.getPositionConfig());
        }
    }

    public void reportShow(AdLoader loader) {
        if (loader != null) {
            ErrorReporter.reportAdState(loader.getPositionConfig());
        }
    }
}
