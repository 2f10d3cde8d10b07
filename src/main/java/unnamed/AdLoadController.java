package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class AdLoadController extends AdLoaderManager2 {
    public AdLoadController(PageCacheState cacheState) {
        super(cacheState);

        logPrefix = StringDecoder.decode("") + sourceName + StringDecoder.decode("") + cacheState.getTitle() + StringDecoder.decode("") + level + StringDecoder.decode("");
    }

    public static void doShowAd(AdLoaderManager2 controller, Activity activity, int slotIndex) {
        long startTime = System.currentTimeMillis();
        LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));

        AdLoader cachedLoader = controller.findLoader(true);
        AdLoader cacheLoader = pickBestLoader(controller.loaderList);
        if (controller.loaderList.size() > 0) {
            controller.getNode().removeSlot(controller.slotId);
        }
        if (cachedLoader == null) {
            AdLoader[] pairLoaders = LoaderSelector.selectLoaders(controller.sourceName, controller.target, null, true, false);
            if (pairLoaders.length > 0) {
                cachedLoader = pairLoaders[0];
            }

            if (cachedLoader != null) {
                controller.isFilled = true;
                controller.moveToHead(cachedLoader);
            } else {
                LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));
            }
        }

        if (cachedLoader != null) {
            cachedLoader.setManager(controller);
            LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));

            boolean isOutDated = cachedLoader.isShowing();
            boolean isExpired = LoaderEntry.isReady(cachedLoader);
            boolean shouldPreload = !isOutDated && !isExpired
                    && AdPreloader.isPositionEnabled(cachedLoader.getConfig().getPlacementId(), cachedLoader.getPosition(), cachedLoader.getLevel() == 0);
            if (shouldPreload && controller.validateLoader(cachedLoader)) {
                isOutDated = true;
            }

            if (isOutDated || isExpired) {
                AdError2 adError2 = controller.buildError(cachedLoader, isOutDated, isExpired);
                LogUtil.info(controller.tag, controller.logPrefix + adError2.getMessage() + StringDecoder.decode("") + cachedLoader.getName());

                if (cacheLoader != null) {
                    controller.loaderList.remove(cacheLoader);
                    LogUtil.warn(controller.tag, controller.logPrefix + StringDecoder.decode("") + cacheLoader.getName(), controller.abandoned);
                } else {
                    controller.appendLoader(cachedLoader);
                    cacheLoader = controller.pickLoader(cachedLoader.isBusy(), true);
                    if (cacheLoader == cachedLoader) {
                        cacheLoader = null;
                    }
                    if (cacheLoader != null) {
                        LogUtil.warn(controller.tag, controller.logPrefix + StringDecoder.decode("") + cacheLoader.getName(), controller.abandoned);
                    }
                }

                if (cacheLoader != null) {
                    LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode("") + cacheLoader.getName());
                    controller.logBuilder.append(StringDecoder.decode(""));
                    controller.removeLoader(cachedLoader, false);
                    controller.moveToHead(cacheLoader);
                    controller.showAd(activity, slotIndex);
                } else {
                    LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                    String description = adError2.getCode() + StringDecoder.decode("") + adError2.getMessage();
                    cachedLoader.fail(controller.getNode(), description);
                    AdLoadListener listener = controller.listener;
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

            LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode("") + cachedLoader.getName());
            boolean thresholdLoader = AdLoadCache.hasThreshold(cachedLoader);
            if (!controller.debugEnabled) {
                AdLoader refreshLoader = controller.selectLoader(cachedLoader, thresholdLoader);
                if (refreshLoader != null) {
                    controller.logBuilder.append(StringDecoder.decode(""));
                    controller.appendLoader(cachedLoader);
                    controller.moveToHead(refreshLoader);
                    if (!cachedLoader.isCached()) {
                        controller.bindLoader(controller.slotId, cachedLoader);
                        controller.getNode().removeSlot(controller.slotId);
                    }
                    LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode("") + refreshLoader.getPriority() + StringDecoder.decode("") + cachedLoader.getPriority() + StringDecoder.decode(""));
                    cachedLoader = refreshLoader;
                } else {
                    if (!AdLoadCache.isWithinThreshold(cachedLoader)) {
                        LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                    } else {
                        StringDecoder.decode("");
                        LogUtil.error(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                        AdCacheManager.reportWithCode(cachedLoader.getAdDetail(), 1);
                        if (!cachedLoader.isCached()) {
                            controller.logBuilder.append(StringDecoder.decode(""));
                            controller.appendLoader(cachedLoader);
                            controller.bindLoader(controller.slotId, cachedLoader);
                            controller.getNode().removeSlot(controller.slotId);
                        } else {
                            LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                            cachedLoader.release();
                        }
                        controller.isFilled = false;
                        AdLoadListener listener = controller.listener;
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
                AdLoader[] fetchLoaders = controller.selectLoaders(cachedLoader, thresholdLoader);
                AdLoader refreshLoader = fetchLoaders[0];
                AdLoader fallbackLoader = fetchLoaders[1];
                if (refreshLoader != null) {
                    if (cachedLoader.isCached()) {
                        cachedLoader.release();
                    }
                    controller.logBuilder.append(StringDecoder.decode(""));
                    controller.appendLoader(cachedLoader);
                    controller.moveToHead(refreshLoader);
                    if (!cachedLoader.isCached()) {
                        controller.bindLoader(controller.slotId, cachedLoader);
                        controller.getNode().removeSlot(controller.slotId);
                    }
                    if (AdLoadCache.isWithinThreshold(cachedLoader)) {
                        AdCacheManager.reportWithCode(cachedLoader.getAdDetail(), 1);
                    }
                    LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode("") + refreshLoader.getPriority() + StringDecoder.decode("") + cachedLoader.getPriority() + StringDecoder.decode(""));
                } else {
                    if (!AdLoadCache.isWithinThreshold(cachedLoader)) {
                        LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                        refreshLoader = cachedLoader;
                    } else {
                        StringDecoder.decode("");
                        LogUtil.error(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                        AdCacheManager.reportWithCode(cachedLoader.getAdDetail(), 1);
                        if (!cachedLoader.isCached()) {
                            controller.logBuilder.append(StringDecoder.decode(""));
                            controller.appendLoader(cachedLoader);
                            controller.bindLoader(controller.slotId, cachedLoader);
                            controller.getNode().removeSlot(controller.slotId);
                        } else {
                            LogUtil.debug(controller.tag, controller.logPrefix + StringDecoder.decode(""));
                            cachedLoader.release();
                        }
                        controller.isFilled = false;
                        AdLoadListener listener = controller.listener;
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

                if (controller.getNode() != null && !controller.getNode().canReplace(null, refreshLoader)) {
                    AdLoaderUtils.runLoaderWithFallback(refreshLoader, cachedLoader, fallbackLoader);
                }
                cachedLoader = refreshLoader;
            }

            if (controller.getNode() != null && !controller.getNode().canReplace(null, cachedLoader)) {
                AdLoader wrapperLoader = cachedLoader.createLoader(controller.appContext, controller.getNode(), controller.reporter, controller.requestId, controller.listener);
                wrapperLoader.setManager(controller);
                wrapperLoader.show(activity, slotIndex);
            } else {
                controller.sendFailure(cachedLoader);
            }
        } else if (controller.parent != null) {
            LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));
            controller.parent.showAd(activity, slotIndex);
        } else {
            LogUtil.info(controller.tag, controller.logPrefix + StringDecoder.decode(""));
            controller.isFilled = false;
            int failureCode;
            String failureDescription;
            if (controller.getNode().hasRequestTimeout(controller.requestId)) {
                failureCode = 509;
                failureDescription = StringDecoder.decode("");
            } else {
                failureCode = 500;
                failureDescription = StringDecoder.decode("");
            }

            AdLoadListener listener2 = controller.listener;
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
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = null;
        for (AdLoader item : list) {
            if (adLoader == null) {
                adLoader = item;
            } else if (adLoader.getPriority() == item.getPriority()) {
                if (adLoader.getLevel() == item.getLevel()) {
                    if (adLoader.getLoadTime() < item.getLoadTime()) {
                        adLoader = item;
                    }
                } else if (adLoader.getLevel() < item.getLevel()) {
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

    @Override
    public boolean canLoad() {
        long startTime = System.currentTimeMillis();
        AdLoader cachedLoader = getCachedLoader(true);
        if (cachedLoader != null) {
            if ((cachedLoader.isCached() || cachedLoader.isLoading() || cachedLoader.isBusy()) && (cachedLoader.isShowing() || LoaderEntry.isReady(cachedLoader))) {
                AdLoader releaseLoader = this.peekLoader(cachedLoader.isBusy());
                if (releaseLoader != null) {
                    LogUtil.warn(this.tag, this.logPrefix + StringDecoder.decode("") + releaseLoader.getName(), this.abandoned);
                    this.logBuilder.append(StringDecoder.decode(""));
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

        if (this.parent != null) {
            boolean canLoad = this.parent.canLoad();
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
