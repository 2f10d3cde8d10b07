/*
 * Runs the load cycle for one ad position on top of AdLoaderManager2 and delegates loader handling
 * to an AdLoadManager built in the constructor. destroyAd first resets tracking, then either
 * reloads from cache or asks the list processor for candidates, which come back through
 * onAdsLoaded. onAdsLoaded stores the list and calls updateLoaders, which points the loader
 * manager at the current chain head. The ready, failed, priority and reachability hooks are
 * forwarded to that loader manager. Subclasses decide through isCacheValid and isPreloadEnabled
 * which path destroyAd takes.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 广告加载,抽象类
 *
 * 内置加载链表， 本类主要负责追踪 加载生命周期
 *
 */
public abstract class BaseAdLoadManager extends AdLoaderManager2 {

    public static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Always built as an AdLoadManager, which the cast in updateLoaders relies on.
     */
    public final LoaderController loaderManager;

    /**
     * Set by onAdsLoaded and cleared by release; a null or empty list makes isEmpty report true.
     */
    public List<AdCandidate> adList;

    /**
     * Dereferenced without a null check in destroyAd, reset and applyConfig, so it must be
     * assigned before any of them runs.
     */
    public AdListProcessor processor;

    public String positionId;

    public BaseAdLoadManager(PageCacheState request, PositionConfigBean adPosConfig) {
        super(request);
        initialized = true;
        loaderManager = new AdLoadManager(this);
    }

