/*
 * Runs one ad show for a controller. It takes a loader from findLoader, LoaderSelector or the
 * controller's own list, or defers to the parent controller. It then checks isShown and
 * LoaderEntry.isReady on that loader. It either shows the loader through a wrapper, swaps in a
 * replacement and retries, or reports an error to the controller's callback. doShowAd is static
 * and works on any AdLoaderManager2, and showAd routes this instance through it. canLoad answers
 * in advance whether a show could find a loader. Both reorder the shared loaders list with
 * appendLoader and moveToHead so the head becomes the next candidate.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class AdLoadController extends AdLoaderManager2 {
    public AdLoadController(PageCacheState cacheState) {
        super(cacheState);

        // Runs after super(cacheState), so it reads whatever sourceName and level hold once the
        // superclass constructor has finished; the cache state's title is placed between them,
        // with StringDecoder fragments around each part.
        logPrefix = StringDecoder.decode("") + sourceName + StringDecoder.decode("") + cacheState.getTitle() + StringDecoder.decode("") + level + StringDecoder.decode("");
    }

    /**
     * Each path ends in exactly one of these: showing a wrapper loader, retrying through showAd
     * with a replacement at the head, delegating to mParent, calling sendFailure, or passing an
     * AdError2 to onAdClosed2 when a callback is set.
     */
    public static void doShowAd(AdLoaderManager2 controller, Activity activity, int slotIndex) {
        long startTime = System.currentTimeMillis();
        LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));

        // cachedLoader is the candidate to show; cacheLoader is the best entry already in
        // controller.loaders and serves as the first choice of replacement if the candidate proves
        // unusable.
        AdLoader cachedLoader = controller.findLoader(true);
        AdLoader cacheLoader = pickBestLoader(controller.loaders);
        // Whenever the list holds any loader, the slot's registration for slotId is dropped before
        // the candidate is used.
        if (controller.loaders.size() > 0) {
            controller.getAdSlot().removeSlot(controller.slotId);
        }
        // With no candidate, LoaderSelector is asked for this source and slot and only the first
        // element is used; finding one sets filled and moves it to the head of the list.
        if (cachedLoader == null) {
            AdLoader[] pairLoaders = LoaderSelector.selectLoaders(controller.sourceName, controller.getAdSlot(), null, true, false);
            if (pairLoaders.length > 0) {
                cachedLoader = pairLoaders[0];
            }

            if (cachedLoader != null) {
                controller.filled = true;
                controller.moveToHead(cachedLoader);
            } else {
                LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));
            }
        }

        if (cachedLoader != null) {
            cachedLoader.setOwner(controller);
            LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));

            // The flags are named isOutDated and isExpired but are read from isShown and
            // LoaderEntry.isReady; either one being true sends the loader down the replacement
            // path.
            boolean isOutDated = cachedLoader.isShown();
            boolean isExpired = LoaderEntry.isReady(cachedLoader);
            // A loader with both flags false still counts as outdated when preloading is enabled
            // for its source and ad type and validateLoader accepts it. The last argument to
            // isPositionEnabled is true only for group level 0.
            boolean shouldPreload = !isOutDated && !isExpired
                    && AdPreloader.isPositionEnabled(cachedLoader.getSourceName(), cachedLoader.getAdType(), cachedLoader.getGroupLevel() == 0);
            if (shouldPreload && controller.validateLoader(cachedLoader)) {
                isOutDated = true;
            }

            if (isOutDated || isExpired) {
                AdError2 adError2 = controller.buildError(cachedLoader, isOutDated, isExpired);
                LogUtil.info(controller.tag, controller.logPrefix + adError2.getMessage() + StringDecoder.decode("") + cachedLoader.getSourceName());

                // The list's best loader is preferred and is removed from loaders so it is not
                // chosen again. Otherwise the candidate goes back into the list and pickLoader
                // chooses; getting the same candidate back counts as no replacement.
                if (cacheLoader != null) {
                    controller.loaders.remove(cacheLoader);
                    LogUtil.warn(controller.tag, controller.logPrefix + StringDecoder.decode("") + cacheLoader.getSourceName());
                } else {
                    controller.appendLoader(cachedLoader);
                    cacheLoader = controller.pickLoader(cachedLoader.isFallbackAllowed(), true);
                    if (cacheLoader == cachedLoader) {
                        cacheLoader = null;
                    }
                    if (cacheLoader != null) {
                        LogUtil.warn(controller.tag, controller.logPrefix + StringDecoder.decode("") + cacheLoader.getSourceName());
                    }
                }

                // With a replacement, the unusable candidate is removed, the replacement moves to
                // the head and showAd starts over; for an AdLoadController that re-enters doShowAd
                // with the new head.
                if (cacheLoader != null) {
                    LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode("") + cacheLoader.getSourceName());
                    controller.log.append(StringDecoder.decode(""));
                    controller.removeLoader(cachedLoader, false);
                    controller.moveToHead(cacheLoader);
                    controller.showAd(activity, slotIndex);
                } else {
                    LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                    // Without a replacement, the candidate is marked failed on the slot with the
                    // error code and message joined into one description, and the listener
                    // receives the same AdError2.
                    String description = adError2.getCode() + StringDecoder.decode("") + adError2.getMessage();
                    cachedLoader.markFailed(controller.getAdSlot(), description);
                    AdLoadListener listener = controller.callback;
                    if (listener != null) {
                        listener.onAdClosed2(adError2);
                    }
                }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1728554216272L) {
                    System.out.println(endTime + "");
                }
                return;
            }

            LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode("") + cachedLoader.getSourceName());
            // hasThreshold feeds the selectors below, while isWithinThreshold separately decides
            // whether having no better loader ends the attempt.
            boolean thresholdLoader = AdLoadCache.hasThreshold(cachedLoader);
            // Non-bidding: selectLoader may return a better loader. If it does, the current
            // candidate goes back into the list and, when not already cached, is handed to
            // cacheLoader under slotId before the new loader replaces it.
            if (!controller.isBiddingEnabled()) {
                AdLoader refreshLoader = controller.selectLoader(cachedLoader, thresholdLoader);
                if (refreshLoader != null) {
                    controller.log.append(StringDecoder.decode(""));
                    controller.appendLoader(cachedLoader);
                    controller.moveToHead(refreshLoader);
                    if (!cachedLoader.isCached()) {
                        controller.cacheLoader(controller.slotId, cachedLoader);
                        controller.getAdSlot().removeSlot(controller.slotId);
                    }
                    LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode("") + refreshLoader.getPriority() + StringDecoder.decode("") + cachedLoader.getPriority() + StringDecoder.decode(""));
                    cachedLoader = refreshLoader;
                } else {
                    // With no better loader, a candidate outside the threshold is still shown. One
                    // within it is reported with code 1, then cached if it was not cached or
                    // destroyed if it was, and the attempt ends with filled false and error -500.
                    if (!AdLoadCache.isWithinThreshold(cachedLoader)) {
                        LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                    } else {
                        StringDecoder.decode("");
                        LogUtil.error(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                        ErrorReporter.reportWithCode(cachedLoader.getPositionConfig(), 1);
                        if (!cachedLoader.isCached()) {
                            controller.log.append(StringDecoder.decode(""));
                            controller.appendLoader(cachedLoader);
                            controller.cacheLoader(controller.slotId, cachedLoader);
                            controller.getAdSlot().removeSlot(controller.slotId);
                        } else {
                            LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                            cachedLoader.destroy();
                        }
                        controller.filled = false;
                        AdLoadListener listener = controller.callback;
                        if (listener != null) {
                            listener.onAdClosed2(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1728554216272L) {
                            System.out.println(endTime + "");
                        }
                        return;
                    }
                }
            } else {
                // Bidding: the result is read at indices 0 and 1, so it must hold at least two
                // elements. Index 0 is the loader to show and index 1 is a fallback.
                AdLoader[] fetchLoaders = controller.selectLoaders(cachedLoader, thresholdLoader);
                AdLoader refreshLoader = fetchLoaders[0];
                AdLoader fallbackLoader = fetchLoaders[1];
                // A cached candidate is destroyed here. The isCached check that follows then
                // decides whether it is also handed to cacheLoader, and the code 1 report is still
                // sent when the candidate is within the threshold.
                if (refreshLoader != null) {
                    if (cachedLoader.isCached()) {
                        cachedLoader.destroy();
                    }
                    controller.log.append(StringDecoder.decode(""));
                    controller.appendLoader(cachedLoader);
                    controller.moveToHead(refreshLoader);
                    if (!cachedLoader.isCached()) {
                        controller.cacheLoader(controller.slotId, cachedLoader);
                        controller.getAdSlot().removeSlot(controller.slotId);
                    }
                    if (AdLoadCache.isWithinThreshold(cachedLoader)) {
                        ErrorReporter.reportWithCode(cachedLoader.getPositionConfig(), 1);
                    }
                    LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode("") + refreshLoader.getPriority() + StringDecoder.decode("") + cachedLoader.getPriority() + StringDecoder.decode(""));
                } else {
                    // Outside the threshold, the current candidate itself becomes the loader to
                    // show. Within it, the same report, cache-or-destroy step and -500 callback as
                    // in the non-bidding branch end the attempt.
                    if (!AdLoadCache.isWithinThreshold(cachedLoader)) {
                        LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                        refreshLoader = cachedLoader;
                    } else {
                        StringDecoder.decode("");
                        LogUtil.error(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                        ErrorReporter.reportWithCode(cachedLoader.getPositionConfig(), 1);
                        if (!cachedLoader.isCached()) {
                            controller.log.append(StringDecoder.decode(""));
                            controller.appendLoader(cachedLoader);
                            controller.cacheLoader(controller.slotId, cachedLoader);
                            controller.getAdSlot().removeSlot(controller.slotId);
                        } else {
                            LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                            cachedLoader.destroy();
                        }
                        controller.filled = false;
                        AdLoadListener listener = controller.callback;
                        if (listener != null) {
                            listener.onAdClosed2(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long endTime = System.currentTimeMillis() - startTime;
                        if (endTime > 1728554216272L) {
                            System.out.println(endTime + "");
                        }
                        return;
                    }
                }

                // When the slot will not let refreshLoader be replaced, LoaderHelper runs it
                // together with the previous candidate and the fallback before it is shown below.
                if (controller.getAdSlot() != null && !controller.getAdSlot().canReplace(null, refreshLoader)) {
                    LoaderHelper.runLoaderWithFallback(refreshLoader, cachedLoader, fallbackLoader);
                }
                cachedLoader = refreshLoader;
            }

            // A wrapper is built from the chosen loader with the controller's context, slot,
            // dispatcher, request id and callback, owned by the controller and shown at slotIndex.
            // If the slot is null or canReplace returns true, sendFailure runs instead.
            if (controller.getAdSlot() != null && !controller.getAdSlot().canReplace(null, cachedLoader)) {
                AdLoader wrapperLoader = cachedLoader.createLoader(controller.appContext, controller.getAdSlot(), controller.callbackDispatcher, controller.requestId, controller.callback);
                wrapperLoader.setOwner(controller);
                wrapperLoader.show(activity, slotIndex);
            } else {
                controller.sendFailure(cachedLoader);
            }
        } else if (controller.mParent != null) {
            LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));
            controller.mParent.showAd(activity, slotIndex);
        } else {
            LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));
            controller.filled = false;
            int failureCode;
            String failureDescription;
            // At the root the code is 509 when the slot reports a timeout for this requestId, and
            // 500 otherwise.
            if (controller.getAdSlot().hasRequestTimeout(controller.requestId)) {
                failureCode = 509;
                failureDescription = StringDecoder.decode("");
            } else {
                failureCode = 500;
                failureDescription = StringDecoder.decode("");
            }

            AdLoadListener listener2 = controller.callback;
            if (listener2 != null) {
                listener2.onAdClosed2(new AdError2(failureCode, failureDescription));
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554216272L) {
            System.out.println(endTime + "");
        }
    }

    // Prefers the higher priority, then the higher level, then the later load time.
    private static AdLoader pickBestLoader(List<AdLoader> list) {
        // Returns null for an empty list. On a full tie the earlier entry stays, because each
        // comparison is strict. For example, two entries with priority 2 and levels 1 and 3 yield
        // the level-3 entry.
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = null;
        for (AdLoader item : list) {
            if (adLoader == null) {
                adLoader = item;
            } else if (adLoader.getPriority() == item.getPriority()) {
                if (adLoader.getGroupLevel() == item.getGroupLevel()) {
                    if (adLoader.getLoadedTime() < item.getLoadedTime()) {
                        adLoader = item;
                    }
                } else if (adLoader.getGroupLevel() < item.getGroupLevel()) {
                    adLoader = item;
                }
            } else if (adLoader.getPriority() < item.getPriority()) {
                adLoader = item;
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554216272L) {
            System.out.println(endTime + "");
        }
        return adLoader;
    }

    /**
     * Works like doShowAd but only reorders the list. It returns true when the found loader does
     * not need replacing, and false when it does and no replacement exists.
     */
    @Override
    public boolean canLoad() {
        long startTime = System.currentTimeMillis();
        AdLoader cachedLoader = getCachedLoader(true);
        if (cachedLoader != null) {
            // A loader that is cached, loading or fallback-allowed and also shown or ready needs a
            // replacement. peekLoader supplies one, it moves to the head, and the check repeats on
            // the new head.
            if ((cachedLoader.isCached() || cachedLoader.isLoading() || cachedLoader.isFallbackAllowed()) && (cachedLoader.isShown() || LoaderEntry.isReady(cachedLoader))) {
                AdLoader releaseLoader = this.peekLoader(cachedLoader.isFallbackAllowed());
                if (releaseLoader != null) {
                    LogUtil.warn(this.tag, this.logPrefix + StringDecoder.decode("") + releaseLoader.getSourceName());
                    this.log.append(StringDecoder.decode(""));
                    this.appendLoader(cachedLoader);
                    this.moveToHead(releaseLoader);
                    boolean canLoad = this.canLoad();
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1728554216272L) {
                        System.out.println(endTime + "");
                    }
                    return canLoad;
                } else {
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1728554216272L) {
                        System.out.println(endTime + "");
                    }
                    return false;
                }
            } else {

                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1728554216272L) {
                    System.out.println(endTime + "");
                }
                return true;
            }
        }

        // With no loader found, the answer comes from the parent chain, or false at the root.
        if (this.mParent != null) {
            boolean canLoad = this.mParent.canLoad();
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1728554216272L) {
                System.out.println(endTime + "");
            }
            return canLoad;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554216272L) {
            System.out.println(endTime + "");
        }
        return false;
    }

    /**
     * Instance entry point. It passes this controller to doShowAd, which may call showAd again
     * after promoting a replacement.
     */
    @Override
    public void showAd(Activity activity, int index) {
        long startTime = System.currentTimeMillis();
        doShowAd(this, activity, index);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554216272L) {
            System.out.println(endTime + "");
        }
    }
}
