/*
 * Wraps one chain of AdLoader objects for a cached page request and decides, at show time, whether
 * the head loader can be shown or must be swapped for another. attachLoader seeds headChain and
 * tailLoader. onLoaderReady and onLoaderFailed both funnel into dispatchLoadResult, which sets the
 * shared filled flag from the loader's preloadRequired field and posts a loaded or failed
 * notification to callback. findLoader, canLoad and showAd read filled and headChain, and they may
 * reorder the chain through appendLoader, moveToHead and removeLoader before acting. showAd
 * reports an error instead of showing unless a dispatch has set filled.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class CacheAdManager extends AdNode {

    public CacheAdManager(PageCacheState request) {
        super(request);
        // defaultSuffix is used unless mAdConfig.isBit8Set() passes, in which case a different
        // decoded suffix replaces it in the prefix.
        String defaultSuffix = StringDecoder.decode("");
        String sourceSuffix = defaultSuffix;
        if (mAdConfig.isBit8Set()) {
            sourceSuffix = StringDecoder.decode("");
        }

        // logPrefix is built once here from sourceName, the request title and level, so later
        // changes to those fields do not appear in log lines.
        this.logPrefix = StringDecoder.decode("") + this.sourceName + StringDecoder.decode("") + request.getTitle() + StringDecoder.decode("") + this.level + StringDecoder.decode("") + sourceSuffix + StringDecoder.decode("");
    }

    /**
     * Only constructs the manager and attaches the loader; no load call is made here.
     */
    public static CacheAdManager createAndLoad(PageCacheState request, AdLoader loader) {
        long start = System.currentTimeMillis();
        CacheAdManager manager = new CacheAdManager(request);
        manager.attachLoader(loader);
        long elapsedTime = System.currentTimeMillis() - start;
        if (elapsedTime > 1728554216266L) {
            System.out.println(elapsedTime + "");
        }

        return manager;
    }

    /**
     * Invoked from the task that dispatchLoadResult posts; with no callback set it only writes the
     * log line.
     */
    private void notifyAdLoaded() {
        long start = System.currentTimeMillis();
        Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode(""), this.debug);
        // The callback is read into a local once, so the null check and the call use the same
        // reference.
        AdLoadListener listener = this.callback;
        if (listener != null) {
            listener.onAdLoaded();
        }

        long elapsedTime = System.currentTimeMillis() - start;
        if (elapsedTime > 1728554216267L) {
            System.out.println(elapsedTime + "");
        }

    }

    private void attachLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        // Head and tail are set before the ownership check, so a loader already owned by a
        // CacheAdManager still becomes both head and tail, but is neither appended nor re-owned.
        this.headChain = loader;
        this.tailLoader = loader;
        // A loader with no owner, or with an owner of another type, is recorded in log, added
        // through appendLoader and then claimed by this manager.
        if (loader.getOwner() == null || !(loader.getOwner() instanceof CacheAdManager)) {
            this.log.append(StringDecoder.decode(""));
            this.appendLoader(loader);
            // Head and tail are assigned again after appendLoader, so both end up referring to
            // this loader whatever appendLoader changed.
            this.headChain = loader;
            this.tailLoader = loader;
            // Ownership is set last, so the instanceof check above sees the previous owner.
            loader.setOwner(this);
        }

        long elapsedTime = System.currentTimeMillis() - start;
        if (elapsedTime > 1728554216266L) {
            System.out.println(elapsedTime + "");
        }

    }

    /**
     * Both onLoaderReady and onLoaderFailed end here, so the outcome depends only on
     * selectedLoader.preloadRequired, not on which callback fired.
     */
    private void dispatchLoadResult(AdLoader selectedLoader) {
        long start = System.currentTimeMillis();
        // With an empty chain, filled keeps its old value and no listener is notified.
        if (this.isEmpty()) {
            long elapsedTime = System.currentTimeMillis() - start;
            if (elapsedTime > 1728554216267L) {
                System.out.println(elapsedTime + "");
            }

        } else {
            if (selectedLoader.preloadRequired) {
                // Setting filled is what later lets findLoader return loaders and showAd go past
                // its first check.
                this.filled = true;
                AdLoader nextLoader = this.headChain;
                // nextStr describes the current head, which may differ from selectedLoader; with
                // no head it is the empty literal.
                String nextStr = nextLoader != null ? StringDecoder.decode("") + nextLoader.getAdType() + StringDecoder.decode("") + nextLoader.getLogTag() + StringDecoder.decode("") + nextLoader.getAdId() + StringDecoder.decode("") : "";
                Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode("") + selectedLoader.getSourceName() + StringDecoder.decode("") + selectedLoader.getLogTag() + StringDecoder.decode("") + selectedLoader.getLogTag(), this.debug);
                Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode("") + nextStr, this.debug);
                // Notification goes through ThreadUtil.post rather than a direct call, and filled
                // is already updated whenever the listener runs.
                ThreadUtil.post(() -> {
                    this.notifyAdLoaded();
                });
            } else {
                // Clearing filled makes findLoader return null and showAd report -500 until a
                // later dispatch sets it again.
                this.filled = false;
                ThreadUtil.post(() -> {
                    this.notifyAdFailed();
                });
            }

            long elapsedTime = System.currentTimeMillis() - start;
            if (elapsedTime > 1728554216267L) {
                System.out.println(elapsedTime + "");
            }

        }
    }

    /**
     * Passes the current head to onLoaderFailed, which ignores a null head and otherwise sends it
     * through dispatchLoadResult.
     */
    private void startLoader() {
        long start = System.currentTimeMillis();
        this.onLoaderFailed(this.headChain);
        long elapsedTime = System.currentTimeMillis() - start;
        if (elapsedTime > 1728554216267L) {
            System.out.println(elapsedTime + "");
        }

    }

    private void notifyAdFailed() {
        long start = System.currentTimeMillis();
        AdLoadListener listener = this.callback;
        if (listener != null) {
            // The failure reason is a fixed decoded text, the same for every loader.
            listener.onAdFailed(StringDecoder.decode(""));
        }

        long elapsedTime = System.currentTimeMillis() - start;
        if (elapsedTime > 1728554216267L) {
            System.out.println(elapsedTime + "");
        }

    }

    @Override
    public void destroyAd() {
        long start = System.currentTimeMillis();
        // With a non-empty chain, logs the head's tag and schedules startLoader through
        // ThreadUtil.execute with false; that re-dispatches the head, so filled and the listener
        // follow the head's preloadRequired.
        if (this.isEmpty()) {
            long elapsedTime = System.currentTimeMillis() - start;
            if (elapsedTime > 1728554216266L) {
                System.out.println(elapsedTime + "");
            }

        } else {
            Logger.verbose(this.tag, this.logPrefix + StringDecoder.decode("") + this.headChain.getLogTag());
            ThreadUtil.execute(() -> {
                this.startLoader();
            }, false);
            long elapsedTime = System.currentTimeMillis() - start;
            if (elapsedTime > 1728554216266L) {
                System.out.println(elapsedTime + "");
            }

        }
    }

    @Override
    public AdLoader findLoader(boolean loadImmediately) {
        long start = System.currentTimeMillis();
        // filled false always yields null, whatever loadImmediately is.
        if (!this.filled) {
            long elapsedTime = System.currentTimeMillis() - start;
            if (elapsedTime > 1728554216266L) {
                System.out.println(elapsedTime + "");
            }

            return null;
        } else {
            AdLoader nextLoader;
            if (this.headChain != null) {
                // With a head present, the head's successor from getNext() is returned, not the
                // head itself.
                nextLoader = this.headChain.getNext();
                long elapsedTime = System.currentTimeMillis() - start;
                if (elapsedTime > 1728554216266L) {
                    System.out.println(elapsedTime + "");
                }

                return nextLoader;
            } else if (!loadImmediately) {
                long elapsedTime = System.currentTimeMillis() - start;
                if (elapsedTime > 1728554216266L) {
                    System.out.println(elapsedTime + "");
                }

                return null;
            } else {
                // peekLoader(false) asks for a candidate without fallback; if one exists,
                // moveToHead makes it head and headChain is re-read, so the returned loader is
                // whatever now sits at the head.
                nextLoader = this.peekLoader(false);
                if (nextLoader != null) {
                    Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode("") + nextLoader.getLogTag(), this.debug);
                    this.moveToHead(nextLoader);
                    AdLoader nextAfterMove = this.headChain;
                    long elapsedTime = System.currentTimeMillis() - start;
                    if (elapsedTime > 1728554216266L) {
                        System.out.println(elapsedTime + "");
                    }

                    return nextAfterMove;
                } else {
                    long elapsedTime = System.currentTimeMillis() - start;
                    if (elapsedTime > 1728554216266L) {
                        System.out.println(elapsedTime + "");
                    }

                    return null;
                }
            }
        }
    }

    @Override
    public boolean canLoad() {
        long start = System.currentTimeMillis();
        AdLoader nextLoader = this.headChain;
        boolean result;
        if (nextLoader != null) {
            // && binds tighter than ||, so this reads: (not cached, not shown, no fallback) or
            // (not expired and LoaderEntry.isReady false). Example: a cached, unexpired head for
            // which isReady gives false passes through the second group; an expired, cached head
            // fails both and falls to the replacement branch.
            if (!nextLoader.isCached() && !nextLoader.isShown() && !nextLoader.isFallbackAllowed() || !nextLoader.isExpired() && !LoaderEntry.isReady(nextLoader)) {
                result = true;
                long elapsedTime = System.currentTimeMillis() - start;
                if (elapsedTime > 1728554216266L) {
                    System.out.println(elapsedTime + "");
                }

                return result;
            } else {
                // The replacement is peeked with the head's own fallback permission. The old head
                // is appended, the candidate is moved to head, and canLoad recurses to test the
                // new head the same way.
                AdLoader fallbackLoader = this.peekLoader(nextLoader.isFallbackAllowed());
                if (fallbackLoader != null) {
                    Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode("") + fallbackLoader.getLogTag(), this.debug);
                    this.log.append(StringDecoder.decode(""));
                    this.appendLoader(nextLoader);
                    this.moveToHead(fallbackLoader);
                    result = this.canLoad();
                    long elapsedTime = System.currentTimeMillis() - start;
                    if (elapsedTime > 1728554216266L) {
                        System.out.println(elapsedTime + "");
                    }

                    return result;
                } else {
                    // With no replacement, false is returned and the chain is left as it is.
                    result = false;
                    long elapsedTime = System.currentTimeMillis() - start;
                    if (elapsedTime > 1728554216266L) {
                        System.out.println(elapsedTime + "");
                    }

                    return result;
                }
            }
        } else {
            result = false;
            long elapsedTime = System.currentTimeMillis() - start;
            if (elapsedTime > 1728554216266L) {
                System.out.println(elapsedTime + "");
            }

            return result;
        }
    }

    @Override
    public void showAd(Activity activity, int orientation) {
        long start = System.currentTimeMillis();
        Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode(""), this.debug);
        if (!this.filled) {
            Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode(""), this.debug);
            this.notifyError(new AdError2(-500, StringDecoder.decode("")));
            long elapsedTime = System.currentTimeMillis() - start;
            if (elapsedTime > 1728554216266L) {
                System.out.println(elapsedTime + "");
            }

        } else {
            AdLoader loaderToShow = this.headChain;
            AdLoader fallbackLoader;
            if (loaderToShow == null) {
                if (this.getAdSlot() != null && this.getAdSlot().isAvailable() && this.callback != null) {
                    this.callback.onAdClosed2(new AdError2(506, StringDecoder.decode("")));
                    long elapsedTime = System.currentTimeMillis() - start;
                    if (elapsedTime > 1728554216266L) {
                        System.out.println(elapsedTime + "");
                    }

                } else {
                    Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode(""), this.debug);
                    this.notifyError(new AdError2(509, StringDecoder.decode("")));
                    long elapsedTime = System.currentTimeMillis() - start;
                    if (elapsedTime > 1728554216266L) {
                        System.out.println(elapsedTime + "");
                    }

                }
            } else {
                // Ownership is claimed before any checks, so every branch below acts on a loader
                // owned by this manager.
                loaderToShow.setOwner(this);
                Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode(""), this.debug);
                boolean isExpired = loaderToShow.isExpired();
                // This local holds LoaderEntry.isReady for the head; either it or isExpired being
                // true sends the head to replacement.
                boolean isPositionEnabled = LoaderEntry.isReady(loaderToShow);
                // A head that is neither expired nor flagged by isReady is still treated as
                // expired when AdPreloader.isPositionEnabled accepts its source name, ad type and
                // whether its group level is 0, and validateLoader also passes.
                if (!isExpired && !isPositionEnabled && AdPreloader.isPositionEnabled(loaderToShow.getSourceName(), loaderToShow.getAdType(), loaderToShow.getGroupLevel() == 0) && this.validateLoader(loaderToShow)) {
                    isExpired = true;
                }

                if (isExpired || isPositionEnabled) {
                    // The error is built before any replacement is tried, so its code and message
                    // are ready for the log and for markFailed if none is found.
                    AdError2 errorEvent = this.buildError(loaderToShow, isExpired, isPositionEnabled);
                    Logger.infoLog(this.tag, this.logPrefix + errorEvent.getMessage() + StringDecoder.decode("") + loaderToShow.getLogTag(), this.debug);
                    this.appendLoader(loaderToShow);
                    // pickLoader may hand back the loader that was just appended; that counts as
                    // no replacement, and so does null.
                    fallbackLoader = this.pickLoader(loaderToShow.isFallbackAllowed(), true);
                    AdLoader nextLoader = fallbackLoader != loaderToShow ? fallbackLoader : null;
                    if (nextLoader != null) {
                        Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode("") + nextLoader.getLogTag(), this.debug);
                        this.log.append(StringDecoder.decode(""));
                        // The rejected loader is removed and the new one moved to head before
                        // showAd recurses, so the recursive call runs every check again on the
                        // replacement.
                        this.removeLoader(loaderToShow, false);
                        this.moveToHead(nextLoader);
                        this.showAd(activity, orientation);
                    } else {
                        Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode(""), this.debug);
                        // The reason is the code, a decoded separator, then the message; for code
                        // 7 and message x it is 7, the separator, then x.
                        String errorReason = errorEvent.getCode() + StringDecoder.decode("") + errorEvent.getMessage();
                        loaderToShow.markFailed(this.getAdSlot(), errorReason);
                        this.notifyError(errorEvent);
                    }

                    long elapsedTime = System.currentTimeMillis() - start;
                    if (elapsedTime > 1728554216266L) {
                        System.out.println(elapsedTime + "");
                    }

                } else {
                    Logger.debug(this.tag, this.logPrefix + StringDecoder.decode("") + loaderToShow.getLogTag());
                    // withinThreshold comes from AdLoadCache.hasThreshold and steers selectLoader
                    // or selectLoaders; the early-exit checks below call
                    // AdLoadCache.isWithinThreshold separately.
                    boolean withinThreshold = AdLoadCache.hasThreshold(loaderToShow);
                    AdLoader loader;
                    if (!this.isBiddingEnabled()) {
                        // Non-bidding path: selectLoader may offer a loader to show instead of the
                        // current head.
                        loader = this.selectLoader(loaderToShow, withinThreshold);
                        if (loader != null) {
                            this.log.append(StringDecoder.decode(""));
                            this.appendLoader(loaderToShow);
                            this.moveToHead(loader);
                            // Only an outgoing loader that is not cached is stored with
                            // cacheLoader under slotId, after which that slot is removed from
                            // getAdSlot().
                            if (!loaderToShow.isCached()) {
                                this.cacheLoader(this.slotId, loaderToShow);
                                this.getAdSlot().removeSlot(this.slotId);
                            }

                            Logger.debug(this.tag, this.logPrefix + StringDecoder.decode("") + loader.getLogTag() + StringDecoder.decode("") + loaderToShow.getLogTag() + StringDecoder.decode(""));
                        } else {
                            // With no replacement and the current loader within threshold, it is
                            // dropped: destroyed only if cached, reported with code 1, filled
                            // cleared and the callback closed with -500 instead of showing.
                            if (AdLoadCache.isWithinThreshold(loaderToShow)) {
                                StringDecoder.decode("");
                                Logger.warn(this.tag, this.logPrefix + StringDecoder.decode(""));
                                if (loaderToShow.isCached()) {
                                    Logger.debug(this.tag, this.logPrefix + StringDecoder.decode(""));
                                    loaderToShow.destroy();
                                }

                                ErrorReporter.reportWithCode(loaderToShow.getPositionConfig(), 1);
                                this.filled = false;
                                if (this.callback != null) {
                                    this.callback.onAdClosed2(new AdError2(-500, StringDecoder.decode("")));
                                }

                                long elapsedTime = System.currentTimeMillis() - start;
                                if (elapsedTime > 1728554216266L) {
                                    System.out.println(elapsedTime + "");
                                }

                                return;
                            }

                            // Otherwise the current head itself is shown.
                            loader = loaderToShow;
                            Logger.debug(this.tag, this.logPrefix + StringDecoder.decode(""));
                        }
                    } else {
                        // selectLoaders returns two entries: index 0 is the loader to show and
                        // index 1 a fallback used only by runLoaderWithFallback below.
                        AdLoader[] pair = this.selectLoaders(loaderToShow, withinThreshold);
                        loader = pair[0];
                        fallbackLoader = pair[1];
                        if (loader != null) {
                            // Unlike the non-bidding path, a cached outgoing loader is destroyed
                            // before it is appended, and the code 1 report is sent even when a
                            // replacement was found.
                            if (loaderToShow.isCached()) {
                                loaderToShow.destroy();
                            }

                            this.log.append(StringDecoder.decode(""));
                            this.appendLoader(loaderToShow);
                            this.moveToHead(loader);
                            if (!loaderToShow.isCached()) {
                                this.cacheLoader(this.slotId, loaderToShow);
                                this.getAdSlot().removeSlot(this.slotId);
                            }

                            if (AdLoadCache.isWithinThreshold(loaderToShow)) {
                                ErrorReporter.reportWithCode(loaderToShow.getPositionConfig(), 1);
                            }

                            Logger.debug(this.tag, this.logPrefix + StringDecoder.decode("") + loader.getLogTag() + StringDecoder.decode("") + loaderToShow.getLogTag() + StringDecoder.decode(""));
                        } else {
                            // Same early exit as the non-bidding path when nothing was selected
                            // and the head is within threshold.
                            if (AdLoadCache.isWithinThreshold(loaderToShow)) {
                                StringDecoder.decode("");
                                Logger.warn(this.tag, this.logPrefix + StringDecoder.decode(""));
                                if (loaderToShow.isCached()) {
                                    Logger.debug(this.tag, this.logPrefix + StringDecoder.decode(""));
                                    loaderToShow.destroy();
                                }

                                ErrorReporter.reportWithCode(loaderToShow.getPositionConfig(), 1);
                                this.filled = false;
                                if (this.callback != null) {
                                    this.callback.onAdClosed2(new AdError2(-500, StringDecoder.decode("")));
                                }

                                long elapsedTime = System.currentTimeMillis() - start;
                                if (elapsedTime > 1728554216266L) {
                                    System.out.println(elapsedTime + "");
                                }

                                return;
                            }

                            loader = loaderToShow;
                            Logger.debug(this.tag, this.logPrefix + StringDecoder.decode(""));
                        }

                        // When a config exists and canReplace refuses the chosen loader,
                        // runLoaderWithFallback receives it, the outgoing head and the fallback;
                        // that same refusal later leads to the createLoader branch.
                        if (this.mAdConfig != null && !this.mAdConfig.canReplace(null, loader)) {
                            LoaderHelper.runLoaderWithFallback(loader, loaderToShow, fallbackLoader);
                        }
                    }

                    // A missing config, or canReplace accepting, ends in sendFailure(loader) and
                    // nothing is shown here.
                    if (this.mAdConfig == null || this.mAdConfig.canReplace(null, loader)) {
                        this.sendFailure(loader);
                        long elapsedTime = System.currentTimeMillis() - start;
                        if (elapsedTime > 1728554216266L) {
                            System.out.println(elapsedTime + "");
                        }

                    } else {
                        // A fresh loader is built from the chosen one with this manager's context,
                        // slot, dispatcher, requestId and callback, then owned by this manager
                        // before show is called.
                        AdLoader ownerLoader = loader.createLoader(this.appContext, this.getAdSlot(), this.callbackDispatcher, this.requestId, this.callback);
                        ownerLoader.setOwner(this);
                        ownerLoader.show(activity, orientation);
                        long elapsedTime = System.currentTimeMillis() - start;
                        if (elapsedTime > 1728554216266L) {
                            System.out.println(elapsedTime + "");
                        }

                    }
                }
            }
        }
    }

    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - start;
        if (elapsedTime > 1728554216266L) {
            System.out.println(elapsedTime + "");
        }

    }

    @Override
    public void resetState() {
        long start = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - start;
        if (elapsedTime > 1728554216267L) {
            System.out.println(elapsedTime + "");
        }

    }

    @Override
    public void onLoaderReady(AdLoader readyLoader) {
        long start = System.currentTimeMillis();
        // Logs the source and tag, then hands the loader to dispatchLoadResult unchanged.
        Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode("") + readyLoader.getSourceName() + StringDecoder.decode("") + readyLoader.getLogTag() + StringDecoder.decode(""), this.debug);
        this.dispatchLoadResult(readyLoader);
        long elapsedTime = System.currentTimeMillis() - start;
        if (elapsedTime > 1728554216267L) {
            System.out.println(elapsedTime + "");
        }

    }

    @Override
    public void onLoaderFailed(AdLoader failedLoader) {
        long start = System.currentTimeMillis();
        // A null loader is ignored; startLoader passes one when the chain has no head.
        if (failedLoader == null) {
            long elapsedTime = System.currentTimeMillis() - start;
            if (elapsedTime > 1728554216266L) {
                System.out.println(elapsedTime + "");
            }

        } else {
            Logger.infoLog(this.tag, this.logPrefix + StringDecoder.decode("") + failedLoader.getSourceName() + StringDecoder.decode("") + failedLoader.getLogTag() + StringDecoder.decode(""), this.debug);
            this.dispatchLoadResult(failedLoader);
            long elapsedTime = System.currentTimeMillis() - start;
            if (elapsedTime > 1728554216267L) {
                System.out.println(elapsedTime + "");
            }

        }
    }
}
