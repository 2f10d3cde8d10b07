/*
 * Drives one ad slot's chain of AdLoader candidates from the per-loader callbacks to a single
 * chosen ad. It weighs each candidate's eCPM against a bid winner, the fallback chain's default
 * loaders, a live price and a configured floor. Loader events enter through onLoaderReady,
 * onLoaderFinished and onLoaderAdded. These route to handleBidLoader and tryShowBidAd when debug
 * is true, and to onLoaderLoaded and showBestAd otherwise; bid results and price changes arrive as
 * AdSlotInfo through update. Both selection paths move the chosen loader to the chain head, may
 * wait on a render-required bidder behind a delayed timeout on mainHandler, and finish by setting
 * adLoadPending, marking REPORT_KEY finished and notifying the callback. The flags adLoadPending,
 * filled, noFill, showPending and loadFailed are shared by all of these paths and decide which
 * step runs next.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Subclasses supply replaceLoader, which every hand-over path calls with the chosen loader and
 * winningLoader before that loader is told it won. Implementing Observer lets an Observable push
 * AdSlotInfo events into update, which is how bid results and price changes reach this node.
 */
public abstract class PriorityChainNode extends AdNode implements Observer {

    /**
     * Sentinel held by minPrice until a price arrives. dispatchPrice shows only when the incoming
     * price is at least 0, and tryShowBidAd uses minPrice only when it is at least 0, so a price
     * of -1 never lets a chain loader show by price alone.
     */
    public static final int NO_PRICE = -1;//无价格

    /**
     * The what of the delayed messages sent by scheduleLoaderMessage. When one is handled, the
     * loader carried in obj is flagged TRUE in loadedLoaders; handleBidLoader removes the pending
     * message by this what and that loader when the loader settles first.
     */
    public static final int MSG_LOADER_POSTED = 1;//通知事件的消息id

    /**
     * Cap on how many links hasReadyLoader, checkChainValid and pickBestLoader walk, so a chain
     * that links back on itself cannot keep them looping. When the cap runs out and logging is
     * enabled, a debug line with a stack trace is written. findMaxPriceLoader, findAlternateLoader
     * and isHeadValid walk without this cap.
     */
    private static final int MAX_CHAIN_LENGTH = 25;//广告链的最大长度
    /**
     * Holds the delayed onLoadFailed and onLoadTimeout runnables and the task posted by destroyAd.
     * Many paths call removeCallbacksAndMessages(null) on it, which cancels every pending runnable
     * at once, not only the one tied to the loader at hand.
     */
    public final Handler mainHandler;
    public final Handler messageHandler;
    /**
     * Last bid result passed to onBidResult, possibly null. resetState reads it as an AdNode for
     * its started and isAllLoaded state, and notifyShownState treats a started or fully loaded
     * result as settled.
     */
    public AdLoaderManager2 bidResult;
    /**
     * Taken from bidResult.getCurrentLoader() in onBidResult, which sets fallbackEmpty to true
     * whenever this is null. The eCPM comparisons against it run only when fallbackEmpty is false,
     * which is what keeps them from reading a null winner.
     */
    public AdLoader winningLoader; //当前竞价胜者

    /**
     * Set by onLoadFailed and onLoadTimeout. It lets showBestAd run before every loader has
     * finished. It also makes onLoaderLoaded ignore a late result from pendingShowLoader, except
     * that a late success is queued in pendingReportLoaders.
     */
    public boolean loadFailed;
    /**
     * Becomes true once a loader has been handed over, a refresh has run or a render wait has
     * begun. While it is true, dispatchPrice and tryShowBidAd stop early, and showBestAd only
     * passes winningLoader to its owner. Only resetLoader clears it.
     */
    public boolean adLoadPending;
    /**
     * Render-required bidder whose render result showBestAd is waiting for, also recorded by
     * tryShowBidAd. onLoaderLoaded compares each incoming loader against it by reference.
     */
    private AdLoader pendingShowLoader;
    /**
     * True when the last bid result was null or had no current loader. The chain's best loader is
     * then used without comparing it to winningLoader, and handleNoFillState refreshes instead of
     * falling back to the winner.
     */
    public boolean fallbackEmpty;
    /**
     * Set true by onBidResult even when the result is null, and never cleared in this class.
     */
    public boolean hasBidder;//是否有竞价结果
    /**
     * Source of the default loaders that showBestAd compares against when no bid result exists. It
     * is released together with this node in release, and notifyShownState counts its absence as a
     * settled bid side.
     */
    public AdNode fallbackChain;
    /**
     * Never assigned in this class. When true, selection does not wait for every loader to finish
     * and dispatchPrice returns early. Loaders added through onLoaderAdded get a zero bid price,
     * and the per-loader handlers only stamp render timing and check completion.
     */
    public boolean bidMode;
    /**
     * Set when the chosen head is a bidder that still needs rendering. showBestAd then tells it
     * that it won and may wait on its render, resetState holds back its event while noFill is
     * false, and resetChain clears the flag.
     */
    private boolean showPending;
    /**
     * Makes cleanupLoaders a one-time pass; nothing in this class sets it back to false.
     */
    private boolean finished = false;
    /**
     * Task set by setConfig. loadAd, destroyAd, checkCompletion and the completion step in
     * handleBidLoader call it without a null check, so setConfig must run before any of them.
     */
    private AdTask config;
    /**
     * Loader that lost to winningLoader but still clears the floor and needs rendering.
     * onLoaderLoaded binds it for reporting and clears this field if it succeeds before its
     * onLoadFailed timeout.
     */
    private AdLoader pendingLoader;
    /**
     * Render-wait flags per loader. handleBidLoader writes FALSE when it starts waiting on a
     * render-required bidder, and messageHandler turns the flag TRUE after DELAY_TIME_MS;
     * hasReadyLoader counts a TRUE entry as ready. Entries are dropped when the loader settles, or
     * through removeFromChain.
     */
    private final Map<AdLoader, Boolean> loadedLoaders = new HashMap<>();
    /**
     * Last live price seen by dispatchPrice. Without a bid result, tryShowBidAd shows the best
     * loaded loader only when that loader's eCPM reaches this value.
     */
    private double minPrice = NO_PRICE;
    /**
     * Set by resetLoader after a timeout or a failed render. showBestAd then ignores the chain and
     * goes to handleNoFillState, and resetState lets a node with showPending post its event.
     * Nothing in this class clears it.
     */
    private boolean noFill;
    public boolean paused = false;

