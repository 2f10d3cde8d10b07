/*
 * Runs a waterfall over the ordered chain of ad loaders inherited from PriorityChainNode: it picks
 * a loader and shows a fresh copy of it. canLoad, replaceLoader and showAd all reorder the same
 * shared chain with appendLoader, moveToHead and bindLoader, so the head left by one call is what
 * the next call reads through findFirstInactive. A loader that has failed, or for which
 * LoaderEntry.isReady holds, counts as unusable and is swapped for another pick, with canLoad and
 * showAd calling themselves again after each swap. The filled flag is set true when an empty chain
 * is refilled and cleared on the paths that give up.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class AdWaterfall extends PriorityChainNode {
    public AdWaterfall(PageCacheState cacheState) {
        super(cacheState);
        // The prefix reads sourceName and level, so it can only be built after super(cacheState)
        // has run; every log line of this node starts with it.
        logPrefix = StringDecoder.decode("") + sourceName
                + StringDecoder.decode("") + cacheState.getTitle() + StringDecoder.decode("")
                + level + StringDecoder.decode("");
    }

    /**
     * Returns false when there is no inactive loader. A head that is neither attached, cached nor
     * bidding returns true at once, without any failure check.
     */
    @Override
    public boolean canLoad() {
        long t0  = System.currentTimeMillis();
        AdLoader next = findFirstInactive();
        if (next != null) {
            if (next.attached || next.isCached() || next.isBidding()) {
                // An attached, cached or bidding head that has failed or for which
                // LoaderEntry.isReady holds is unusable, so findLoader looks for a replacement of
                // the same bidding kind.
                if (next.hasFailed() || LoaderEntry.isReady(next)) {
                    AdLoader realNext = findLoader(next.isBidding());
                    // With no replacement the whole check returns false; it never falls back to
                    // the unusable head.
                    if (realNext == null) {
                        long t1  = System.currentTimeMillis();
                        long cost = t1 - t0;
                        if (cost > 1728554216265L) {
                            System.out.println(cost + "");
                        }
                        return false;
                    }
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("")
                            + realNext.getPositionId(), debug);
                    log.append(StringDecoder.decode(""));
                    // The unusable head goes back onto the chain and the replacement moves in
                    // front. The check then repeats on the new head and returns that result.
                    appendLoader(next);
                    moveToHead(realNext);
                    boolean result = canLoad();
                    long t1  = System.currentTimeMillis();
                    long cost = t1 - t0;
                    if (cost > 1728554216265L) {
                        System.out.println(cost + "");
                    }
                    return result;
                }
            }
            long t1  = System.currentTimeMillis();
            long cost = t1 - t0;
            if (cost > 1728554216265L) {
                System.out.println(cost + "");
            }
            return true;
        }
        long t1  = System.currentTimeMillis();
        long cost = t1 - t0;
        if (cost > 1728554216265L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * newLoader may be null, but priorLoader is dereferenced unconditionally and must not be null.
     */
    @Override
    public void replaceLoader(AdLoader priorLoader, AdLoader newLoader) {
        long t0  = System.currentTimeMillis();
        if (newLoader != null) {
            // A newLoader that still has an owner is appended back onto that owner's chain, not
            // onto this one.
            if (newLoader.getOwner() != null) {
                log.append(StringDecoder.decode(""));
                newLoader.getOwner().appendLoader(newLoader);
            }
            // The attached flag guards binding to this node's slotId, so a loader that is already
            // bound is not bound again.
            if (!newLoader.attached) {
                bindLoader(slotId, newLoader);
            }
        }
        // An unattached prior loader is appended, bound to slotId and moved to the head, which
        // makes it the next candidate.
        if (!priorLoader.attached) {
            log.append(StringDecoder.decode(""));
            appendLoader(priorLoader);
            bindLoader(slotId, priorLoader);
            moveToHead(priorLoader);
        }
        long t1  = System.currentTimeMillis();
        long cost = t1 - t0;
        if (cost > 1728554216264L) {
            System.out.println(cost + "");
        }
    }


    /**
     * Steps run in a fixed order: find or refill the head, take the first usable backup through
     * pollValidLoader, reject an unusable head, choose the loader to show, then create and show a
     * copy. A rejected head leads to a recursive retry on its replacement.
     */
    @Override
    public void showAd(Activity activity, int adIndex) {
        long t0 = System.currentTimeMillis();
        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
        AdLoader nxtCallLoader = findFirstInactive();
        if (nxtCallLoader == null) {
            // 没有下一个loader时重新筛选一个loader填入
            AdLoader[] nodes = LoaderSelector.selectLoaders(sourceName, mAdConfig, null, true, false);
            if (nodes.length > 0) {
                nxtCallLoader = nodes[0];
            }
            if (nxtCallLoader != null ) {
                filled = true;
                moveToHead(nxtCallLoader);
            } else {
                LogUtil.info(tag, logPrefix + StringDecoder.decode(""));
            }
        }
        // pollValidLoader runs before the head is checked and, as a side effect, strips unusable
        // loaders from the front of the list, so realNxt is the first backup that has neither
        // failed nor is ready.
        AdLoader realNxt = pollValidLoader();
        if (nxtCallLoader != null) {
            nxtCallLoader.setOwner(this);
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            boolean loaderFailed = nxtCallLoader.hasFailed();
            boolean loaderIsReady = LoaderEntry.isReady(nxtCallLoader);
            // A head that has neither failed nor is ready can still be rejected. When preloading
            // is enabled for its source and type (whether loadState is 0 is passed as a flag) and
            // validateLoader returns true, it is handled as failed.
            if (!loaderFailed && !loaderIsReady) {
                boolean shouldPreload = AdPreloader.isPositionEnabled(nxtCallLoader.getAdRequest().getSourceId(),
                        nxtCallLoader.getAdType(), nxtCallLoader.getLoadState() == 0);
                if (shouldPreload && validateLoader(nxtCallLoader)) {
                    loaderFailed = true;
                }
            }
            if (loaderFailed || loaderIsReady) {
                AdError2 error = buildError(nxtCallLoader, loaderFailed, loaderIsReady);
                String msg = error.getMessage();
                LogUtil.infoLog(tag, logPrefix + msg + StringDecoder.decode("") + nxtCallLoader.getPositionId(), debug);
                // A backup from pollValidLoader is preferred; pickLoader makes a fresh pick only
                // when there is none.
                if (realNxt != null) {
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + realNxt.getPositionId(), debug);

                } else {
                    // 添加新的链尾,如果添加成功则换到这个loader
                    appendLoader(nxtCallLoader);
                    realNxt = pickLoader(nxtCallLoader.isBidding(), true);
                    if (realNxt == nxtCallLoader) {
                        // 相等就说明没有合适新的返回原来的
                        realNxt = null;
                    }
                    if (realNxt != null) {
                        LogUtil.infoLog(tag, logPrefix + StringDecoder.decode("") + realNxt.getPositionId(), debug);
                    }

                }

                // With a replacement, the rejected head is removed from the chain and showAd
                // starts over on the replacement, so each retry drops one rejected loader.
                if (realNxt != null) {
                    log.append(StringDecoder.decode(""));
                    removeLoader(nxtCallLoader, false);
                    nxtCallLoader = realNxt;
                    moveToHead(nxtCallLoader);
                    showAd(activity, adIndex);
                } else {
                    LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
                    // Without a replacement, the head is marked failed on the slot with the code
                    // and message, and callers get a 503 that carries the first message.
                    msg = error.getCode() + StringDecoder.decode("") + error.getMessage();
                    nxtCallLoader.markFailed(getAdSlot(), msg);
                    notifyError(new AdError2(503, error.getMessage()));
                }
                long t1 = System.currentTimeMillis();
                long costTime = t1 - t0;
                if (costTime > 1728554216264L) {
                    System.out.println(costTime + "");
                }
                return;
            }
            LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + nxtCallLoader.getPositionId());
            boolean shouldReportThreshold = AdLoadCache.hasThreshold(nxtCallLoader);
            AdLoader showCallLoader;
            // The debug field chooses between two selection paths: selectLoader returns one
            // loader, while selectLoaders returns a loader to show plus a fallback.
            if (!debug) {
                // A backup that compares ahead of the head (negative result) takes its place at
                // the front before selection.
                if (compareLoaders(nxtCallLoader, realNxt) < 0) {
                    log.append(StringDecoder.decode(""));
                    appendLoader(realNxt);
                    moveToHead(realNxt);
                    nxtCallLoader = realNxt;
                }
                showCallLoader = selectLoader(nxtCallLoader, shouldReportThreshold);
                // When a loader is selected, the head is appended back and the selected loader
                // moved in front. An unbound head is then bound to slotId and the slot's request
                // count goes up by one.
                if (showCallLoader != null) {
                    log.append(StringDecoder.decode(""));
                    appendLoader(nxtCallLoader);
                    moveToHead(showCallLoader);
                    if (!nxtCallLoader.attached) {
                        bindLoader(slotId, nxtCallLoader);
                        getAdSlot().incrementRequestCount(slotId);
                    }
                    LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + showCallLoader.getName() + StringDecoder.decode("") + nxtCallLoader.getName() + StringDecoder.decode(""));
                } else if (AdLoadCache.isWithinThreshold(nxtCallLoader)) {
                    StringDecoder.decode("");
                    LogUtil.warn(tag, logPrefix + StringDecoder.decode(""));
                    filled=false;
                    ErrorReporter.reportWithCode(nxtCallLoader.getPositionConfig(), 1);
                    if (!nxtCallLoader.attached) {
                        bindLoader(slotId, nxtCallLoader);
                        getAdSlot().incrementRequestCount(slotId);
                    } else {
                        LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
                        nxtCallLoader.destroy();
                    }

                    if (callback != null) {
                        callback.onAdClosed2(new AdError2(-500, StringDecoder.decode("")));
                    }
                    long t1 = System.currentTimeMillis();
                    long costTime = t1 - t0;
                    if (costTime > 1728554216264L) {
                        System.out.println(costTime + "");
                    }
                    return;
                } else {
                    LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
                    // With neither a selection nor the threshold, the head itself is shown.
                    showCallLoader = nxtCallLoader;
                }
            } else {
                // Index 0 is the loader to show; index 1 is the second loader handed to
                // runLoaderWithFallback below.
                AdLoader[] loadersArray = selectLoaders(nxtCallLoader, shouldReportThreshold);
                showCallLoader = loadersArray[0];
                AdLoader otherLoader = loadersArray[1];

                if (showCallLoader != null) {
                    // Unlike the other path, an attached head is destroyed here before it is
                    // appended back.
                    if (nxtCallLoader.attached) {
                        nxtCallLoader.destroy();
                    }
                    log.append(StringDecoder.decode(""));
                    appendLoader(nxtCallLoader);
                    moveToHead(showCallLoader);
                    if (!nxtCallLoader.attached) {
                        bindLoader(slotId, nxtCallLoader);
                        getAdSlot().incrementRequestCount(slotId);
                    }
                    // On this path the threshold report is sent even when a loader to show was
                    // found.
                    if (AdLoadCache.isWithinThreshold(nxtCallLoader)) {
                        ErrorReporter.reportWithCode(nxtCallLoader.getPositionConfig(), 1);
                    }
                    LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + showCallLoader.getName() + StringDecoder.decode("") + nxtCallLoader.getName() + StringDecoder.decode(""));

                } else if (AdLoadCache.isWithinThreshold(nxtCallLoader)) {
                    StringDecoder.decode("");
                    LogUtil.warn(tag, logPrefix + StringDecoder.decode(""));
                    filled=false;
                    ErrorReporter.reportWithCode(nxtCallLoader.getPositionConfig(), 1);
                    if (!nxtCallLoader.attached) {
                        bindLoader(slotId, nxtCallLoader);
                        getAdSlot().incrementRequestCount(slotId);
                    } else {
                        LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
                        nxtCallLoader.destroy();
                    }
                    if (callback != null) {
                        callback.onAdClosed2(new AdError2(-500, StringDecoder.decode("")));
                    }
                    long t1 = System.currentTimeMillis();
                    long costTime = t1 - t0;
                    if (costTime > 1728554216265L) {
                        System.out.println(costTime + "");
                    }
                    return;
                } else {
                    LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
                    showCallLoader = nxtCallLoader;
                }

                AdLoadManager2 loadManager = mAdConfig;
                // This test is the same as the one that follows, so when it passes,
                // runLoaderWithFallback runs and a new copy is also created and shown.
                if (loadManager != null && !loadManager.checkLoaderBelowLimit(null, showCallLoader)) {
                    LoaderHelper.runLoaderWithFallback(showCallLoader, nxtCallLoader, otherLoader);
                }
            }

            AdLoadManager2 loadManager = mAdConfig;
            // A copy is created and shown only when mAdConfig exists and checkLoaderBelowLimit
            // returns false. In every other case, a null mAdConfig included, sendFailure gets the
            // chosen loader.
            if (loadManager != null && !loadManager.checkLoaderBelowLimit(null, showCallLoader)) {
                AdLoader loaderCp = showCallLoader.createLoader(appContext, getAdSlot(), callbackDispatcher, requestId, callback);
                // The copy, not showCallLoader itself, is shown, with this node set as its owner.
                loaderCp.setOwner(this);
                loaderCp.show(activity, adIndex);
            } else {
                sendFailure(showCallLoader);
            }
        } else {
            LogUtil.infoLog(tag, logPrefix + StringDecoder.decode(""), debug);
            filled = false;
            // With no loader at all, the error code depends on whether the slot already holds this
            // requestId: 509 if it does, 500 if not.
            AdError2 err = getAdSlot().containsKey(requestId)
                    ? new AdError2(509, StringDecoder.decode(""))
                    : new AdError2(500, StringDecoder.decode(""));
            notifyError(err);
        }
        long t1 = System.currentTimeMillis();
        long costTime = t1 - t0;
        if (costTime > 1728554216265L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Walks the loader list from the front, removes each loader that has failed or for which
     * LoaderEntry.isReady holds, and returns the first one that is neither. It returns null for a
     * null or empty list, when every loader was removed, or when the scan throws, because any
     * exception is swallowed.
     */
    private AdLoader pollValidLoader() {
        long t0 = System.currentTimeMillis();
        if (loaders == null || loaders.size() == 0) {
            long t1 = System.currentTimeMillis();
            long ct = t1 - t0;
            if (ct > 1728554216265L) {
                System.out.println(ct + "");
            }
            return null;
        }
        Iterator<AdLoader> iterator = loaders.iterator();
        try {
            while (iterator.hasNext()) {
                AdLoader next = iterator.next();
                if (next.hasFailed() || LoaderEntry.isReady(next)) {
                    // Removal goes through the iterator so the list can change while it is walked;
                    // loaders after the returned one stay untouched.
                    iterator.remove();
                } else {
                    long t1 = System.currentTimeMillis();
                    long costTime = t1 - t0;
                    if (costTime > 1728554216265L) {
                        System.out.println(costTime + "");
                    }
                    return next;
                }
            }
        } catch (Exception ignored) {
        }

        long t1 = System.currentTimeMillis();
        long costTime = t1 - t0;
        if (costTime > 1728554216265L) {
            System.out.println(costTime + "");
        }
        return null;
    }
}
