/*
 * Runs a waterfall of ad loaders for one node of a chain of such nodes, and decides when a loaded
 * ad is handed out. Loader outcomes enter through onLoaderReady and onLoaderFailed and go to
 * processLoader. On success a loader is cached, and it is delivered at once, kept as bestLoader,
 * or added once the node has started. On failure the node may fall back to bestLoader or reload.
 * When observers are registered through addObserver, several steps send them an AdSlotInfo instead
 * of delivering directly. loadAd passes control up to mParent.destroyAd; at the root it fills from
 * cache and reports. The flags started, filled, adLoaded and stopped, together with bestLoader,
 * defaultConfig and the main-thread handler, are shared across these calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

public abstract class AdLoaderManager2 extends AdNode {

    /**
     * Holds firstLoader and fallbackLoader, which chooseBestLoader and destroyAd fill in.
     * resolveDefaultConfig returns this instance when no ancestor manager has a firstLoader.
     */
    public final DefaultConfig defaultConfig = new DefaultConfig();
    /**
     * Becomes true once a loader has been delivered through handleLoader, and after a root loadAd.
     * While it is true, processLoader and onLoaderChecked will not deliver another reachable
     * loader.
     */
    public boolean adLoaded;
    /**
     * Stays null until the first addObserver, so every observer check goes through hasObservers,
     * which tests for null first.
     */
    public AdNotifier notifier;
    /**
     * 主线程的Handler。
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The successful loader to fall back on. It is set directly in the threshold and reachable
     * branches of processLoader. Otherwise it is replaced only by a strictly higher priority, so
     * on a tie the earlier loader is kept.
     */
    public AdLoader bestLoader;
    /**
     * 最后一个加载器的价格，-1表示还没有记录
     */
    public double lastPrice = -1.0;
    /**
     * This class only reads this flag. When it is true, processLoader only caches successful
     * loaders that have not been shown, and destroyAd just clears loaders and calls loadAd.
     */
    public volatile boolean stopped = false;

    public AdLoaderManager2(PageCacheState cacheKey) {
        super(cacheKey);
    }

    /**
     * Runs on TaskExecutor from loadNextOrNotify. The callback is copied to a local so the null
     * check and the call use the same reference.
     */
    private void reportLoaded(AdLoader loader) {
        final long s = System.currentTimeMillis();
        LogUtil.infoLog(tag,
                logPrefix + StringDecoder.decode("")
                + loader.getSourceName() + StringDecoder.decode(""),
                debug);
        AdListener3 callback = this.callback;
        if (callback != null) {
            callback.onAdLoaded();
        }
        final long e = System.currentTimeMillis();
        if (e - s > 1728554216231L) {
            System.out.println(e - s + "");
        }
    }

    /**
     * True only when the count is positive and not above level. With level 3, counts 0 and 4 give
     * false and 2 gives true. destroyAd schedules a reload when this is false.
     */
    private boolean isCountWithinLimit() {
        final long s = System.currentTimeMillis();
        final boolean b = adConfig.getCount() > 0 && adConfig.getCount() <= level;
        final long e = System.currentTimeMillis();
        if (e - s > 1728554216229L) {
            System.out.println(e - s + "");
        }
        return b;
    }

    /**
     * Failure counterpart of reportLoaded, also run on TaskExecutor. It notes the failure in the
     * mAdConfig log when one exists, then tells the callback.
     */
    private void reportFailed() {
        final long s = System.currentTimeMillis();
        if (mAdConfig != null) {
            mAdConfig.appendLog(StringDecoder.decode(""));
        }
        LogUtil.infoLog(tag,
                logPrefix + StringDecoder.decode(""),
                debug);
        AdListener3 callback = this.callback;
        if (callback != null) {
            callback.onAdFailed(StringDecoder.decode(""));
        }
        final long e = System.currentTimeMillis();
        if (e - s > 1728554216231L) {
            System.out.println(e - s + "");
        }
    }

    /**
     * Runs on TaskExecutor after handleLoader has handled a loader without observers. The
     * mAdConfig log entries are written only when both mAdConfig and an inactive loader exist.
     */
    private void deliverLoaded() {
        final long st = System.currentTimeMillis();
        if (mAdConfig != null) {
            AdLoader lastLoader = findFirstInactive();
            if (lastLoader != null) {
                mAdConfig.appendLog(StringDecoder.decode("")
                        + lastLoader.getAdRequest().getSdkName());
                mAdConfig.appendLog(StringDecoder.decode("")
                        + level);
                mAdConfig.appendLog(StringDecoder.decode("")
                        + lastLoader.getPriority());
                mAdConfig.appendLog(StringDecoder.decode("")
                        + mAdConfig.getStateCode());
                mAdConfig.appendLog(StringDecoder.decode("")
                        + lastLoader.getSourceName());
            }
        }
        // This second lookup runs whether or not mAdConfig is null, so the log line and
        // resetIfMatch always get a value.
        AdLoader lastLoader = findFirstInactive();
        // An empty name stands in when no inactive loader is left, so the log line still builds.
        String providerName = lastLoader != null ? lastLoader.getSourceName() : "";
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + providerName + StringDecoder.decode(""), debug);
        resetIfMatch(lastLoader);
        AdListener3 adListener = callback;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216231L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * Posted by scheduleLoad. It prefers a loader already cached for this slot and otherwise
     * searches the chain. It then calls resetState, and calls loadAd unless a fill happened and
     * the retry budget is used up.
     */
    private void loadNext() {
        final long st = System.currentTimeMillis();
        // started is set first, so any loader result that arrives later goes through the addLoader
        // path in processLoader.
        started = true;
        filled = false;
        AdLoader lastLoader = findLoaderById(slotId, 0);
        AdLoader loader = mAdConfig.getPendingLoader();
        // A pending loader from mAdConfig replaces the one found by slot id only if this manager
        // owns it.
        if (loader != null && loader.getOwner() == this) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            lastLoader = loader;
        }
        if (lastLoader != null) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + lastLoader.getSourceName(), debug);
            moveToHead(lastLoader);
            filled = true;
            handleLoader(lastLoader);
            LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
            resetState();
        } else {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            // Only the root walks the chain. A non-root node with no loader goes straight to the
            // loadAd check below.
            if (mParent == null) {
                // 依次从各渠道已缓存的加载器中挑选
                AdNode currentParent = getAdSlot().getAdChain();
                while (currentParent != null) {
                    // Nodes with empty loader lists are skipped, and the first ready loader found
                    // ends the walk.
                    if (currentParent.loaders.size() > 0) {
                        lastLoader = findBestReady(currentParent.loaders);
                        if (lastLoader != null) {
                            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + lastLoader.getSourceName(), debug);
                            moveToHead(lastLoader);
                            filled = true;
                            // This node's own loaders list is cleared before the borrowed loader
                            // is handled.
                            loaders.clear();
                            handleLoader(lastLoader);
                            break;
                        }
                    }
                    currentParent = currentParent.getParent();
                }
                LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
                resetState();
            }
        }
        // With maxRetryCount 3 and loadCount 1, loadAd runs even though filled is true. With
        // loadCount 3 and filled true, it does not.
        if (!filled || adConfig.getLoadCount() < maxRetryCount) {
            loadAd();
        }
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216231L) {
            System.out.println(e - st + "");
        }
    }

    @Override
    public void destroyAd() {
        final long st = System.currentTimeMillis();
        // loaders is cleared on both paths, including the stopped one.
        loaders.clear();
        if (stopped) {
            loadAd();
            final long e = System.currentTimeMillis();
            if (e - st > 1728554216229L) {
                System.out.println(e - st + "");
            }
            return;
        }
        // Walks the chain from the head and destroys each loader, releasing requestId once per
        // loader.
        AdLoader loader = headChain;
        while (loader != null) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName()
                    + StringDecoder.decode("") + loader.getAdRequest().getSdkName() + StringDecoder.decode(""), debug);
            log.append(StringDecoder.decode("")).append(getLevel()).append(StringDecoder.decode(""));
            loader.destroy();
            getAdSlot().releaseRequest(requestId);
            AdLoader next = loader.getNext();
            // Only the tail loader sets lastPrice. For a chain A(ecpm 2.0) then B(ecpm 1.5),
            // lastPrice becomes 1.5, and loadAd later sends it to observers as weight.
            if (next == null) {
                lastPrice = loader.getEcpm();
            }
            loader = next;
        }
        // A count outside the limit range, such as zero, schedules loadNext after loadDelayMillis.
        if (!isCountWithinLimit()) {
            scheduleLoad();
        } else {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
        }
        defaultConfig.fallbackLoader = headChain;
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216229L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * Looks for a cached loader on this node first, then asks each parent in turn. It returns null
     * when the root has nothing cached.
     */
    @Override
    public AdLoader findLoader(boolean isDuplicated) {
        final long st = System.currentTimeMillis();
        AdLoader loader = getCachedLoader(isDuplicated);
        if (loader != null) {
            final long e = System.currentTimeMillis();
            if (e - st > 1728554216229L) {
                System.out.println(e - st + "");
            }
            return loader;
        }
        if (mParent != null) {
            AdLoader loader1 = mParent.findLoader(isDuplicated);
            final long e = System.currentTimeMillis();
            if (e - st > 1728554216229L) {
                System.out.println(e - st + "");
            }
            return loader1;
        }
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216229L) {
            System.out.println(e - st + "");
        }
        return null;
    }

    public void scheduleLoad() {
        final long st = System.currentTimeMillis();
        // Runs loadNext on the main thread. Any removeCallbacksAndMessages(null) call on this
        // handler cancels the run if it is still pending.
        handler.postDelayed(() -> loadNext(), loadDelayMillis);
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216229L) {
            System.out.println(e - st + "");
        }
    }

    public void markDone() {
        final long st = System.currentTimeMillis();
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216231L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * With observers, it wraps this manager in an AdSlotInfo and leaves delivery to them. Without
     * observers, it marks the first inactive loader active, delivers it off-thread and dispatches
     * the slot result.
     */
    public void handleLoader(AdLoader loader) {
        final long st = System.currentTimeMillis();
        if (hasObservers()) {
            if (maxRetryCount > 1) {
                LogUtil.debug(tag, logPrefix + StringDecoder.decode("")
                        + maxRetryCount + StringDecoder.decode("") + adConfig.getLoadCount());
            }
            AdSlotInfo info = new AdSlotInfo(StringDecoder.decode(""));
            // Gives the observer a reference back to this manager.
            info.config = this;
            notifier.notifyObservers(info);
        } else {
            AdLoader lastLoader = findFirstInactive();
            if (lastLoader != null) {
                // The loader is marked active before deliverLoaded runs.
                lastLoader.active = true;
            }
            fillFromSlot(lastLoader);
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            // Delivery runs on TaskExecutor, so the callback fires after this method returns.
            TaskExecutor.execute(() -> deliverLoaded());
            AdLoadManager2 slot = mAdConfig;
            if (slot != null) {
                slot.dispatchResult(slotId);
            }
        }
        markDone();
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
    }

    @Override
    public void release() {
        final long s = System.currentTimeMillis();
        // Pending posts are removed first, so a scheduled loadNext cannot run on a released node.
        handler.removeCallbacksAndMessages(null);
        AdNotifier notifier = this.notifier;
        if (notifier != null) {
            notifier.deleteObservers();
        }
        super.release();
        final long e = System.currentTimeMillis();
        if (e - s > 1728554216231L) {
            System.out.println(e - s + "");
        }
    }


    /**
     * Scans only the completed prefix of the chain. For A(completed, failed), B(completed,
     * succeeded, not expired) and C(not completed), firstLoader becomes A, then B, and the scan
     * stops at C. firstLoader is not cleared first, so a value left from an earlier call counts as
     * already chosen.
     */
    public void chooseBestLoader() {
        final long st = System.currentTimeMillis();
        AdLoader lastLoader = headChain;
        while (lastLoader != null) {
            if (lastLoader.loadCompleted) {
                if (defaultConfig.firstLoader != null) {
                    // A firstLoader that succeeded is kept. A later non-expired loader replaces it
                    // only while it has not succeeded.
                    if (!defaultConfig.firstLoader.loadSucceeded) {
                        if (!lastLoader.isExpired()) {
                            defaultConfig.firstLoader = lastLoader;
                        }
                    }
                } else {
                    defaultConfig.firstLoader = lastLoader;
                }
                lastLoader = lastLoader.getNext();
            } else {
                break;
            }
        }
        // The fallback is taken in this order: bestLoader, then the loader after firstLoader, then
        // the parent's head. If none of these exists, the previous fallbackLoader is kept.
        if (defaultConfig.firstLoader != null) {
            if (bestLoader != null) {
                defaultConfig.fallbackLoader = bestLoader;
            } else {
                AdLoader nextLoader = defaultConfig.firstLoader.getNext();
                if (nextLoader != null) {
                    defaultConfig.fallbackLoader = nextLoader;
                } else {
                    if (mParent != null && mParent.headChain != null) {// 使用父级渠道的头部加载器
                        defaultConfig.fallbackLoader = mParent.headChain;
                    }
                }
            }
        }
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * Central routing for each loader outcome. Stopped nodes only cache. Successes are either
     * added (after start), cached without delivery (count differs from level), delivered
     * (reachable and nothing delivered yet), or kept as candidates. Failures before start go to
     * onLoaderChecked.
     */
    public void processLoader(AdLoader loader) {
        final long st = System.currentTimeMillis();
        if (stopped) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            if (loader.loadSucceeded && !loader.isShown()) {
                appendLoader(loader);
                cacheLoader(slotId, loader);
                if (isSlotReady()) {
                    mAdConfig.dispatchResult(slotId);
                }
            }
            final long e = System.currentTimeMillis();
            if (e - st > 1728554216229L) {
                System.out.println(e - st + "");
            }
            return;
        }
        // Runs before the outcome is handled, so defaultConfig reflects the chain as it stands
        // when this loader finished.
        chooseBestLoader();
        log.append(StringDecoder.decode(""));
        log.append(loader.getSourceName());
        log.append(StringDecoder.decode(""));
        log.append(loader.getPriority());
        log.append(StringDecoder.decode(""));
        if (loader.loadSucceeded) {
            setLastUpdateTime(System.currentTimeMillis());
            // The count rises before hasLoaderAboveThreshold reads it, so this success is included
            // in that check.
            adConfig.increaseCount();
            if (started) {
                addLoader(loader);
                final long e = System.currentTimeMillis();
                if (e - st > 1728554216230L) {
                    System.out.println(e - st + "");
                }
                return;
            }
            // The loader is cached and moved to the head, and the slot is dispatched if ready, but
            // handleLoader is not called and adLoaded is not set here.
            if (hasLoaderAboveThreshold()) {
                LogUtil.info(tag, logPrefix + StringDecoder.decode("") + maxRetryCount + StringDecoder.decode("") +
                        adConfig.getLoadCount());
                // Clears any pending scheduled loadNext once a loader has been chosen.
                handler.removeCallbacksAndMessages(null);
                filled = true;
                appendLoader(loader);
                cacheLoader(slotId, loader);
                moveToHead(loader);
                bestLoader = loader;
                if (isSlotReady()) {
                    mAdConfig.dispatchResult(slotId);
                }
            } else if (!adLoaded && isReachable(loader)) {
                handler.removeCallbacksAndMessages(null);
                filled = true;
                log.append(StringDecoder.decode(""));
                appendLoader(loader);
                cacheLoader(slotId, loader);
                moveToHead(loader);
                LogUtil
                        .infoLog(tag, logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("")
                                + loader.getSourceName(), debug);
                bestLoader = loader;
                handleLoader(loader);
                adLoaded = true;
                // Stores the current level as the limit after a delivery.
                adConfig.setLimit(level);
            } else {
                // A new success becomes bestLoader only with a strictly greater priority.
                if (bestLoader == null || isHigherPriority(loader, bestLoader)) {
                    bestLoader = loader;
                }
                LogUtil
                        .infoLog(tag, logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("")
                                + loader.getSourceName(), debug);
                log.append(StringDecoder.decode(""));
                appendLoader(loader);
                cacheLoader(slotId, loader);
            }
            // Every success path that does not return early ends here and may trigger a reload.
            reportResult(loader);
            final long e = System.currentTimeMillis();
            if (e - st > 1728554216230L) {
                System.out.println(e - st + "");
            }
            return;
        }
        LogUtil
                .infoLog(tag, logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("")
                        + loader.getSourceName(), debug);
        LogUtil.info(tag, logPrefix + StringDecoder.decode("") + maxRetryCount +
                StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") +
                adConfig.getLoadCount());
        // Once started, failures are only logged, and bestLoader fallback is not tried.
        if (started) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            final long e = System.currentTimeMillis();
            if (e - st > 1728554216230L) {
                System.out.println(e - st + "");
            }
            return;
        }
        onLoaderChecked(loader);
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * Only the first branch loads again. With maxRetryCount 3, loadCount 2 calls loadAd and
     * loadCount 3 only logs. When hasNoCycle() is false, nothing happens.
     */
    public void reportResult(AdLoader loader) {
        final long st = System.currentTimeMillis();
        if (adConfig.getLoadCount() < maxRetryCount && hasNoCycle()) {
            LogUtil.printInfoBanner(tag, logPrefix + StringDecoder.decode("") + adConfig.getLoadCount()
                    + StringDecoder.decode("") + maxRetryCount + StringDecoder.decode(""));
            loadAd();
        } else if (hasNoCycle() && maxRetryCount > 1
                && adConfig.getLoadCount() >= maxRetryCount) {
            LogUtil.printInfoBanner(tag, logPrefix + StringDecoder.decode("") + adConfig.getLoadCount()
                    + StringDecoder.decode("") + maxRetryCount + StringDecoder.decode(""));
        } else if (hasNoCycle() && maxRetryCount <= 1) {
            LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
        }
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        final long st = System.currentTimeMillis();
        // Resolved through the parent chain on each call, so the result can change as parents pick
        // loaders.
        DefaultConfig config = resolveDefaultConfig();
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216231L) {
            System.out.println(e - st + "");
        }
        return config;
    }

    /**
     * Observers get lastPrice only after destroyAd has recorded one, since -1 means nothing was
     * recorded. A child hands control to its parent's destroyAd, so a reload climbs the chain
     * toward the root. The root fills, reports and sets adLoaded.
     */
    @Override
    public void loadAd() {
        final long st = System.currentTimeMillis();
        if (hasObservers() && lastPrice >= 0.0) {
            AdSlotInfo info = new AdSlotInfo(StringDecoder.decode(""));
            info.weight = lastPrice;
            notifier.notifyObservers(info);
        }
        if (mParent != null) {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            // Clears this node's log buffer before handing off to the parent.
            log.setLength(0);
            mParent.destroyAd();
        } else {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            loadNextOrNotify();
            adLoaded = true;
        }
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
    }

    public void resetState2() {
        final long st = System.currentTimeMillis();
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * Used once started. The loader is cached, marked cached, kept in loaders, and the slot is
     * dispatched if ready. A null loader is only logged.
     */
    public void addLoader(AdLoader loader) {
        final long st = System.currentTimeMillis();
        if (loader != null) {
            LogUtil.infoLog(tag,
                    logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("")
                            + loader.getSourceName(),
                    debug);

            log.append(StringDecoder.decode(""));
            appendLoader(loader);
            cacheLoader(slotId, loader);

            log.append(StringDecoder.decode(""));
            loader.markCached();
            started = true;
            loaders.add(loader);
            if (isSlotReady()) {
                mAdConfig.dispatchResult(slotId);
            }
        } else {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
        }
        markDone();
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * Creates the notifier on first use, so hasObservers stays false until an observer is added.
     */
    @Override
    public void addObserver(Observer observer) {
        final long st = System.currentTimeMillis();
        if (notifier == null) {
            notifier = new AdNotifier();
        }
        notifier.addObserver(observer);
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216229L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * Returns nothing unless filled is set. With a head, it returns the head's first ready loader.
     * Otherwise, only for isDuplicated, it moves a peeked loader to the head and tries again.
     */
    public AdLoader getCachedLoader(boolean isDuplicated) {
        final long st = System.currentTimeMillis();
        if (filled) {
            if (headChain != null) {
                final AdLoader adLoader = headChain.findFirstReady();
                final long e = System.currentTimeMillis();
                if (e - st > 1728554216229L) {
                    System.out.println(e - st + "");
                }
                return adLoader;
            } else if (isDuplicated) {
                AdLoader loader = peekLoader(false);
                if (loader != null) {
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + loader.getSourceName(), debug);
                    filled = true;
                    moveToHead(loader);
                    AdLoader adLoader = getCachedLoader(isDuplicated);
                    final long e = System.currentTimeMillis();
                    if (e - st > 1728554216229L) {
                        System.out.println(e - st + "");
                    }
                    return adLoader;
                }
            }
        }
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216229L) {
            System.out.println(e - st + "");
        }
        return null;
    }

    /**
     * True when the count is positive and not equal to level. With level 2, counts 1 and 3 give
     * true, and 0 and 2 give false.
     */
    public boolean hasLoaderAboveThreshold() {
        final long st = System.currentTimeMillis();
        final boolean b = adConfig.getCount() > 0 && adConfig.getCount() != level;
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
        return b;
    }

    /**
     * 获取日志缓存的对象
     *
     * @return
     */
    public StringBuffer getLogBuffer() {
        final long st = System.currentTimeMillis();
        final StringBuffer stringBuffer = log;
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
        return stringBuffer;
    }

    /**
     * With observers, it only notifies them. Otherwise it decides whether to mark requestId
     * finished: all ready (root only), no cycle and unfilled (root only), started with an inactive
     * loader (any node), started without one (root only), or no cycle.
     */
    @Override
    public void resetState() {
        final long st = System.currentTimeMillis();
        if (hasObservers()) {

            AdSlotInfo info = new AdSlotInfo(StringDecoder.decode(""));
            notifier.notifyObservers(info);
            final long e = System.currentTimeMillis();
            if (e - st > 1728554216230L) {
                System.out.println(e - st + "");
            }
            return;
        }
        if (isAllReady()) {
            if (mParent == null) {
                getAdSlot().markFinished(requestId);
            }
        } else {
            if (hasNoCycle() && !filled) {
                if (mParent == null) {
                    getAdSlot().markFinished(requestId);
                }
                final long e = System.currentTimeMillis();
                if (e - st > 1728554216230L) {
                    System.out.println(e - st + "");
                }
                return;
            }
            if (started) {
                if (findFirstInactive() != null) {
                    getAdSlot().markFinished(requestId);
                    final long e = System.currentTimeMillis();
                    if (e - st > 1728554216230L) {
                        System.out.println(e - st + "");
                    }
                    return;
                }
                if (mParent == null) {
                    getAdSlot().markFinished(requestId);
                    final long e = System.currentTimeMillis();
                    if (e - st > 1728554216230L) {
                        System.out.println(e - st + "");
                    }
                    return;
                }
            }
            if (hasNoCycle()) {
                getAdSlot().markFinished(requestId);
                final long e = System.currentTimeMillis();
                if (e - st > 1728554216230L) {
                    System.out.println(e - st + "");
                }
                return;
            }
        }
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * Recurses into the parent before checking its own value. For root R with firstLoader set,
     * child C and grandchild G, G returns R's config, and it gets its own only when no ancestor
     * has a firstLoader.
     */
    public DefaultConfig resolveDefaultConfig() {
        final long st = System.currentTimeMillis();
        if (mParent != null && mParent instanceof AdLoaderManager2) {
            AdLoaderManager2 loader = (AdLoaderManager2) mParent;
            DefaultConfig config = loader.resolveDefaultConfig();
            if (config.firstLoader != null) {
                final long e = System.currentTimeMillis();
                if (e - st > 1728554216230L) {
                    System.out.println(e - st + "");
                }
                return config;
            }
        }
        DefaultConfig defaultConfig = this.defaultConfig;
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
        return defaultConfig;
    }

    /**
     * @param loader 广告加载器
     */
    @Override
    public void onLoaderReady(AdLoader loader) {
        final long st = System.currentTimeMillis();
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""), debug);
        log.append(StringDecoder.decode("")).append(loader.getIndex()).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode("")).append(loader.getPriority()).append(StringDecoder.decode(""));
        // processLoader may set started, for example by calling addLoader, so the check below sees
        // the updated flag.
        processLoader(loader);
        if (!started) {
            if (headChain == null) {
                if (hasObservers()) {
                    AdSlotInfo info = new AdSlotInfo(StringDecoder.decode(""));
                    notifier.notifyObservers(info);
                }
            } else {
                resetState();
            }
        }
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * At the root, this fills from cache and reports success or failure off-thread. With observers
     * it only notifies them.
     */
    public void loadNextOrNotify() {
        final long st = System.currentTimeMillis();
        if (hasObservers()) {
            AdSlotInfo info = new AdSlotInfo(StringDecoder.decode(""));
            notifier.notifyObservers(info);
        } else {
            // fillFromSlot returns false here, so filled only changes when an inactive loader is
            // found below.
            if (fillFromSlot(null)) {
                filled = true;
            }
            AdLoader lastLoader = findFirstInactive();
            if (lastLoader != null) {
                started = true;
                filled = true;
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                // The found loader is captured by the lambda and reported after this method
                // returns.
                TaskExecutor.execute(() -> reportLoaded(lastLoader));
            } else {
                LogUtil
                        .infoLog(tag,
                                logPrefix + StringDecoder.decode(""),
                                debug);
                TaskExecutor.execute(() -> reportFailed());
            }
            AdLoadManager2 slot = mAdConfig;
            if (slot != null) {
                slot.dispatchResult(slotId);
            }
        }
        markDone();
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216231L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * 是否有广告响应观察者
     *
     * @return
     */
    public boolean hasObservers() {
        final long st = System.currentTimeMillis();
        // False while notifier is null or has no observers. Every branch that chooses between
        // observers and direct delivery goes through this check.
        final boolean b = notifier != null && notifier.countObservers() > 0;
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
        return b;
    }

    /**
     * @param loader 广告加载器
     */
    @Override
    public void onLoaderFailed(AdLoader loader) {
        final long st = System.currentTimeMillis();
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName() +
                StringDecoder.decode("") + loader.getEcpm(), debug);
        log.append(StringDecoder.decode("")).append(loader.getIndex()).append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode("")).append(loader.getPriority()).append(StringDecoder.decode(""));
        processLoader(loader);
        if (!started) {
            if (headChain == null) {
                if (hasObservers()) {
                    AdSlotInfo info = new AdSlotInfo(StringDecoder.decode(""));
                    notifier.notifyObservers(info);
                }
            } else {
                resetState();
            }
        }
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216229L) {
            System.out.println(e - st + "");
        }
    }

    /**
     * Runs after a failure before start. It first falls back to a stored bestLoader that is now
     * reachable and not yet delivered. Failing that, when every loader has finished without any
     * success, it clears and destroys the chain and reloads if not started.
     */
    public void onLoaderChecked(AdLoader loader) {
        final long st = System.currentTimeMillis();
        if (bestLoader != null && !adLoaded && isReachable(bestLoader)) {
            handler.removeCallbacksAndMessages(null);
            filled = true;
            LogUtil.infoLog(tag,
                    logPrefix + StringDecoder.decode("") + bestLoader.getSourceName() + StringDecoder.decode("") + bestLoader.getSourceName() +
                            StringDecoder.decode("")
                            + bestLoader.getSourceName(),
                    debug);
            // 直接使用之前缓存的最佳加载器
            moveToHead(bestLoader);
            handleLoader(bestLoader);
            adLoaded = true;
            adConfig.setLimit(level);
            // The failed loader is what gets passed on, so the retry count check still runs after
            // the fallback delivery.
            reportResult(loader);
            final long e = System.currentTimeMillis();
            if (e - st > 1728554216230L) {
                System.out.println(e - st + "");
            }
            return;
        }
        if (isAllReady() && bestLoader == null) {
            handler.removeCallbacksAndMessages(null);
            filled = false;
            resetState2();
            // The chain is destroyed before loadAd, so the reload starts from an empty chain.
            clearLoaders(true);
            if (!started) {
                LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                loadAd();
            }
        }
        markDone();
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
    }

    public boolean isHigherPriority(AdLoader loader, AdLoader otherLoader) {
        final long st = System.currentTimeMillis();
        // Strict comparison: equal priorities return false.
        final boolean b = loader.getPriority() > otherLoader.getPriority();
        final long e = System.currentTimeMillis();
        if (e - st > 1728554216230L) {
            System.out.println(e - st + "");
        }
        return b;
    }

    /**
     * Delay before a scheduled loadNext. Its default of 0 posts to the next pass of the main loop.
     */
    public long loadDelayMillis;
    /**
     * Backs hasNoCycle(), which gates reloads in reportResult and the markFinished cases in
     * resetState.
     */
    public boolean hasNoCycle;
    public final java.util.Map<String, AdPricing.AdLoadResult> resultMap = new java.util.HashMap<>();

    /**
     * Returns false here, so no fill from the slot happens at this level.
     */
    public boolean fillFromSlot(AdLoader loader) {
        return false;
    }

    /**
     * A loader counts as reachable once all of its predecessors are done.
     */
    public boolean isReachable(AdLoader loader) {
        return isPredecessorsDone(loader);
    }

    public void clearLoaders(boolean destroy) {
        clearChain(destroy);
    }

    public boolean hasNoCycle() {
        return hasNoCycle;
    }
}