    /**
     * Both handlers use the main looper, so timeouts and render flags are processed on the main
     * thread whichever thread builds the node.
     */
    public PriorityChainNode(PageCacheState pageCache) {
        super(pageCache);
        mainHandler = new Handler(Looper.getMainLooper());
        // Anonymous handler that acts only on MSG_LOADER_POSTED. It writes TRUE for the carried
        // loader through getLoaderMap, which hasReadyLoader and handleBidLoader read later;
        // messages with any other what are ignored.
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                long handleMessageStartTime = System.currentTimeMillis();
                if (msg.what == MSG_LOADER_POSTED) {
                    AdLoader loader = (AdLoader) msg.obj;
                    Map loaderMap = getLoaderMap(PriorityChainNode.this);
                    loaderMap.put(loader, Boolean.TRUE);
                    LogUtil.infoLog(tag,
                            logPrefix + StringDecoder.decode("") + loader.getAdSourceType() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""),
                            debug);
                }
                long handleMessageEndTime = System.currentTimeMillis() - handleMessageStartTime;
                if (handleMessageEndTime > 1728554216218L) {
                    System.out.println(handleMessageEndTime + "");
                }
            }
        };
    }

    /**
     * Posted by showBestAd once the head is final. It appends the head's source type, position id,
     * ad type, the slot's position id and the head's source name to the slot log, then fires
     * onAdLoaded. With no current loader the slot log is skipped and an empty name is logged.
     */
    private void reportLoadedAd() {
        long reportLoadedAdStartTime = System.currentTimeMillis();
        AdLoader currentLoader = getCurrentLoader();
        if (getAdSlot() != null && currentLoader != null) {
            getAdSlot().appendLog(StringDecoder.decode("") + currentLoader.getAdSourceType());
            getAdSlot().appendLog(StringDecoder.decode("") + currentLoader.getPositionId());
            getAdSlot().appendLog(StringDecoder.decode("") + currentLoader.getAdType());
            getAdSlot().appendLog(StringDecoder.decode("") + getAdSlot().getPositionId());
            getAdSlot().appendLog(StringDecoder.decode("") + currentLoader.getSourceName());
        }
        String loaderName = currentLoader != null ? currentLoader.getSourceName() : "";
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + loaderName + StringDecoder.decode(""), debug);
        if (callback != null) {
            callback.onAdLoaded();
        }
        long reportLoadedAdEndTime = System.currentTimeMillis() - reportLoadedAdStartTime;
        if (reportLoadedAdEndTime > 1728554216224L) {
            System.out.println(reportLoadedAdEndTime + "");
        }
    }

    /**
     * Posted by onLoaderLoaded when a render-required head succeeds. It writes the same five slot
     * log entries as reportLoadedAd, but logs the loader name only when a callback is set.
     */
    private void notifyAdLoadedListener() {
        long notifyAdLoadedListenerStartTime = System.currentTimeMillis();
        if (getAdSlot() != null) {
            AdLoader currentLoader = getCurrentLoader();
            if (currentLoader != null) {
                getAdSlot().appendLog(StringDecoder.decode("") + currentLoader.getAdSourceType());
                getAdSlot().appendLog(StringDecoder.decode("") + currentLoader.getPositionId());
                getAdSlot().appendLog(StringDecoder.decode("") + currentLoader.getAdType());
                getAdSlot().appendLog(StringDecoder.decode("") + getAdSlot().getPositionId());
                getAdSlot().appendLog(StringDecoder.decode("") + currentLoader.getSourceName());
            }
        }
        if (callback != null) {
            AdLoader loader = getCurrentLoader();
            String loaderName = loader != null ? loader.getSourceName() : "";
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + loaderName + StringDecoder.decode(""), debug);
            callback.onAdLoaded();
        }
        long notifyAdLoadedListenerEndTime = System.currentTimeMillis() - notifyAdLoadedListenerStartTime;
        if (notifyAdLoadedListenerEndTime > 1728554216224L) {
            System.out.println(notifyAdLoadedListenerEndTime + "");
        }
    }

    /**
     * Runs through ThreadUtil.post from update; the price travels in AdSlotInfo.weight.
     */
    private void onPriceUpdate(AdSlotInfo adSlotInfo) {
        long onPriceUpdateStartTime = System.currentTimeMillis();
        dispatchPrice(adSlotInfo.weight);
        long onPriceUpdateEndTime = System.currentTimeMillis() - onPriceUpdateStartTime;
        if (onPriceUpdateEndTime > 1728554216224L) {
            System.out.println(onPriceUpdateEndTime + "");
        }
    }

    /**
     * Timeout posted by showBestAd for pendingLoader; onLoaderLoaded cancels it if that loader
     * succeeds first. On firing, loadFailed lets showBestAd proceed before every loader has
     * finished, and resetLoader removes the loader and reruns selection with noFill set.
     */
    private void onLoadFailed(AdLoader adNode) {
        long onLoadFailedStartTime = System.currentTimeMillis();
        loadFailed = true;
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
        resetLoader(adNode);
        long onLoadFailedEndTime = System.currentTimeMillis() - onLoadFailedStartTime;
        if (onLoadFailedEndTime > 1728554216225L) {
            System.out.println(onLoadFailedEndTime + "");
        }
    }

    /**
     * Returns true only when every walked loader completed and failed. The first loader still
     * loading, or one that loaded successfully, returns false. An empty chain returns true, and so
     * does a chain longer than the cap whose first 25 loaders all failed. handleBidLoader then
     * cancels the timers and calls config.onCancel.
     */
    private boolean checkChainValid() {
        long checkChainValidStartTime = System.currentTimeMillis();
        AdLoader current = headChain;
        int count = MAX_CHAIN_LENGTH;
        while (current != null && count > 0) {
            if (current.loadCompleted) {
                if (current.loadSucceeded) {
                    long checkChainValidEndTime = System.currentTimeMillis() - checkChainValidStartTime;
                    if (checkChainValidEndTime > 1728554216222L) {
                        System.out.println(checkChainValidEndTime + "");
                    }
                    return false;
                }
                count--;
                current = current.getNext();
                continue;
            }
            long checkChainValidEndTime = System.currentTimeMillis() - checkChainValidStartTime;
            if (checkChainValidEndTime > 1728554216222L) {
                System.out.println(checkChainValidEndTime + "");
            }
            return false;
        }
        if (count == 0 && LogUtil.isEnabled()) {
            LogUtil.debugWithThrowable(tag, logPrefix + StringDecoder.decode(""), new Throwable());
        }
        long checkChainValidEndTime = System.currentTimeMillis() - checkChainValidStartTime;
        if (checkChainValidEndTime > 1728554216222L) {
            System.out.println(checkChainValidEndTime + "");
        }
        return true;
    }

    /**
     * Stores the live price, then shows at once only if no result is out yet, bidMode is off and
     * every loader is ready. Example: price 2.0 with a best loaded eCPM of 3.5 moves that loader
     * to the head and calls logAndShowAd, while price 4.0 keeps waiting. NO_PRICE never shows,
     * because the price must be at least 0.
     */
    private void dispatchPrice(double price) {
        long dispatchPriceStartTime = System.currentTimeMillis();
        // Stored before the early returns, so a later tryShowBidAd still compares against this
        // price even when this call cannot act.
        this.minPrice = price;
        if (adLoadPending) {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + price + StringDecoder.decode(""));
            long dispatchPriceEndTime = System.currentTimeMillis() - dispatchPriceStartTime;
            if (dispatchPriceEndTime > 1728554216223L) {
                System.out.println(dispatchPriceEndTime + "");
            }
            return;
        }
        if (bidMode) {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + price + StringDecoder.decode(""));
            long dispatchPriceEndTime = System.currentTimeMillis() - dispatchPriceStartTime;
            if (dispatchPriceEndTime > 1728554216224L) {
                System.out.println(dispatchPriceEndTime + "");
            }
            return;
        }
        if (!hasReadyLoader()) {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + price + StringDecoder.decode(""));
            long dispatchPriceEndTime = System.currentTimeMillis() - dispatchPriceStartTime;
            if (dispatchPriceEndTime > 1728554216224L) {
                System.out.println(dispatchPriceEndTime + "");
            }
            return;
        }
        // pickBestLoader counts only loaders that completed and succeeded, so a bidder still
        // waiting to render cannot win here.
        AdLoader bestLoader = pickBestLoader();
        if (bestLoader != null) {
            if (bestLoader.getEcpm() >= price && price >= 0.0) {
                LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + price + StringDecoder.decode("") + bestLoader.getEcpm() + StringDecoder.decode(""));
                moveToHead(bestLoader);
                logAndShowAd();
            } else {
                LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + price + StringDecoder.decode("") + bestLoader.getEcpm() + StringDecoder.decode(""));
            }
        } else {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + price + StringDecoder.decode(""));
        }
        long dispatchPriceEndTime = System.currentTimeMillis() - dispatchPriceStartTime;
        if (dispatchPriceEndTime > 1728554216224L) {
            System.out.println(dispatchPriceEndTime + "");
        }
    }

    /**
     * Static accessor that messageHandler's anonymous subclass uses to reach the private map. It
     * returns the live map, so writes through it change loadedLoaders directly.
     */
    public static Map getLoaderMap(PriorityChainNode node) {
        long getLoaderMapStartTime = System.currentTimeMillis();
        Map<AdLoader, Boolean> map = node.loadedLoaders;
        long getLoaderMapEndTime = System.currentTimeMillis() - getLoaderMapStartTime;
        if (getLoaderMapEndTime > 1728554216225L) {
            System.out.println(getLoaderMapEndTime + "");
        }
        return map;
    }

    /**
     * Selection used when debug is false, run through scheduleSelectAd. It takes the highest
     * priced usable loader and weighs it against the fallback chain's defaults when there is no
     * bid result, or against winningLoader when there is one. It then applies the floor, settles
     * bid losses, and either waits on a render or hands the head to the slot and posts
     * reportLoadedAd.
     */
    private void showBestAd() {
        long showBestAdStartTime = System.currentTimeMillis();
        // Once a result is out, only the winner is dealt with. If it is not the current head, it
        // is bound under REPORT_KEY on its owner node and its ad manager is marked finished.
        if (adLoadPending) {
            if (winningLoader != null) {
                AdLoader currentLoader = getCurrentLoader();
                if (currentLoader != null && currentLoader == winningLoader) {
                    long showBestAdEndTime = System.currentTimeMillis() - showBestAdStartTime;
                    if (showBestAdEndTime > 1728554216224L) {
                        System.out.println(showBestAdEndTime + "");
                    }
                    return;
                }
                if (winningLoader.getOwner() != null) {
                    winningLoader.getOwner().bindLoader(REPORT_KEY, winningLoader);
                    if (winningLoader.getAdManager() != null) {
                        winningLoader.getAdManager().markFinished(REPORT_KEY);
                    }
                }
            }
            long showBestAdEndTime = System.currentTimeMillis() - showBestAdStartTime;
            if (showBestAdEndTime > 1728554216224L) {
                System.out.println(showBestAdEndTime + "");
            }
            return;
        }
        // Without bidMode or an earlier timeout, selection waits until every loader has finished;
        // onLoaderLoaded schedules it again when the last one arrives.
        if (!bidMode && !loadFailed && !isAllLoaded()) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            long showBestAdEndTime = System.currentTimeMillis() - showBestAdStartTime;
            if (showBestAdEndTime > 1728554216224L) {
                System.out.println(showBestAdEndTime + "");
            }
            return;
        }
        LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
        AdLoader bestLoader;
        // After resetLoader has set noFill, no chain loader is considered, which forces the
        // handleNoFillState path below.
        if (noFill) {
            bestLoader = null;
        } else {
            bestLoader = findMaxPriceLoader();
        }
        if (bestLoader == null) {
            LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
        } else {
            LogUtil.info(tag, logPrefix + StringDecoder.decode("") + bestLoader.getSourceName() + StringDecoder.decode("") + bestLoader.getEcpm());
        }
        boolean shouldShow;
        AdLoader targetLoader;
        if (!hasBidder) {//没有竞价结果时，与兜底链的默认广告比较
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            // Case table, with best price B, the fallback chain's firstLoader price D and its
            // fallbackLoader price F. B >= D shows with D as backup. B < D with D not loaded shows
            // with F as backup when B >= F, shows with no backup when F is absent, and stops
            // otherwise. B < D with D loaded stops. With no D, B >= F shows with F as backup.
            // Anything else stops. Example: B 4.0, D 5.0 unloaded and F 3.0 shows, with F as
            // backup.
            if (bestLoader != null) {
                AdNode fallbackNode = fallbackChain;
                if (fallbackNode != null) {
                    DefaultConfig defaultConfig = fallbackNode.getDefaultConfig();
                    AdLoader defaultLoader = defaultConfig.firstLoader;
                    targetLoader = defaultConfig.fallbackLoader;
                    double bestPrice = bestLoader.getEcpm();
                    if (defaultLoader != null) {
                        double defaultPrice = defaultLoader.getEcpm();
                        LogUtil.info(tag, logPrefix + StringDecoder.decode("") + defaultLoader.getSourceName() + StringDecoder.decode("") + defaultPrice);
                        if (!(bestPrice >= defaultPrice)) {
                            if (!defaultLoader.loadSucceeded) {
                                if (targetLoader == null) {
                                    LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                                    defaultLoader = null;
                                    shouldShow = true;
                                } else {
                                    double secondaryPrice = targetLoader.getEcpm();
                                    LogUtil.info(tag, logPrefix + StringDecoder.decode("") + targetLoader.getSourceName() + StringDecoder.decode("") + secondaryPrice);
                                    if (bestPrice >= secondaryPrice) {
                                        LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                                        defaultLoader = targetLoader;
                                        shouldShow = true;
                                    } else {
                                        defaultLoader = null;
                                        shouldShow = false;
                                    }
                                }
                            } else {
                                defaultLoader = null;
                                shouldShow = false;
                            }
                        } else {
                            LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                            shouldShow = true;
                        }
                        // Whatever the table chose becomes targetLoader, the backup candidate used
                        // in the show branch further down.
                        targetLoader = defaultLoader;
                    } else if (targetLoader != null) {
                        double secondaryPrice = targetLoader.getEcpm();
                        LogUtil.info(tag, logPrefix + StringDecoder.decode("") + targetLoader.getSourceName() + StringDecoder.decode("") + secondaryPrice);
                        if (bestPrice >= secondaryPrice) {
                            LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
                            shouldShow = true;
                        } else {
                            targetLoader = null;
                            shouldShow = false;
                        }
                    } else {
                        targetLoader = null;
                        shouldShow = false;
                    }
                } else {
                    targetLoader = null;
                    shouldShow = false;
                }
            } else {
                targetLoader = null;
                shouldShow = false;
            }
            // Returning here leaves adLoadPending false, so a later loader or bid event can run
            // selection again.
            if (!shouldShow) {
                long showBestAdEndTime = System.currentTimeMillis() - showBestAdStartTime;
                if (showBestAdEndTime > 1728554216224L) {
                    System.out.println(showBestAdEndTime + "");
                }
                return;
            }
        } else {
            // With a bid result the fallback chain is not consulted; the comparison below is
            // against winningLoader.
            shouldShow = false;
            targetLoader = null;
        }
        if (bestLoader != null) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            // adFlowControl starts true only when no floor is configured; with a floor it becomes
            // true only if the best price reaches it. Below the floor, the chain is reset in
            // favour of the winner. When handleNoFillState then returns false, adFlowControl stays
            // false and the method goes straight to cleanupLoaders with winningLoader at the head.
            boolean adFlowControl = AdConfigManager2.getFloorPrice() == null;
            boolean checkAdFlow = AdConfigManager2.getFloorPrice() != null;
            Double minPriceThreshold = AdConfigManager2.getFloorPrice();
            if (checkAdFlow) {
                if (minPriceThreshold != null && bestLoader.getEcpm() < minPriceThreshold) {
                    LogUtil.warn(tag, logPrefix + StringDecoder.decode("") + bestLoader.getPositionId() + StringDecoder.decode("") + AdConfigManager2.getFloorPrice() + StringDecoder.decode(""));
                    // Passing bestLoader as both start and preserve means losses are reported only
                    // from bestLoader onward in the chain, each naming bestLoader.
                    resetChain(bestLoader, bestLoader, false);
                    if (handleNoFillState()) {
                        long showBestAdEndTime = System.currentTimeMillis() - showBestAdStartTime;
                        if (showBestAdEndTime > 1728554216224L) {
                            System.out.println(showBestAdEndTime + "");
                        }
                        return;
                    }
                } else {
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + AdConfigManager2.getFloorPrice(), debug);
                    adFlowControl = true;
                }
            }
            if (adFlowControl) {
                // shouldShow can be false here only when hasBidder is true, so this branch is a
                // bid result with a winner. fallbackEmpty being false guarantees winningLoader is
                // non-null for the eCPM reads below. The else branch covers a passed fallback
                // comparison, or a bid result with no winner.
                if (!shouldShow && (!hasBidder || !fallbackEmpty)) {
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + bestLoader.getEcpm() + StringDecoder.decode("") + winningLoader.getEcpm(), debug);
                    if (bestLoader.getEcpm() >= winningLoader.getEcpm()) {
                        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                        AdLoader alternateLoader = findAlternateLoader(bestLoader);
                        // The backup is the best other usable loader only if it pays strictly more
                        // than the winner, and the winner otherwise. Example: with a winner at
                        // 2.0, an alternate at 2.5 becomes the backup, while an alternate at 2.0
                        // leaves the winner as backup.
                        bestLoader.setBackupLoader(alternateLoader == null || !(alternateLoader.getEcpm() > winningLoader.getEcpm()) ? winningLoader : alternateLoader);
                        if (bestLoader.isBidding() && bestLoader.needsRender()) {
                            showPending = true;
                        }
                        moveToHead(bestLoader);
                    } else {
                        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                        // The winner takes the slot. The chain's best loader is set aside for
                        // reporting, with its backup cleared, only if it still reaches the floor.
                        filled = true;
                        if (AdConfigManager2.getFloorPrice() != null
                                && AdConfigManager2.getFloorPrice() != null
                                && bestLoader.getEcpm() >= AdConfigManager2.getFloorPrice()) {
                            //价格不低于底价时，该广告仍先加载并上报
                            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + AdConfigManager2.getFloorPrice(), debug);
                            log.append(StringDecoder.decode(""));
                            removeLoader(bestLoader, false);
                            bestLoader.setBackupLoader(null);
                            // A render-required loader that has not loaded yet becomes
                            // pendingLoader with an onLoadFailed timeout, and onLoaderLoaded binds
                            // it for reporting if it succeeds first. A loader that has already
                            // loaded is bound and reported at once.
                            if (bestLoader.needsRender()) {
                                if (!bestLoader.loadSucceeded) {
                                    adLoadPending = true;
                                    pendingLoader = bestLoader;
                                    mainHandler.postDelayed(() -> onLoadFailed(bestLoader), DELAY_TIME_MS);
                                    ((AbstractPriceAdLoader) bestLoader).reportAndReset();
                                }
                            } else if (bestLoader.loadSucceeded) {
                                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                                bindLoader(REPORT_KEY, bestLoader);
                                reportLoad(bestLoader);
                            }
                        }
                        // The winner is detached from its owner node's chain before moveToHead
                        // places it at the head of this one.
                        if (winningLoader != null) {
                            AdNode adNode = winningLoader.getOwner();
                            if (adNode != null) {
                                log.append(StringDecoder.decode(""));
                                adNode.removeLoader(winningLoader, false);
                            }
                        }
                        moveToHead(winningLoader);
                    }
                } else {
                    if (shouldShow) {
                        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                    }
                    if (hasBidder && fallbackEmpty) {
                        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                    }
                    AdLoader higherLoader = findAlternateLoader(bestLoader);
                    // The backup is targetLoader only when it completed, succeeded, and either
                    // findAlternateLoader found nothing or targetLoader pays strictly more than
                    // that pick; otherwise the pick is used. Example: a loaded target at 3.0
                    // against a pick at 2.5 keeps the target, while against a pick at 3.0 the pick
                    // wins the tie.
                    bestLoader.setBackupLoader(targetLoader == null || !targetLoader.loadCompleted
                            || !targetLoader.loadSucceeded || higherLoader != null
                            && !(targetLoader.getEcpm() > higherLoader.getEcpm())
                            ? higherLoader : targetLoader);
                    // A bidder that still needs rendering sets showPending, so the hand-over below
                    // waits for its render.
                    if (bestLoader.isBidding() && bestLoader.needsRender()) {
                        showPending = true;
                    }
                    moveToHead(bestLoader);
                }
            }
        } else if (handleNoFillState()) {
            long showBestAdEndTime = System.currentTimeMillis() - showBestAdStartTime;
            if (showBestAdEndTime > 1728554216224L) {
                System.out.println(showBestAdEndTime + "");
            }
            return;
        }
        // Runs once per node because of finished. It reports bid losses to everyone but the top
        // loader and leaves only that loader in the chain.
        cleanupLoaders();
        if (showPending) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            // getTopLoader is null whenever filled is false or the chain is empty. That case only
            // logs a warning when filled is false, then falls through to the hand-over below.
            AdLoader topLoader = getTopLoader();
            if (topLoader == null) {
                if (!filled) {
                    LogUtil.warn(tag, logPrefix + StringDecoder.decode(""));
                }
            } else {
                topLoader.notifyBidWin();
            }
            if (topLoader instanceof AbstractPriceAdLoader && topLoader.isBidding() && topLoader.needsRender()
                    && !topLoader.loadSucceeded) {
                //需要先渲染的广告，等待渲染结果或超时
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                // onLoaderLoaded resolves this wait. Success reports and delivers the loader,
                // while a failed render, or the onLoadTimeout after DELAY_TIME_MS, goes through
                // resetLoader and reruns selection with noFill set. adLoadPending keeps other
                // triggers out in the meantime.
                pendingShowLoader = topLoader;
                adLoadPending = true;
                mainHandler.postDelayed(() -> onLoadTimeout(), DELAY_TIME_MS);
                ((AbstractPriceAdLoader) pendingShowLoader).reportAndReset();
                pendingShowLoader.getPositionConfig().setRenderStartTime(SystemClock.uptimeMillis());
                long showBestAdEndTime = System.currentTimeMillis() - showBestAdStartTime;
                if (showBestAdEndTime > 1728554216224L) {
                    System.out.println(showBestAdEndTime + "");
                }
                return;
            }
        }
        // From here the head is final. A bidding or cached head is passed to replaceLoader
        // together with winningLoader and told it won. tryReuseCached may then change which loader
        // getCurrentLoader returns, which is why the head is logged both before and after it.
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            if (currentLoader.isBidding() || currentLoader.isCached()) {
                replaceLoader(currentLoader, winningLoader);
            }
            currentLoader.notifyBidWin();
        }
        resetState();
        String oldLoaderInfo = currentLoader != null ? StringDecoder.decode("") + currentLoader.getSessionId() + StringDecoder.decode("") + currentLoader.getSourceName() + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("") : "";
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + oldLoaderInfo, debug);
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
        tryReuseCached(currentLoader);
        AdLoader newLoader = getCurrentLoader();
        String newLoaderInfo = newLoader != null ? StringDecoder.decode("") + newLoader.getSessionId() + StringDecoder.decode("") + newLoader.getSourceName() + StringDecoder.decode("") + newLoader.getEcpm() + StringDecoder.decode("") : "";
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + newLoaderInfo, debug);
        // adLoadPending is set right after posting, so later price updates, selections and bid
        // results stop acting on this node.
        ThreadUtil.post(() -> reportLoadedAd());
        adLoadPending = true;
        if (getAdSlot() != null) {
            getAdSlot().markFinished(REPORT_KEY);
        }
        long showBestAdEndTime = System.currentTimeMillis() - showBestAdStartTime;
        if (showBestAdEndTime > 1728554216224L) {
            System.out.println(showBestAdEndTime + "");
        }
    }

    /**
     * Tells every other bidding loader that it lost to the top loader, counting render-required
     * bidders and bidders that completed and succeeded. It then clears the chain and puts back
     * only the top loader. It does nothing once finished is set, when the chain is empty, or when
     * getTopLoader is null, which is always the case while filled is false.
     */
    private void cleanupLoaders() {
        long cleanupLoadersStartTime = System.currentTimeMillis();
        if (finished) {
            long cleanupLoadersEndTime = System.currentTimeMillis() - cleanupLoadersStartTime;
            if (cleanupLoadersEndTime > 1728554216223L) {
                System.out.println(cleanupLoadersEndTime + "");
            }
            return;
        }
        LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
        if (headChain == null) {
            long cleanupLoadersEndTime = System.currentTimeMillis() - cleanupLoadersStartTime;
            if (cleanupLoadersEndTime > 1728554216223L) {
                System.out.println(cleanupLoadersEndTime + "");
            }
            return;
        }
        AdLoader topLoader = getTopLoader();
        if (topLoader == null) {
            long cleanupLoadersEndTime = System.currentTimeMillis() - cleanupLoadersStartTime;
            if (cleanupLoadersEndTime > 1728554216223L) {
                System.out.println(cleanupLoadersEndTime + "");
            }
            return;
        }

        AdLoader current = headChain;
        while (current != null) {
            if (current != topLoader && current.isBidding()) {
                if (current.needsRender()) {
                    current.notifyBidLoss(topLoader);
                } else if (current.loadCompleted && current.loadSucceeded) {
                    current.notifyBidLoss(topLoader);
                }
            }
            current = current.getNext();
        }
        clearChain(false);
        moveToHead(topLoader);
        LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
        finished = true;
        long cleanupLoadersEndTime = System.currentTimeMillis() - cleanupLoadersStartTime;
        if (cleanupLoadersEndTime > 1728554216223L) {
            System.out.println(cleanupLoadersEndTime + "");
        }
    }

    /**
     * True only when every loader completed and failed and none is a render-enabled bidder still
     * waiting to render; an empty chain also returns true. onLoaderLoaded uses a true result to
     * clear the chain and call loadAd. Unlike checkChainValid, it has no length cap and rejects
     * pending render-enabled bidders first.
     */
    private boolean isHeadValid() {
        long isHeadValidStartTime = System.currentTimeMillis();
        AdLoader current = headChain;
        while (current != null) {
            if (current.isBidding() && current.needsRender() && current.isRenderEnabled()) {
                long isHeadValidEndTime = System.currentTimeMillis() - isHeadValidStartTime;
                if (isHeadValidEndTime > 1728554216222L) {
                    System.out.println(isHeadValidEndTime + "");
                }
                return false;
            }
            if (current.loadCompleted) {
                if (current.loadSucceeded) {
                    long isHeadValidEndTime = System.currentTimeMillis() - isHeadValidStartTime;
                    if (isHeadValidEndTime > 1728554216222L) {
                        System.out.println(isHeadValidEndTime + "");
                    }
                    return false;
                }
            } else {
                long isHeadValidEndTime = System.currentTimeMillis() - isHeadValidStartTime;
                if (isHeadValidEndTime > 1728554216222L) {
                    System.out.println(isHeadValidEndTime + "");
                }
                return false;
            }
            current = current.getNext();
        }
        long isHeadValidEndTime = System.currentTimeMillis() - isHeadValidStartTime;
        if (isHeadValidEndTime > 1728554216222L) {
            System.out.println(isHeadValidEndTime + "");
        }
        return true;
    }

    /**
     * Copies the bid result's own log buffer into this node's log between two decoded markers; a
     * null result or a null buffer appends nothing.
     */
    private void appendBidLog(AdLoaderManager2 newResult) {
        long appendBidLogStartTime = System.currentTimeMillis();
        StringBuffer bidLogBuffer = newResult != null ? newResult.getLogBuffer() : null;
        if (bidLogBuffer != null) {
            log.append(StringDecoder.decode(""));
            log.append(bidLogBuffer);
            log.append(StringDecoder.decode(""));
        }
        long appendBidLogEndTime = System.currentTimeMillis() - appendBidLogStartTime;
        if (appendBidLogEndTime > 1728554216224L) {
            System.out.println(appendBidLogEndTime + "");
        }
    }

    /**
     * 将当前广告填充到展位，并在主线程展示
     */
    private void logAndShowAd() {
        long logAndShowAdStartTime = System.currentTimeMillis();
        // Called by dispatchPrice and tryShowBidAd once the head is set. It hands the head over as
        // the end of showBestAd does, but runs no cleanupLoaders pass and posts showBestAdNow,
        // which also calls reportShow.
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            if (currentLoader.isBidding() || currentLoader.isCached()) {
                replaceLoader(currentLoader, winningLoader);
            }
            currentLoader.notifyBidWin();
        }
        String oldLoaderInfo = "";
        if (currentLoader != null) {
            oldLoaderInfo = StringDecoder.decode("") + currentLoader.getSessionId() + StringDecoder.decode("") + currentLoader.getSourceName() + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("");
        }
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + oldLoaderInfo, debug);
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
        resetState();
        tryReuseCached(currentLoader);
        AdLoader newLoader = getCurrentLoader();
        String newLoaderInfo = "";
        if (newLoader != null) {
            newLoaderInfo = StringDecoder.decode("") + newLoader.getSessionId() + StringDecoder.decode("") + newLoader.getSourceName() + StringDecoder.decode("") + newLoader.getEcpm() + StringDecoder.decode("");
        }
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + newLoaderInfo, debug);
        ThreadUtil.post(() -> showBestAdNow());

        // Setting adLoadPending makes dispatchPrice and tryShowBidAd return early until
        // resetLoader clears it.
        adLoadPending = true;
        if (getAdSlot() != null) {
            getAdSlot().markFinished(REPORT_KEY);
        }
        String loaderName = "";
        AdLoader loaderPendingReport = getCurrentLoader();
        if (loaderPendingReport != null) {
            loaderName = loaderPendingReport.getSourceName();
        }
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + loaderName + StringDecoder.decode(""), debug);
        long logAndShowAdEndTime = System.currentTimeMillis() - logAndShowAdStartTime;
        if (logAndShowAdEndTime > 1728554216220L) {
            System.out.println(logAndShowAdEndTime + "");
        }
    }

    /**
     * Obtains a message carrying the loader and delivers it after DELAY_TIME_MS. handleBidLoader
     * removes it by what and loader when the loader settles first, and release clears every
     * pending message.
     */
    private void scheduleLoaderMessage(AdLoader adNode) {
        long scheduleLoaderMessageStartTime = System.currentTimeMillis();
        Message message = Message.obtain(messageHandler, MSG_LOADER_POSTED, adNode);
        messageHandler.sendMessageDelayed(message, DELAY_TIME_MS);
        long scheduleLoaderMessageEndTime = System.currentTimeMillis() - scheduleLoaderMessageStartTime;
        if (scheduleLoaderMessageEndTime > 1728554216222L) {
            System.out.println(scheduleLoaderMessageEndTime + "");
        }
    }

    /**
     * Shared by both timeouts and by a failed render. It removes the loader if one is given,
     * reopens selection by clearing adLoadPending and filled, and sets noFill. It then schedules
     * tryShowBidAd or showBestAd; in showBestAd, noFill makes the chain be ignored in favour of
     * handleNoFillState.
     */
    private void resetLoader(AdLoader adNode) {
        long resetLoaderStartTime = System.currentTimeMillis();
        if (adNode != null) {
            log.append(StringDecoder.decode(""));
            removeLoader(adNode, false);
        }
        adLoadPending = false;
        filled = false;
        noFill = true;
        if (debug) {
            scheduleBidShowAd();
        } else {
            scheduleSelectAd();
        }
        long resetLoaderEndTime = System.currentTimeMillis() - resetLoaderStartTime;
        if (resetLoaderEndTime > 1728554216222L) {
            System.out.println(resetLoaderEndTime + "");
        }
    }

    /**
     * Used by resetState when debug is true. It posts EVENT_KEY only when there is something to
     * deliver (bidMode, or every loader ready) and the bid side is settled: no fallback chain, a
     * bid flagged with no result object, or a result that has started or fully loaded.
     */
    private void notifyShownState() {
        long notifyShownStateStartTime = System.currentTimeMillis();
        LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
        boolean loadedSomething = bidMode || hasReadyLoader();
        boolean hasPendingBid = (fallbackChain == null) || (hasBidder && bidResult == null) || (bidResult != null && (bidResult.isAllLoaded() || bidResult.started));
        LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + loadedSomething + StringDecoder.decode("") + hasPendingBid);
        if (loadedSomething && hasPendingBid) {
            getEventBus().post(EVENT_KEY);
            LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
        }
        long notifyShownStateEndTime = System.currentTimeMillis() - notifyShownStateStartTime;
        if (notifyShownStateEndTime > 1728554216223L) {
            System.out.println(notifyShownStateEndTime + "");
        }
    }

    /**
     * onLoaderAdded marks the loader handled before dispatching it, and onLoaderFinished marks it
     * after.
     */
    private void onLoaderCompletedMark(AdLoader loader) {
        long loaderCompletedMarkStartTime = System.currentTimeMillis();
        loader.setHandled(true);
        long loaderCompletedMarkEndTime = System.currentTimeMillis() - loaderCompletedMarkStartTime;
        if (loaderCompletedMarkEndTime > 1728554216220L) {
            System.out.println(loaderCompletedMarkEndTime + "");
        }
    }

    /**
     * Posted by logAndShowAd. It writes the head's details to the slot log, calls reportShow even
     * with a null head, and then fires onAdLoaded.
     */
    private void showBestAdNow() {
        long showBestAdNowStartTime = System.currentTimeMillis();
        AdLoader loader = getCurrentLoader();
        if (getAdSlot() != null && loader != null) {
            getAdSlot().appendLog(StringDecoder.decode("") + loader.getAdSourceType());
            getAdSlot().appendLog(StringDecoder.decode("") + loader.getPositionId());
            getAdSlot().appendLog(StringDecoder.decode("") + loader.getAdType());
            getAdSlot().appendLog(StringDecoder.decode("") + getAdSlot().getPositionId());
            getAdSlot().appendLog(StringDecoder.decode("") + loader.getSourceName());
        }
        String loaderName = loader != null ? loader.getSourceName() : "";
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + loaderName + StringDecoder.decode(""), debug);
        reportShow(loader);
        if (callback != null) {
            callback.onAdLoaded();
        }
        long showBestAdNowEndTime = System.currentTimeMillis() - showBestAdNowStartTime;
        if (showBestAdNowEndTime > 1728554216225L) {
            System.out.println(showBestAdNowEndTime + "");
        }
    }

    /**
     * Scans the whole chain for the usable loader with the highest bidEcpm. Render-pending bidders
     * count as usable, so the result may not be loaded yet. It returns null for an empty chain or
     * when no usable loader has a price.
     */
    private AdLoader findMaxPriceLoader() {
        long findMaxPriceLoaderStartTime = System.currentTimeMillis();
        AdLoader current = headChain;
        if (current == null) {
            long findMaxPriceLoaderEndTime = System.currentTimeMillis() - findMaxPriceLoaderStartTime;
            if (findMaxPriceLoaderEndTime > 1728554216222L) {
                System.out.println(findMaxPriceLoaderEndTime + "");
            }
            return null;
        }

        AdLoader maxLoader = null;
        while (current != null) {
            if (isLoaderUsable(current)) {
                // A loader with a null bidEcpm never becomes the maximum. The first priced usable
                // loader seeds it, and later ones replace it only when strictly higher, so ties
                // keep the earlier loader. Example: prices 3.0, null, 5.0, 5.0 return the first
                // 5.0.
                if (maxLoader != null || current.bidEcpm == null) {
                    Double currentPrice = current.bidEcpm;
                    if (currentPrice != null && currentPrice > maxLoader.bidEcpm) {
                        maxLoader = current;
                    }
                } else {
                    maxLoader = current;
                }
            }
            current = current.getNext();
        }
        long findMaxPriceLoaderEndTime = System.currentTimeMillis() - findMaxPriceLoaderStartTime;
        if (findMaxPriceLoaderEndTime > 1728554216222L) {
            System.out.println(findMaxPriceLoaderEndTime + "");
        }
        return maxLoader;
    }

    /**
     * Returns true after refreshAds when there is no winner to fall back on, and the caller must
     * then stop. Otherwise it sets filled and moves the detached winner to the head, then returns
     * false so the caller carries on to cleanupLoaders and the hand-over with the winner.
     */
    private boolean handleNoFillState() {
        long handleNoFillStateStartTime = System.currentTimeMillis();
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
        if (fallbackEmpty || winningLoader == null) {
            refreshAds();
            long handleNoFillStateEndTime = System.currentTimeMillis() - handleNoFillStateStartTime;
            if (handleNoFillStateEndTime > 1728554216220L) {
                System.out.println(handleNoFillStateEndTime + "");
            }
            return true;
        } else {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + strategyId, debug);
            filled = true;

            if (winningLoader != null) {
                AdNode node = winningLoader.getOwner();
                if (node != null) {
                    log.append(StringDecoder.decode(""));
                    node.removeLoader(winningLoader, false);
                }
            }
            moveToHead(winningLoader);
            long handleNoFillStateEndTime = System.currentTimeMillis() - handleNoFillStateStartTime;
            if (handleNoFillStateEndTime > 1728554216220L) {
                System.out.println(handleNoFillStateEndTime + "");
            }
            return false;
        }
    }

    /**
     * 重设广告链
     */
    private void resetChain(AdLoader start, AdLoader preserve, boolean filled) {
        // Walks from start, not from the head, reporting a loss to every bidding loader that needs
        // rendering or has completed and succeeded, each naming preserve. It then clears the
        // chain, stores filled and drops showPending. If there is a winner, it is detached from
        // its owner and placed at the head.
        long resetChainStartTime = System.currentTimeMillis();
        AdLoader current = start;
        while (current != null) {
            if (current.isBidding()) {
                if (current.needsRender()) {
                    current.notifyBidLoss(preserve);
                } else if (current.loadCompleted && current.loadSucceeded) {
                    current.notifyBidLoss(preserve);
                }
            }
            current = current.getNext();
        }
        clearChain(false);
        this.filled = filled;
        showPending = false;
        if (winningLoader != null) {
            AdNode node = winningLoader.getOwner();
            if (node != null) {
                log.append(StringDecoder.decode(""));
                node.removeLoader(winningLoader, false);
            }
            moveToHead(winningLoader);
        }
        long resetChainEndTime = System.currentTimeMillis() - resetChainStartTime;
        if (resetChainEndTime > 1728554216221L) {
            System.out.println(resetChainEndTime + "");
        }
    }

    /**
     * Posted by refreshAds when no cached loader could be bound; it logs the failure to the slot
     * and fires onAdFailed.
     */
    private void notifyAdFailed() {
        long notifyAdFailedStartTime = System.currentTimeMillis();
        if (getAdSlot() != null) {
            getAdSlot().appendLog(StringDecoder.decode(""));
        }
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
        if (callback != null) {
            callback.onAdFailed(StringDecoder.decode(""));
        }
        long notifyAdFailedEndTime = System.currentTimeMillis() - notifyAdFailedStartTime;
        if (notifyAdFailedEndTime > 1728554216225L) {
            System.out.println(notifyAdFailedEndTime + "");
        }
    }

    /**
     * Render timeout posted by showBestAd for pendingShowLoader; onLoaderLoaded cancels it when
     * that loader reports first. On firing it marks loadFailed and runs resetLoader on the waiting
     * loader.
     */
    private void onLoadTimeout() {
        long onLoadTimeoutStartTime = System.currentTimeMillis();
        loadFailed = true;
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
        resetLoader(pendingShowLoader);
        long onLoadTimeoutEndTime = System.currentTimeMillis() - onLoadTimeoutStartTime;
        if (onLoadTimeoutEndTime > 1728554216224L) {
            System.out.println(onLoadTimeoutEndTime + "");
        }
    }

    // 在除给定loader以外的可用loader中找出出价最高的一个
    private AdLoader findAlternateLoader(AdLoader highestLoader) {
        // Both render-pending bidders and loaded loaders count, much as in isLoaderUsable but
        // without the render-enabled and priceFiltered checks. A null bidEcpm never seeds the
        // result, and only strictly higher prices replace it.
        long findAlternateLoaderStartTime = System.currentTimeMillis();
        AdLoader current = headChain;
        if (current == null) {
            long findAlternateLoaderEndTime = System.currentTimeMillis() - findAlternateLoaderStartTime;
            if (findAlternateLoaderEndTime > 1728554216223L) {
                System.out.println(findAlternateLoaderEndTime + "");
            }
            return null;
        }

        AdLoader result = null;
        while (current != null) {
            if (current != highestLoader) {
                if (current.isBidding() && current.needsRender()) {
                    if (result == null && current.bidEcpm != null) {
                        result = current;
                        current = current.getNext();
                        continue;
                    }
                    Double currentMediaPrice = current.bidEcpm;
                    if (currentMediaPrice != null && currentMediaPrice > result.bidEcpm) {
                        result = current;
                        current = current.getNext();
                        continue;
                    }
                }
                if (current.loadCompleted && current.loadSucceeded) {
                    if (result != null || current.bidEcpm == null) {
                        Double currentMediaPrice = current.bidEcpm;
                        if (currentMediaPrice != null && currentMediaPrice > result.bidEcpm) {
                            result = current;
                        }
                    } else {
                        result = current;
                    }
                }
            }
            current = current.getNext();
        }
        long findAlternateLoaderEndTime = System.currentTimeMillis() - findAlternateLoaderStartTime;
        if (findAlternateLoaderEndTime > 1728554216223L) {
            System.out.println(findAlternateLoaderEndTime + "");
        }
        return result;
    }

    /**
     * Posted by refreshAds when a cached loader was bound; it logs its name and fires onAdLoaded.
     */
    private void notifyLoaderLoaded(AdLoader loader) {
        long notifyLoaderLoadedStartTime = System.currentTimeMillis();
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""), debug);
        if (callback != null) {
            callback.onAdLoaded();
        }
        long notifyLoaderLoadedEndTime = System.currentTimeMillis() - notifyLoaderLoadedStartTime;
        if (notifyLoaderLoadedEndTime > 1728554216225L) {
            System.out.println(notifyLoaderLoadedEndTime + "");
        }
    }

    /**
     * Stores the bid result and the winner. Selection is scheduled at once only when every loader
     * has finished or bidMode is on; otherwise the last loader to arrive schedules it.
     */
    private void onBidResult(AdLoaderManager2 newResult) {
        long onBidResultStartTime = System.currentTimeMillis();
        bidResult = newResult;
        hasBidder = true;
        if (newResult == null) {
            fallbackEmpty = true;
        } else {
            winningLoader = newResult.getCurrentLoader();//竞价胜出的loader
            // A result with no current loader counts as empty, the same as a null result.
            fallbackEmpty = winningLoader == null;
        }
        if (!isAllLoaded() && !bidMode) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
        } else if (debug) {
            scheduleBidShowAd();
        } else {
            scheduleSelectAd();
        }
        long onBidResultEndTime = System.currentTimeMillis() - onBidResultStartTime;
        if (onBidResultEndTime > 1728554216223L) {
            System.out.println(onBidResultEndTime + "");
        }
    }

    /**
     * Selection used when debug is true, run through scheduleBidShowAd. Without a bid result it
     * shows the best loaded loader once its price reaches minPrice. With one, it prefers the
     * winner when the winner beats the highest priced candidate, and otherwise compares the best
     * loaded loader with the winner. It ends in logAndShowAd unless it has to wait or
     * handleNoFillState refreshes.
     */
    private void tryShowBidAd() {
        long tryShowBidAdStartTime = System.currentTimeMillis();
        // Once a result is out, the event bus is marked done for REPORT_KEY and nothing else
        // happens.
        if (adLoadPending) {
            LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
            if (getEventBus() != null) {
                getEventBus().markDone(REPORT_KEY);
            }
            long tryShowBidAdEndTime = System.currentTimeMillis() - tryShowBidAdStartTime;
            if (tryShowBidAdEndTime > 1728554216225L) {
                System.out.println(tryShowBidAdEndTime + "");
            }
            return;
        }
        if (!bidMode && !isAllLoaded()) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            long tryShowBidAdEndTime = System.currentTimeMillis() - tryShowBidAdStartTime;
            if (tryShowBidAdEndTime > 1728554216225L) {
                System.out.println(tryShowBidAdEndTime + "");
            }
            return;
        }

        LogUtil.info(tag, logPrefix + StringDecoder.decode(""));

        AdLoader priceLoader = findMaxPriceLoader();//获取价格最高的广告loader

        // priceLoader may be a render-pending bidder, while bestAdLoader must already be loaded.
        // The winner is weighed against the former, but only the latter can be shown directly.
        AdLoader bestAdLoader = pickBestLoader();

        if (bestAdLoader == null) {
            LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
        } else {
            LogUtil.info(tag, logPrefix + StringDecoder.decode("") + bestAdLoader.getSourceName() + StringDecoder.decode("") + bestAdLoader.getEcpm());
        }
        boolean readyToShow;
        boolean pendingBid;
        if (!hasBidder) {//没有竞价结果时与实时价格比较
            LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
            double maxLoaderPrice;
            // Example: minPrice 2.0 with a best loaded eCPM of 2.5 shows. A best of 1.5, no loaded
            // loader, or minPrice still at NO_PRICE returns and waits for a later price or loader.
            if (minPrice >= 0.0 && bestAdLoader != null
                    && (maxLoaderPrice = bestAdLoader.getEcpm()) >= minPrice) {
                LogUtil.info(tag, logPrefix + StringDecoder.decode("") + maxLoaderPrice + StringDecoder.decode("") + minPrice + StringDecoder.decode(""));
                readyToShow = true;
            } else {
                readyToShow = false;
            }
            if (!readyToShow) {
                LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
                long tryShowBidAdEndTime = System.currentTimeMillis() - tryShowBidAdStartTime;
                if (tryShowBidAdEndTime > 1728554216225L) {
                    System.out.println(tryShowBidAdEndTime + "");
                }
                return;
            }
            pendingBid = false;
        } else {
            boolean hasPriceLoader = priceLoader != null;
            // The winner must pay strictly more than the highest priced candidate; a tie leaves
            // the chain in play.
            pendingBid = hasPriceLoader && !fallbackEmpty && winningLoader.getEcpm() > priceLoader.getEcpm();
            if (pendingBid) {
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + winningLoader.getEcpm() + StringDecoder.decode("") + priceLoader.getEcpm() + StringDecoder.decode(""), debug);
            } else if (!hasPriceLoader) {
                LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
            }
            readyToShow = false;
        }
        if (pendingBid) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + winningLoader.getEcpm() + StringDecoder.decode("") + priceLoader.getEcpm() + StringDecoder.decode(""), debug);
            filled = true;
            AdNode removeNode = winningLoader.getOwner();
            if (removeNode != null) {
                log.append(StringDecoder.decode(""));
                removeNode.removeLoader(winningLoader, false);
            }
            moveToHead(winningLoader);
        } else if (readyToShow) {
            boolean needWaitReport = bestAdLoader.isBidding() && bestAdLoader.needsRender();
            if (needWaitReport) {
                showPending = true;
            }
            moveToHead(bestAdLoader);
        } else {
            // Only reached with hasBidder true, so winningLoader is non-null whenever
            // fallbackEmpty is false. Outside bidMode, a loader still pending makes it wait.
            if (!hasReadyLoader() && !bidMode) {
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                long tryShowBidAdEndTime = System.currentTimeMillis() - tryShowBidAdStartTime;
                if (tryShowBidAdEndTime > 1728554216225L) {
                    System.out.println(tryShowBidAdEndTime + "");
                }
                return;
            }
            if (bestAdLoader != null) {
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                // With a bid result but no winner, the best loaded loader is shown without
                // comparison.
                if (hasBidder && fallbackEmpty) {
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                    boolean needWaitReport = bestAdLoader.isBidding() && bestAdLoader.needsRender();
                    if (needWaitReport) {
                        showPending = true;
                    }
                    moveToHead(bestAdLoader);
                } else {
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + bestAdLoader.getEcpm() + StringDecoder.decode("") + winningLoader.getEcpm(), debug);
                    // A tie goes to the chain's loader; only a strictly higher winner takes the
                    // slot.
                    if (bestAdLoader.getEcpm() >= winningLoader.getEcpm()) {
                        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                        boolean needWaitReport = bestAdLoader.isBidding() && bestAdLoader.needsRender();
                        if (needWaitReport) {
                            showPending = true;
                        }
                        moveToHead(bestAdLoader);
                    } else {
                        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                        filled = true;
                        if (winningLoader != null) {
                            AdNode adNode = winningLoader.getOwner();
                            if (adNode != null) {
                                log.append(StringDecoder.decode(""));
                                adNode.removeLoader(winningLoader, false);
                            }
                        }
                        moveToHead(winningLoader);
                    }
                }
            } else if (handleNoFillState()) {
                long tryShowBidAdEndTime = System.currentTimeMillis() - tryShowBidAdStartTime;
                if (tryShowBidAdEndTime > 1728554216225L) {
                    System.out.println(tryShowBidAdEndTime + "");
                }
                return;
            }
        }
        // filled is set again from whether any loaded loader exists. A render-pending bidder at
        // the top is recorded as pendingShowLoader before the hand-over, but no render timeout is
        // posted on this path.
        if (showPending) {
            filled = pickBestLoader() != null;
            AdLoader topLoader = getTopLoader();
            if (topLoader instanceof AbstractPriceAdLoader && topLoader.isBidding() && topLoader.needsRender()) {
                pendingShowLoader = topLoader;
            }
        }
        logAndShowAd();
        long tryShowBidAdEndTime = System.currentTimeMillis() - tryShowBidAdStartTime;
        if (tryShowBidAdEndTime > 1728554216225L) {
            System.out.println(tryShowBidAdEndTime + "");
        }
    }

    /**
     * Observer entry for AdSlotInfo events; any other argument is ignored. Each branch compares
     * slotId with its own decoded key. The first event kind schedules selection and then runs
     * resetState. The second passes the bid result in config to appendBidLog and onBidResult. The
     * third posts onPriceUpdate with the price in weight. The fourth only schedules selection.
     */
    @Override
    public void update(Observable o, Object arg) {
        long updateStartTime = System.currentTimeMillis();
        if (!(arg instanceof AdSlotInfo)) {
            long updateEndTime = System.currentTimeMillis() - updateStartTime;
            if (updateEndTime > 1728554216223L) {
                System.out.println(updateEndTime + "");
            }
            return;
        }

        AdSlotInfo adSlotInfo = (AdSlotInfo) arg;
        String event = adSlotInfo.slotId;
        if (StringDecoder.decode("").equals(event)) {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
            if (debug) {
                scheduleBidShowAd();
            } else {
                scheduleSelectAd();
            }
            resetState();
        } else if (StringDecoder.decode("").equals(event)) {
            appendBidLog(adSlotInfo.config);
            onBidResult(adSlotInfo.config);
        } else if (StringDecoder.decode("").equals(event)) {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + adSlotInfo.weight);
            ThreadUtil.post(() -> onPriceUpdate(adSlotInfo));
        } else if (StringDecoder.decode("").equals(event)) {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
            if (debug) {
                scheduleBidShowAd();
            } else {
                scheduleSelectAd();
            }
        }
        long updateEndTime = System.currentTimeMillis() - updateStartTime;
        if (updateEndTime > 1728554216223L) {
            System.out.println(updateEndTime + "");
        }
    }

    /**
     * When the task reports cancellation, each loader in the chain is logged with its state and
     * destroyed, and EVENT_KEY is cancelled on the event bus. The task's createTask is then posted
     * after DELAY_TIME_MS and the slot's listeners are cleared. pendingReportLoaders is emptied in
     * every case.
     */
    @Override
    public void destroyAd() {
        long destroyAdStartTime = System.currentTimeMillis();
        pendingReportLoaders.clear();
        if (config.isCancelled()) {
            AdLoader current = headChain;
            LogUtil.info(tag, new StringBuilder().append(logPrefix)
                    .append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(debug ? "" : ""))
                    .toString());
            while (current != null) {
                String displayedState = StringDecoder.decode(current.isCached() ? ""
                        : current.needsRender() ? "" : current.isBidding() ? "" : "");
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + current.getIndex() + StringDecoder.decode("") + current.getSourceName() + StringDecoder.decode("") + current.getAdSourceType()
                        + StringDecoder.decode("") + displayedState + StringDecoder.decode(""), debug);
                current.destroy();
                getEventBus().cancel(EVENT_KEY);
                current = current.getNext();
            }
            mainHandler.postDelayed(config.createTask(), DELAY_TIME_MS);
            new AdLoadManager2.AdFacade(getAdSlot()).clearListeners();
        }
        long destroyAdEndTime = System.currentTimeMillis() - destroyAdStartTime;
        if (destroyAdEndTime > 1728554216220L) {
            System.out.println(destroyAdEndTime + "");
        }
    }

    /**
     * Returns nothing until filled is set. With a chain, it returns the head's first ready loader.
     * With an empty chain and showLog true, it peeks a cached loader, moves it to the head and
     * returns the resulting current loader; with showLog false it returns null without peeking.
     */
    @Override
    public AdLoader findLoader(boolean showLog) {
        long findLoaderStartTime = System.currentTimeMillis();
        if (filled) {
            AdLoader head = this.headChain;
            if (head != null) {
                AdLoader result = head.findFirstReady();
                long findLoaderEndTime = System.currentTimeMillis() - findLoaderStartTime;
                if (findLoaderEndTime > 1728554216221L) {
                    System.out.println(findLoaderEndTime + "");
                }
                return result;
            } else {
                if (!showLog) {
                    long findLoaderEndTime = System.currentTimeMillis() - findLoaderStartTime;
                    if (findLoaderEndTime > 1728554216221L) {
                        System.out.println(findLoaderEndTime + "");
                    }
                    return null;
                }
                AdLoader cachedLoader = peekLoader(false);
                if (cachedLoader != null) {
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + cachedLoader.getSourceName(), debug);
                    moveToHead(cachedLoader);
                    AdLoader result = getCurrentLoader();
                    long findLoaderEndTime = System.currentTimeMillis() - findLoaderStartTime;
                    if (findLoaderEndTime > 1728554216221L) {
                        System.out.println(findLoaderEndTime + "");
                    }
                    return result;
                }
            }
        }
        long findLoaderEndTime = System.currentTimeMillis() - findLoaderStartTime;
        if (findLoaderEndTime > 1728554216221L) {
            System.out.println(findLoaderEndTime + "");
        }
        return null;
    }

    /**
     * True when every walked loader has either completed or is a render-required loader whose
     * render-wait flag is TRUE; the first loader that is neither returns false. An empty chain
     * returns true. handleBidLoader, dispatchPrice and notifyShownState use it as their 'nothing
     * left to wait for' check.
     */
    public boolean hasReadyLoader() {
        long hasReadyLoaderStartTime = System.currentTimeMillis();
        AdLoader current = headChain;
        int count = MAX_CHAIN_LENGTH;
        while (current != null && count > 0) {
            Boolean readyFlag = loadedLoaders.get(current);
            // A FALSE flag (render wait started, delay not yet over) or a missing flag does not
            // count as ready.
            boolean ready = current.needsRender() && Boolean.TRUE.equals(readyFlag);
            //当前loader已加载完成，或已渲染就绪
            if (current.loadCompleted || ready) {
                current = current.getNext();
                count--;
            } else {
                long hasReadyLoaderEndTime = System.currentTimeMillis() - hasReadyLoaderStartTime;
                if (hasReadyLoaderEndTime > 1728554216221L) {
                    System.out.println(hasReadyLoaderEndTime + "");
                }
                return false;
            }
        }
        if (count == 0 && LogUtil.isEnabled()) {
            LogUtil.debugWithThrowable(tag, logPrefix + StringDecoder.decode(""), new Throwable());
        }
        long hasReadyLoaderEndTime = System.currentTimeMillis() - hasReadyLoaderStartTime;
        if (hasReadyLoaderEndTime > 1728554216221L) {
            System.out.println(hasReadyLoaderEndTime + "");
        }
        return true;
    }

    /**
     * Runs showBestAd through ThreadUtil.execute rather than calling it inline, so the trigger
     * returns before selection runs.
     */
    public void scheduleSelectAd() {
        long scheduleSelectAdStartTime = System.currentTimeMillis();
        ThreadUtil.execute(() -> showBestAd(), false);
        long scheduleSelectAdEndTime = System.currentTimeMillis() - scheduleSelectAdStartTime;
        if (scheduleSelectAdEndTime > 1728554216220L) {
            System.out.println(scheduleSelectAdEndTime + "");
        }
    }

    public AdNode getFallbackChain() {
        long getFallbackChainStartTime = System.currentTimeMillis();
        AdNode result = fallbackChain;
        long getFallbackChainEndTime = System.currentTimeMillis() - getFallbackChainStartTime;
        if (getFallbackChainEndTime > 1728554216223L) {
            System.out.println(getFallbackChainEndTime + "");
        }
        return result;
    }

    /**
     * Per-loader handler used when debug is false. It first resolves the pending render
     * (pendingShowLoader) and pendingLoader waits. Outside bidMode, it then re-elects the best
     * priced usable loader and schedules showBestAd once every loader has finished. When all
     * loaders completed and failed, it clears the chain and calls loadAd. A released node ignores
     * all calls.
     */
    public void onLoaderLoaded(AdLoader adNode) {
        long onLoaderLoadedStartTime = System.currentTimeMillis();
        if (isEmptyState()) {
            long onLoaderLoadedEndTime = System.currentTimeMillis() - onLoaderLoadedStartTime;
            if (onLoaderLoadedEndTime > 1728554216221L) {
                System.out.println(onLoaderLoadedEndTime + "");
            }
            return;
        }
        if (pendingShowLoader != null && adNode == pendingShowLoader) {
            if (loadFailed) {
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                // A success that arrives after the timeout is only queued in pendingReportLoaders;
                // selection has already moved on.
                if (adNode.isBidding() && adNode.needsRender() && adNode.loadSucceeded) {
                    pendingReportLoaders.add(adNode);
                }
                long onLoaderLoadedEndTime = System.currentTimeMillis() - onLoaderLoadedStartTime;
                if (onLoaderLoadedEndTime > 1728554216221L) {
                    System.out.println(onLoaderLoadedEndTime + "");
                }
                return;
            }
            if (adNode.isBidding() && adNode.needsRender()) {
                // This cancels the onLoadTimeout, together with every other runnable on
                // mainHandler.
                mainHandler.removeCallbacksAndMessages(null);
                if (adNode.loadSucceeded) {
                    reportLoad(adNode);
                    // A successful render is reported, handed to replaceLoader with the winner and
                    // delivered through notifyAdLoadedListener, with the same cached reuse and
                    // adLoadPending step as the other hand-overs.
                    replaceLoader(adNode, winningLoader);
                    AdLoader currentLoader = getCurrentLoader();
                    String oldLoaderInfo = currentLoader != null ? StringDecoder.decode("") + currentLoader.getSessionId() + StringDecoder.decode("") + currentLoader.getSourceName() + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("") : "";
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + oldLoaderInfo, debug);
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                    tryReuseCached(currentLoader);
                    AdLoader newLoader = getCurrentLoader();
                    String newLoaderInfo = newLoader != null ? StringDecoder.decode("") + newLoader.getSessionId() + StringDecoder.decode("") + newLoader.getSourceName() + StringDecoder.decode("") + newLoader.getEcpm() + StringDecoder.decode("") : "";
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + newLoaderInfo, debug);
                    ThreadUtil.post(() -> notifyAdLoadedListener());
                    adLoadPending = true;
                    if (getAdSlot() != null) {
                        getAdSlot().markFinished(REPORT_KEY);
                    }
                    long onLoaderLoadedEndTime = System.currentTimeMillis() - onLoaderLoadedStartTime;
                    if (onLoaderLoadedEndTime > 1728554216221L) {
                        System.out.println(onLoaderLoadedEndTime + "");
                    }
                    return;
                }
                LogUtil.info(tag, logPrefix + StringDecoder.decode("") + pendingShowLoader.getSourceName());
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + pendingShowLoader.getSourceName(), debug);
                // A failed render: resetLoader removes it and reruns selection. There is no return
                // here, so the call continues into the checks below with the same loader.
                resetLoader(pendingShowLoader);
            }
        }
        // On success the timers are cancelled and the loader is bound for reporting. A failure
        // returns without action, leaving the onLoadFailed timeout to call resetLoader.
        if (pendingLoader != null && adNode == pendingLoader) {
            if (adNode.loadSucceeded) {
                mainHandler.removeCallbacksAndMessages(null);
                bindLoader(REPORT_KEY, adNode);
                pendingLoader = null;
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            } else {
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            }
            long onLoaderLoadedEndTime = System.currentTimeMillis() - onLoaderLoadedStartTime;
            if (onLoaderLoadedEndTime > 1728554216222L) {
                System.out.println(onLoaderLoadedEndTime + "");
            }
            return;
        }
        if (bidMode) {
            // A render-required, render-enabled loader that arrives without having completed gets
            // its show and render time stamped with the same uptime, and is reported to
            // ErrorReporter with code 500.
            if (adNode.needsRender() && adNode.isRenderEnabled() && !adNode.loadCompleted) {
                long uptimeMillis = SystemClock.uptimeMillis();
                adNode.getPositionConfig().setShowTime(uptimeMillis);
                if (adNode.needsRender()) {
                    adNode.getPositionConfig().setRenderTime(uptimeMillis);
                }
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                ErrorReporter.reportReal(adNode.getPositionConfig(), 500, StringDecoder.decode(""));
            } else {
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            }
            if (hasBidder) {
                checkCompletion();
            }
            long onLoaderLoadedEndTime = System.currentTimeMillis() - onLoaderLoadedStartTime;
            if (onLoaderLoadedEndTime > 1728554216222L) {
                System.out.println(onLoaderLoadedEndTime + "");
            }
            return;
        }
        // A usable arrival makes the highest priced usable loader the new head, even when it is
        // not the loader that just arrived. Selection is scheduled only once every loader has
        // finished; until then the remaining loaders keep the decision open.
        if (isLoaderUsable(adNode)) {
            if (adNode.loadSucceeded) {
                reportLoad(adNode);
            }
            AdLoader target = findMaxPriceLoader();
            if (target != null) {
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                log.append(StringDecoder.decode(""));
                removeLoader(target, false);
                moveToHead(target);
            }
            if (isAllLoaded()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (target != null) {
                    filled = true;
                    LogUtil.infoLog(tag, logPrefix + target.getSourceName() + StringDecoder.decode("") + target.getAdSourceType(), debug);
                }
                scheduleSelectAd();
            } else {
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            }
            long onLoaderLoadedEndTime = System.currentTimeMillis() - onLoaderLoadedStartTime;
            if (onLoaderLoadedEndTime > 1728554216222L) {
                System.out.println(onLoaderLoadedEndTime + "");
            }
            return;
        }
        // An unusable arrival still triggers selection when it was the last outstanding loader and
        // some other loader is usable.
        if (isAllLoaded() && hasUsableLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            filled = true;
            scheduleSelectAd();
            long onLoaderLoadedEndTime = System.currentTimeMillis() - onLoaderLoadedStartTime;
            if (onLoaderLoadedEndTime > 1728554216222L) {
                System.out.println(onLoaderLoadedEndTime + "");
            }
            return;
        }
        // Reached when nothing is usable. If everything completed and failed, the chain is cleared
        // and loadAd runs the task's onError.
        if (isHeadValid()) {
            mainHandler.removeCallbacksAndMessages(null);
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            clearChain(true);
            loadAd();
        }
        long onLoaderLoadedEndTime = System.currentTimeMillis() - onLoaderLoadedStartTime;
        if (onLoaderLoadedEndTime > 1728554216222L) {
            System.out.println(onLoaderLoadedEndTime + "");
        }
    }

    /**
     * Runs tryShowBidAd through ThreadUtil.execute instead of calling it inline.
     */
    public void scheduleBidShowAd() {
        long scheduleBidShowAdStartTime = System.currentTimeMillis();
        ThreadUtil.execute(() -> tryShowBidAd(), false);
        long scheduleBidShowAdEndTime = System.currentTimeMillis() - scheduleBidShowAdStartTime;
        if (scheduleBidShowAdEndTime > 1728554216220L) {
            System.out.println(scheduleBidShowAdEndTime + "");
        }
    }

    /**
     * Besides the base release, it releases the fallback chain and removes every pending timeout,
     * posted task and MSG_LOADER_POSTED message, so none of them can fire on a released node.
     */
    @Override
    public void release() {
        long releaseStartTime = System.currentTimeMillis();
        super.release();
        if (fallbackChain != null) {
            fallbackChain.release();
        }
        mainHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        long releaseEndTime = System.currentTimeMillis() - releaseStartTime;
        if (releaseEndTime > 1728554216224L) {
            System.out.println(releaseEndTime + "");
        }
    }

    /**
     * Delegates entirely to the task's onError; onLoaderLoaded calls it after clearing a chain in
     * which every loader failed.
     */
    @Override
    public void loadAd() {
        long loadAdStartTime = System.currentTimeMillis();
        config.onError();
        long loadAdEndTime = System.currentTimeMillis() - loadAdStartTime;
        if (loadAdEndTime > 1728554216220L) {
            System.out.println(loadAdEndTime + "");
        }
    }

    /**
     * Null while filled is false or the chain is empty; otherwise the first ready loader found
     * from the head. cleanupLoaders and showBestAd rely on this to decide who wins.
     */
    public AdLoader getTopLoader() {
        long getTopLoaderStartTime = System.currentTimeMillis();
        if (!filled || headChain == null) {
            long getTopLoaderEndTime = System.currentTimeMillis() - getTopLoaderStartTime;
            if (getTopLoaderEndTime > 1728554216221L) {
                System.out.println(getTopLoaderEndTime + "");
            }
            return null;
        } else {
            AdLoader result = headChain.findFirstReady();
            long getTopLoaderEndTime = System.currentTimeMillis() - getTopLoaderStartTime;
            if (getTopLoaderEndTime > 1728554216221L) {
                System.out.println(getTopLoaderEndTime + "");
            }
            return result;
        }
    }

    /**
     * Per-loader handler used when debug is true. In order, it may: take an already loaded loader
     * for reporting; in bidMode only stamp timing and check completion; fail a bidder below the
     * floor; start a render wait for a fresh render-required bidder. Otherwise it re-elects the
     * best loaded loader and schedules tryShowBidAd once nothing is pending, or calls
     * config.onCancel once everything failed. A released node ignores all calls.
     */
    public void handleBidLoader(AdLoader loader) {
        long handleBidLoaderStartTime = System.currentTimeMillis();
        if (isEmptyState()) {
            long handleBidLoaderEndTime = System.currentTimeMillis() - handleBidLoaderStartTime;
            if (handleBidLoaderEndTime > 1728554216222L) {
                System.out.println(handleBidLoaderEndTime + "");
            }
            return;
        }
        Boolean result = loadedLoaders.get(loader);
        if (loader.loadSucceeded) {
            boolean canProcessReport;
            // A render-required loader whose flag is TRUE is taken and its flag dropped. Otherwise
            // a loader is taken only in bidMode and only when it is bidding or cached. Example: a
            // loaded cached loader outside bidMode is not taken here and continues below.
            if (loader.needsRender() && Boolean.TRUE.equals(result)) {
                loadedLoaders.remove(loader);
                canProcessReport = true;
            } else if (!loader.isBidding() && !loader.isCached() || !bidMode) {
                canProcessReport = false;
            } else {
                canProcessReport = true;
            }
            if (canProcessReport) {
                LogUtil.warn(tag, tag + StringDecoder.decode("") + loader.getSourceName());
                log.append(StringDecoder.decode(""));
                removeLoader(loader, false);
                bindLoader(REPORT_KEY, loader);
                if (adLoadPending && getAdSlot() != null) {
                    getAdSlot().markFinished(REPORT_KEY);
                }
                long handleBidLoaderEndTime = System.currentTimeMillis() - handleBidLoaderStartTime;
                if (handleBidLoaderEndTime > 1728554216222L) {
                    System.out.println(handleBidLoaderEndTime + "");
                }
                return;
            }
        }
        if (bidMode) {
            // In bidMode a render-required, render-enabled loader with no render-wait entry gets
            // its show and render time stamped and is reported with code 500; then only the
            // completion check runs.
            if (loader.needsRender() && loader.isRenderEnabled() && !loadedLoaders.containsKey(loader)) {
                long uptimeMillis = SystemClock.uptimeMillis();
                loader.getPositionConfig().setShowTime(uptimeMillis);
                if (loader.needsRender()) {
                    loader.getPositionConfig().setRenderTime(uptimeMillis);
                }
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                ErrorReporter.reportReal(loader.getPositionConfig(), 500, StringDecoder.decode(""));
            } else {
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            }
            checkCompletion();
            long handleBidLoaderEndTime = System.currentTimeMillis() - handleBidLoaderStartTime;
            if (handleBidLoaderEndTime > 1728554216222L) {
                System.out.println(handleBidLoaderEndTime + "");
            }
            return;
        }
        if (AdConfigManager2.getFloorPrice() != null && loader.isBidding()) {
            Double floorPrice = AdConfigManager2.getFloorPrice();
            double ecpm = loader.getEcpm();
            // Example: with a floor of 2.0 and a bid eCPM of 1.2, the loader is marked completed,
            // failed and priceFiltered, and onLoadError is raised with 515. priceFiltered then
            // keeps it out of the render wait below and out of isLoaderUsable's bidder branch.
            if (ecpm < floorPrice) {
                //低于底价的竞价广告按加载失败处理
                loader.loadCompleted = true;
                loader.loadSucceeded = false;
                loader.priceFiltered = true;
                LogUtil.warn(tag, StringDecoder.decode("") + logPrefix
                        + StringDecoder.decode("") + loader.getSourceName()
                        + StringDecoder.decode("") + ecpm
                        + StringDecoder.decode("") + floorPrice
                        + StringDecoder.decode(""));
                loader.onLoadError(515, StringDecoder.decode(""));
            }
        }
        // config.onStart runs as soon as every loader has finished, before this loader is handled
        // any further.
        if (isAllLoaded()) {
            mainHandler.removeCallbacksAndMessages(null);
            config.onStart();
        }
        if (!loadedLoaders.containsKey(loader) && loader instanceof AbstractPriceAdLoader && loader.isBidding()
                && loader.needsRender() && !loader.loadSucceeded && !loader.priceFiltered) {
            // FALSE marks the wait as started. The delayed message turns it TRUE, after which
            // hasReadyLoader counts this loader as ready even though it has not completed.
            loadedLoaders.put(loader, Boolean.FALSE);
            scheduleLoaderMessage(loader);
            LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + loader.getSessionId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""));
            ((AbstractPriceAdLoader) loader).reportAndReset();
            loader.getPositionConfig().setRenderStartTime(SystemClock.uptimeMillis());
            long handleBidLoaderEndTime = System.currentTimeMillis() - handleBidLoaderStartTime;
            if (handleBidLoaderEndTime > 1728554216222L) {
                System.out.println(handleBidLoaderEndTime + "");
            }
            return;
        }
        LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + loader.getSessionId() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""));
        // The loader has settled, so its pending render message and flag are dropped.
        messageHandler.removeMessages(MSG_LOADER_POSTED, loader);
        loadedLoaders.remove(loader);
        // A loaded usable loader is taken for reporting on the spot. pickBestLoader then elects
        // the best loaded loader, sets this node as its owner, and moves it to the head unless a
        // result is already out.
        if (isLoaderUsable(loader)) {
            if (loader.loadSucceeded) {
                reportLoad(loader);
                log.append(StringDecoder.decode(""));
                removeLoader(loader, false);
                bindLoader(REPORT_KEY, loader);
                log.append(StringDecoder.decode(""));
                removeFromChain(loader);
            }
            AdLoader target = pickBestLoader();
            if (target != null) {
                target.setOwner(this);
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + target.getSourceName() + StringDecoder.decode("") + target.getEcpm(), debug);
                if (!adLoadPending) {
                    log.append(StringDecoder.decode(""));
                    removeLoader(target, false);
                    moveToHead(target);
                }
            }
            // tryShowBidAd is scheduled only once no loader is still pending; filled is set only
            // when a best loader exists.
            if (hasReadyLoader()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (target != null) {
                    filled = true;
                    LogUtil.infoLog(tag, logPrefix + target.getSourceName() + StringDecoder.decode("") + target.getAdSourceType() + StringDecoder.decode("") + target.getOwner(), debug);
                }
                scheduleBidShowAd();
            } else {
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            }
            long handleBidLoaderEndTime = System.currentTimeMillis() - handleBidLoaderStartTime;
            if (handleBidLoaderEndTime > 1728554216222L) {
                System.out.println(handleBidLoaderEndTime + "");
            }
            return;
        }
        // An unusable arrival still schedules tryShowBidAd when nothing is pending and some loaded
        // loader exists.
        if (hasReadyLoader() && pickBestLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            filled = true;
            scheduleBidShowAd();
            long handleBidLoaderEndTime = System.currentTimeMillis() - handleBidLoaderStartTime;
            if (handleBidLoaderEndTime > 1728554216222L) {
                System.out.println(handleBidLoaderEndTime + "");
            }
            return;
        }
        // When all walked loaders completed and failed, the timers are cancelled and
        // config.onCancel runs.
        if (checkChainValid()) {
            mainHandler.removeCallbacksAndMessages(null);
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            config.onCancel();
        }
        long handleBidLoaderEndTime = System.currentTimeMillis() - handleBidLoaderStartTime;
        if (handleBidLoaderEndTime > 1728554216222L) {
            System.out.println(handleBidLoaderEndTime + "");
        }
    }

    /**
     * Entry for a loader that finished outside the normal callbacks. In bidMode its bid price is
     * zeroed before it is dispatched and its load state is set to 2 afterwards. onLoaded and the
     * handled mark run before the loader is dispatched by the same debug switch as the other
     * entries.
     */
    public void onLoaderAdded(AdLoader adNode) {
        long onLoaderAddedStartTime = System.currentTimeMillis();
        if (bidMode) {
            adNode.setBidPrice(0.0);
        }
        adNode.onLoaded();
        onLoaderCompletedMark(adNode);
        if (debug) {
            handleBidLoader(adNode);
        } else {
            onLoaderLoaded(adNode);
        }
        if (bidMode) {
            adNode.setLoadState(2);
        }
        long onLoaderAddedEndTime = System.currentTimeMillis() - onLoaderAddedStartTime;
        if (onLoaderAddedEndTime > 1728554216221L) {
            System.out.println(onLoaderAddedEndTime + "");
        }
    }

    /**
     * Used when no chain loader can be shown. It runs resetState and tries to bind a cached
     * loader: if one is bound, isHeadSet is set and notifyLoaderLoaded is posted; otherwise
     * notifyAdFailed is posted. Either way adLoadPending is set and REPORT_KEY is marked finished,
     * so the node stops selecting.
     */
    public void refreshAds() {
        long refreshAdsStartTime = System.currentTimeMillis();
        resetState();
        tryReuseCached(null);
        AdLoader boundLoader = getCurrentLoader();
        if (boundLoader != null) {
            // Set only here, after a cached loader was bound as head.
            isHeadSet = true;
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            ThreadUtil.post(() -> notifyLoaderLoaded(boundLoader));
        } else {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + strategyId, debug);
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            ThreadUtil.post(() -> notifyAdFailed());
        }
        adLoadPending = true;
        if (getAdSlot() != null) {
            getAdSlot().markFinished(REPORT_KEY);
        }
        long refreshAdsEndTime = System.currentTimeMillis() - refreshAdsStartTime;
        if (refreshAdsEndTime > 1728554216220L) {
            System.out.println(refreshAdsEndTime + "");
        }
    }

    /**
     * Decides whether to post EVENT_KEY on the event bus; when debug is true the decision is left
     * to notifyShownState. Otherwise it waits while a bid result exists but is neither started nor
     * fully loaded, while neither a bid result nor bidMode is present, while a render wait is open
     * without noFill, or while loaders are still pending outside bidMode.
     */
    @Override
    public void resetState() {
        long resetStateStartTime = System.currentTimeMillis();
        if (debug) {
            notifyShownState();
            long resetStateEndTime = System.currentTimeMillis() - resetStateStartTime;
            if (resetStateEndTime > 1728554216223L) {
                System.out.println(resetStateEndTime + "");
            }
            return;
        }

        // The bid result is read as an AdNode here, for its started field and isAllLoaded.
        AdNode bidNode = bidResult;
        if (bidNode != null) {
            if (!hasBidder) {
                LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
                long resetStateEndTime = System.currentTimeMillis() - resetStateStartTime;
                if (resetStateEndTime > 1728554216223L) {
                    System.out.println(resetStateEndTime + "");
                }
                return;
            }
            if (!bidNode.started && !bidNode.isAllLoaded()) {
                LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
                long resetStateEndTime = System.currentTimeMillis() - resetStateStartTime;
                if (resetStateEndTime > 1728554216223L) {
                    System.out.println(resetStateEndTime + "");
                }
                return;
            }
        } else if (!hasBidder && !bidMode) {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
            long resetStateEndTime = System.currentTimeMillis() - resetStateStartTime;
            if (resetStateEndTime > 1728554216223L) {
                System.out.println(resetStateEndTime + "");
            }
            return;
        }
        // During a render wait, the event goes out only once a head exists and a result is out.
        // With noFill set the wait is over and the checks below decide instead.
        if (showPending) {
            if (adLoadPending && getCurrentLoader() != null) {
                LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
                getEventBus().post(EVENT_KEY);
                long resetStateEndTime = System.currentTimeMillis() - resetStateStartTime;
                if (resetStateEndTime > 1728554216223L) {
                    System.out.println(resetStateEndTime + "");
                }
                return;
            }
            if (!noFill) {
                LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
                long resetStateEndTime = System.currentTimeMillis() - resetStateStartTime;
                if (resetStateEndTime > 1728554216223L) {
                    System.out.println(resetStateEndTime + "");
                }
                return;
            }
        }
        if (!bidMode && !isAllLoaded()) {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
            long resetStateEndTime = System.currentTimeMillis() - resetStateStartTime;
            if (resetStateEndTime > 1728554216223L) {
                System.out.println(resetStateEndTime + "");
            }
            return;
        }

        LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
        getEventBus().post(EVENT_KEY);
        long resetStateEndTime = System.currentTimeMillis() - resetStateStartTime;
        if (resetStateEndTime > 1728554216223L) {
            System.out.println(resetStateEndTime + "");
        }
    }

    /**
     * Callback for a loader becoming ready. It logs it, dispatches it by the debug switch, and
     * runs resetState unless bidMode is on with no bid result yet.
     */
    @Override
    public void onLoaderReady(AdLoader loader) {
        long onLoaderReadyStartTime = System.currentTimeMillis();
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                + loader.getSourceName() + StringDecoder.decode(""), debug);
        log.append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getAdType()).append(StringDecoder.decode(""));
        if (debug) {
            handleBidLoader(loader);
        } else {
            onLoaderLoaded(loader);
        }
        if (!bidMode || hasBidder) {
            resetState();
        }
        long onLoaderReadyEndTime = System.currentTimeMillis() - onLoaderReadyStartTime;
        if (onLoaderReadyEndTime > 1728554216223L) {
            System.out.println(onLoaderReadyEndTime + "");
        }
    }

    /**
     * Only stores the chain; showBestAd reads its default config when no bid result exists.
     */
    public void setFallbackChain(AdNode fallbackChain) {
        long setFallbackChainStartTime = System.currentTimeMillis();
        this.fallbackChain = fallbackChain;
        long setFallbackChainEndTime = System.currentTimeMillis() - setFallbackChainStartTime;
        if (setFallbackChainEndTime > 1728554216223L) {
            System.out.println(setFallbackChainEndTime + "");
        }
    }

    /**
     * Also sets initialized, which is true only for a PriorityAdTask or a PositionAdTask.
     */
    public void setConfig(AdTask config) {
        long setConfigStartTime = System.currentTimeMillis();
        this.config = config;
        initialized = config instanceof PriorityAdTask || config instanceof PositionAdTask;
        long setConfigEndTime = System.currentTimeMillis() - setConfigStartTime;
        if (setConfigEndTime > 1728554216220L) {
            System.out.println(setConfigEndTime + "");
        }
    }

    /**
     * Same flow as onLoaderReady, with the loader's index, price and source in the log. The
     * handled mark is applied after dispatch and resetState.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onLoaderFinished(AdLoader loader) {
        long onLoaderFinishedStartTime = System.currentTimeMillis();
        LogUtil.infoLog(tag, String.format(StringDecoder.decode(""),
                        logPrefix, Integer.valueOf(loader.getIndex()), loader.bidEcpm, loader.getSourceName(), loader.getAdSourceType()),
                debug);

        log.append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getAdType()).append(StringDecoder.decode(""));
        if (debug) {
            handleBidLoader(loader);
        } else {
            onLoaderLoaded(loader);
        }
        if (!bidMode || hasBidder) {
            resetState();
        }
        onLoaderCompletedMark(loader);
        long onLoaderFinishedEndTime = System.currentTimeMillis() - onLoaderFinishedStartTime;
        if (onLoaderFinishedEndTime > 1728554216221L) {
            System.out.println(onLoaderFinishedEndTime + "");
        }
    }

    /**
     * True when findMaxPriceLoader finds any priced usable loader, including a render-pending
     * bidder.
     */
    public boolean hasUsableLoader() {
        long hasUsableLoaderStartTime = System.currentTimeMillis();
        boolean result = findMaxPriceLoader() != null;
        long hasUsableLoaderEndTime = System.currentTimeMillis() - hasUsableLoaderStartTime;
        if (hasUsableLoaderEndTime > 1728554216222L) {
            System.out.println(hasUsableLoaderEndTime + "");
        }
        return result;
    }

    /**
     * A render-enabled bidder that needs rendering is usable before it loads, unless the floor
     * filtered it; any other loader must have completed and succeeded. Example: a filtered bidder
     * was also marked failed, so it falls to the second test and is not usable.
     */
    public boolean isLoaderUsable(AdLoader loader) {
        long isLoaderUsableStartTime = System.currentTimeMillis();
        if ((loader.isBidding() && loader.needsRender() && loader.isRenderEnabled()) && !loader.priceFiltered) {
            long isLoaderUsableEndTime = System.currentTimeMillis() - isLoaderUsableStartTime;
            if (isLoaderUsableEndTime > 1728554216221L) {
                System.out.println(isLoaderUsableEndTime + "");
            }
            return true;
        }
        boolean result = loader.loadCompleted && loader.loadSucceeded;
        long isLoaderUsableEndTime = System.currentTimeMillis() - isLoaderUsableStartTime;
        if (isLoaderUsableEndTime > 1728554216221L) {
            System.out.println(isLoaderUsableEndTime + "");
        }
        return result;
    }

    /**
     * Like findMaxPriceLoader, but counts only loaders that completed and succeeded, stops after
     * 25 links, and ignores null prices. Ties keep the earlier loader. Example: loaded prices 2.0
     * and 2.0 return the first; a render-pending bidder at 9.0 is skipped.
     */
    public AdLoader pickBestLoader() {
        long pickBestLoaderStartTime = System.currentTimeMillis();
        AdLoader current = headChain;
        if (current == null) {
            long pickBestLoaderEndTime = System.currentTimeMillis() - pickBestLoaderStartTime;
            if (pickBestLoaderEndTime > 1728554216222L) {
                System.out.println(pickBestLoaderEndTime + "");
            }
            return null;
        }
        AdLoader maxLoader = null;
        int count = MAX_CHAIN_LENGTH;
        while (current != null && count > 0) {
            if (isLoaderUsable(current) && current.loadCompleted && current.loadSucceeded) {
                if (maxLoader != null || current.bidEcpm == null) {
                    Double currentPrice = current.bidEcpm;
                    if (currentPrice != null && currentPrice > maxLoader.bidEcpm) {
                        maxLoader = current;
                    }
                } else {
                    maxLoader = current;
                }
            }
            current = current.getNext();
            count--;
        }

        if (count == 0 && LogUtil.isEnabled()) {
            LogUtil.debugWithThrowable(tag, logPrefix + StringDecoder.decode(""), new Throwable());
        }
        long pickBestLoaderEndTime = System.currentTimeMillis() - pickBestLoaderStartTime;
        if (pickBestLoaderEndTime > 1728554216223L) {
            System.out.println(pickBestLoaderEndTime + "");
        }
        return maxLoader;
    }

    /**
     * Called with the chosen head and winningLoader before the head is told it won; each hand-over
     * path relies on it.
     */
    public abstract void replaceLoader(AdLoader loader, AdLoader winner);

    // 等待上报的加载器、头部是否已定，以及链上结果的收尾
    public final List<AdLoader> pendingReportLoaders = new ArrayList<>();
    /**
     * Set by refreshAds when a cached loader was bound as head; never cleared in this class.
     */
    public boolean isHeadSet;

    /**
     * Any state in which the base class has released the node; both per-loader handlers return at
     * once when it holds.
     */
    public boolean isEmptyState() {
        return released;
    }

    /**
     * Once every loader has finished, it cancels all mainHandler timeouts and runs config.onStart.
     * Otherwise it does nothing.
     */
    public void checkCompletion() {
        if (isAllLoaded()) {
            mainHandler.removeCallbacksAndMessages(null);
            config.onStart();
        }
    }

    /**
     * Drops the loader's render-wait flag and its pending report entry; it does not touch the
     * chain links themselves.
     */
    public void removeFromChain(AdLoader loader) {
        loadedLoaders.remove(loader);
        pendingReportLoaders.remove(loader);
    }
}