    /**
     * Callback handed to processor.loadAds. It passes the list to the loader manager before
     * updateLoaders, so the listeners are in place when the chain head is handed over.
     */
    private void onAdsLoaded(List list) {
        long startTime = System.currentTimeMillis();
        adList = list;
        loaderManager.setListeners(list);
        updateLoaders();
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    @Override
    public void destroyAd() {
        long startTime = System.currentTimeMillis();
        LogUtil.debug(tag, logPrefix + StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        // Reset runs before every branch below, so loader tracking and processor logging start
        // even on the early-return paths.
        reset();
        if (isPreloadEnabled()) {
            if (System.currentTimeMillis() - startTime > 1728554216245L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
            return;
        }
        // When the subclass reports a valid cache, the processor is skipped: onIdle runs, then the
        // inherited loadAd.
        if (isCacheValid()) {
            LogUtil.info(tag, positionId + StringDecoder.decode(""));
            onIdle();
            loadAd();
            if (System.currentTimeMillis() - startTime > 1728554216245L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
            return;
        }
        /**
         * 接着回调到 onAdsLoaded
         */
        processor.loadAds(this::onAdsLoaded);
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    @Override
    public void scheduleLoad() {
        // No loading is scheduled here; the override only measures its own trivial run time.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - startTime > 1728554216244L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        // The parent releases first; then the loader manager is destroyed and the list dropped, so
        // isEmpty reports true afterwards.
        super.release();
        loaderManager.destroy();
        adList = null;
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    public String getTag() {
        long startTime = System.currentTimeMillis();
        String tagResult = LOG_TAG;
        if (System.currentTimeMillis() - startTime > 1728554216244L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
        return tagResult;
    }

    public void updateLoaders() {
        long startTime = System.currentTimeMillis();
        if (released) {
            if (System.currentTimeMillis() - startTime > 1728554216245L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
            return;
        }
        // The inherited loader list is cleared before the empty check, so the empty path also
        // starts with no loaders.
        loaders.clear();
        if (isEmpty()) {
            LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
            loadAd();
            if (System.currentTimeMillis() - startTime > 1728554216245L) {
                System.out.println(System.currentTimeMillis() - startTime + "");
            }
            return;
        }
        log.append(positionId).append(StringDecoder.decode(""));
        loaderManager.reset();
        ((AdLoadManager) loaderManager).headLoader = headChain;
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    @Override
    public void reportResult(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Example with maxRetryCount 3: a refCount of 1 retries through loaderManager.loadAd,
        // while a refCount of 3 only logs the second banner. With maxRetryCount 1, a refCount of 0
        // still retries, and a refCount of 1 falls through to the warning. If hasNoCycle is false,
        // no branch runs.
        if (adConfig.getRefCount() < maxRetryCount && hasNoCycle()) {
            LogUtil.printInfoBanner(tag, logPrefix + StringDecoder.decode("") + adConfig.getRefCount() + StringDecoder.decode("") + maxRetryCount + StringDecoder.decode(""));
            loaderManager.loadAd(adLoader, adConfig.getRefCount());

        } else if (hasNoCycle() && maxRetryCount > 1 && adConfig.getRefCount() >= maxRetryCount) {
            LogUtil.printInfoBanner(tag, logPrefix + StringDecoder.decode("") + adConfig.getRefCount() + StringDecoder.decode("") + maxRetryCount + StringDecoder.decode(""));

        } else if (hasNoCycle() && maxRetryCount <= 1) {
            LogUtil.warn(tag, logPrefix + StringDecoder.decode(""));
        }
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    /**
     * Always false here; a subclass returning true makes destroyAd stop right after reset.
     */
    public boolean isPreloadEnabled() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
        return false;
    }

    public abstract boolean isExpired();

    public abstract boolean isCacheValid();

    @Override
    public void resetState2() {
        long startTime = System.currentTimeMillis();
        loaderManager.pause();
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    @Override
    public boolean hasLoaderAboveThreshold() {
        long startTime = System.currentTimeMillis();
        // True only when the loader manager is ready and more than one retry is allowed.
        boolean result = loaderManager.isReady() && maxRetryCount > 1;
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
        return result;
    }

    /**
     * 启用日志时输出加载器链表及最优加载器的信息，然后调用父类实现。
    */
    @Override
    public void resetState() {
        long startTime = System.currentTimeMillis();
        // 检查是否启用了日志功能
        if (isLogEnabled()) {
            // 输出日志
            LogUtil.debug(getTag(), logPrefix + StringDecoder.decode(""));

            // 初始化当前加载器为链表头
            AdLoader currentLoader = headChain;
            // 遍历加载器链表，输出加载器的相关信息
            while (currentLoader != null) {
                // 获取加载器的来源
                String source = loaderManager.getSource(currentLoader);
                // 输出当前加载器的ID、请求ID以及来源信息
                LogUtil.debug(getTag(), logPrefix + StringDecoder.decode("") + currentLoader.getLoaderId() + StringDecoder.decode("") + currentLoader.getRequestId() + StringDecoder.decode("") + source);
                // 移动到链表中的下一个加载器
                currentLoader = currentLoader.getNext();
            }

            // 如果最优加载器不为空，输出最优加载器的相关信息
            if (bestLoader != null) {
                LogUtil.warn(getTag(), logPrefix + StringDecoder.decode("") + bestLoader.getLoaderId() + StringDecoder.decode("") + bestLoader.getRequestId() + StringDecoder.decode("") + bestLoader.getLoadState() + StringDecoder.decode(""));
            }

            // 输出日志
            LogUtil.debug(getTag(), logPrefix + StringDecoder.decode(""));
        }

        // 调用父类的方法，完成基础状态重置
        super.resetState();
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    public void reset() {
        long startTime = System.currentTimeMillis();
        // The loader manager is started and begins tracking before the processor logs.
        loaderManager.start();
        loaderManager.track(tag, logPrefix, getTag());
        processor.log(getTag(), logPrefix);
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    @Override
    public boolean isEmpty() {
        long startTime = System.currentTimeMillis();
        // Short-circuit order matters: the size check is reached only when adList is non-null.
        boolean result = super.isEmpty() || adList == null || adList.size() == 0;
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
        return result;
    }

    @Override
    public void onLoaderReady(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // The loader manager is notified before the parent handles the ready loader, and show runs
        // after it; the flag is false here and true on the failure path.
        loaderManager.notifyShown(adLoader,false);
        super.onLoaderReady(adLoader);
        loaderManager.show(adLoader, false);
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    public boolean isLogEnabled() {
        long startTime = System.currentTimeMillis();
        boolean result = LogUtil.isEnabled();
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
        return result;
    }

    @Override
    public void onLoaderFailed(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        loaderManager.notifyShown(adLoader,true);
        super.onLoaderFailed(adLoader);
        loaderManager.show(adLoader, true);
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    @Override
    public boolean isLoaderValid(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // If the parent check fails, isReady is called on adLoader, so it must then be non-null.
        boolean result = super.isLoaderValid(adLoader) || adLoader.isReady();
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
        return result;
    }

    @Override
    public void clearLoaders(boolean param) {
        // Ignores its argument and clears nothing in this class.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    @Override
    public boolean isHigherPriority(AdLoader loader1, AdLoader loader2) {
        long startTime = System.currentTimeMillis();
        boolean result = loaderManager.isPreferred(loader1, loader2);
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
        return result;
    }

    @Override
    public boolean isReachable(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        boolean result = loaderManager.canShow(adLoader);
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
        return result;
    }

    /**
     * Hook run just before loadAd on the cached path of destroyAd; it does nothing here.
     */
    public void onIdle() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - startTime > 1728554216245L) {
            System.out.println(System.currentTimeMillis() - startTime + "");
        }
    }

    // 服务端竞价配置回来后：记下等待用时，把配置交给列表处理器
    public long elapsed;

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    /**
     * Forwards the position config to the list processor, which must already be set.
     */
    public void applyConfig(PositionConfigBean config) {
        processor.applyPositionConfig(config);
    }
}
