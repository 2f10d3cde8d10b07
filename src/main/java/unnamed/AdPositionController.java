/*
 * Prepares the preload step for one ad position. The constructor sets the unit id on the loader
 * manager and installs a TimedAdLoader as the processor. When isPreloadEnabled calls requestAd and
 * the gate passes, a queued AdTask2 later hands its result to startLoad and then to destroyAd.
 * startLoad reports the enable flag to the requester, seeds zero prices and sets hasNoCycle, which
 * blocks any later request. onIdle forwards the stored adResult to the requester.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Map;

public abstract class AdPositionController extends BaseAdLoadManager {


    /**
     * Field initializers run after super() returns, so sourceName here is the value the superclass
     * constructor set.
     */
    public final String logTag3 = StringDecoder.decode("") + sourceName;
    public final PositionConfigBean positionConfig;
    /**
     * Stays null until isPreloadEnabled gets true from requestAd; onIdle forwards it even when it
     * is still null.
     */
    public AdConfigHolder.AdLoadResult adResult;

    public AdPositionController(PageCacheState request, PositionConfigBean positionConfig) {
        super(request, positionConfig);
        this.positionConfig = positionConfig;
        this.positionId = StringDecoder.decode("");
        // positionId must be assigned before this call, or the loader manager receives the old
        // value.
        loaderManager.setUnitId(positionId);
        // Created last so it sees the assigned positionId; getRequester only returns it because it
        // is a TimedAdLoader.
        processor = new TimedAdLoader(this, positionConfig, request, isExpired());
    }

    /**
     * The result reaches startLoad first, and the ad is destroyed only afterwards.
     */
    private void notifyResult(ResultCallback4<Boolean> callback, Boolean isLoadSuccess) {
        callback.onResult(isLoadSuccess);
        destroyAd();
    }

    /**
     * Setting hasNoCycle makes requestAd return false from now on, so the load is started once per
     * instance.
     */
    private void startLoad(Boolean value) {
        reportEnabled(AdConfigHolder.checkEnabled(requestId, sourceKey, this.isFilled()));
        updatePrices(buildPlatformPriceMap(), this);
        this.hasNoCycle = true;
    }

    /**
     * Config items with sources A and B give {A=0.0, B=0.0}; a repeated source keeps one key, and
     * a null config gives an empty map.
     */
    private Map<String, Double> buildPlatformPriceMap() {
        Map<String, Double> platformPriceMap = new HashMap<>();

        if (positionConfig != null && positionConfig.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem adConfigItem : positionConfig.getAdConfig()) {
                platformPriceMap.put(adConfigItem.getAdSource(), 0.0);
            }
        }

        return platformPriceMap;
    }

    private void reportEnabled(boolean preloadFlag) {
        if (getRequester() != null) {
            getRequester().setPreloadFlag(requestId, preloadFlag);
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
    }

    @Override
    public boolean isCacheValid() {
        // Returns true only when the map is null, empty, or holds nothing but null values.
        if (resultMap == null || resultMap.size() == 0) return true;
        boolean allKeysAreNull = true;
        for (AdPricing.AdLoadResult resultValue : resultMap.values()) {
            if (resultValue != null) {
                allKeysAreNull = false;
                break;
            }
        }
        if (allKeysAreNull) {
            LogUtil.info(tag, StringDecoder.decode(""));
        }
        return allKeysAreNull;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public String getTag() {
        return logTag3;
    }

    @Override
    public boolean isPreloadEnabled() {
        // On a true result, a zero-priced adResult is stored for onIdle and the superclass check
        // is skipped.
        if (requestAd()) {
            adResult = AdConfigHolder.AdLoadResult.create(
                    sourceKey,
                    0d,
                    0d,
                    StringDecoder.decode(""));
            return true;
        }
        return super.isPreloadEnabled();
    }

    public boolean requestAd() {
        // Requests only at level 1, before any ad is loaded and before startLoad has run.
        if (!adLoaded && level == 1 && !hasNoCycle) {
            {

                LogUtil.debug(tag, logPrefix + StringDecoder.decode(""));
                ResultCallback4<Boolean> onConfigLoaded = (isLoadSuccess) -> {
                    startLoad(isLoadSuccess);
                };
                Building adLoadResult = AdConfigCache.loadAdConfig();
                // 已有配置或已有待处理任务时直接回调，不再新建任务
                if (adLoadResult != null || AdTaskManager.getInstance().hasPendingTask()) {
                    // Passes true when a config is cached and false when only a pending task
                    // exists, then returns false so the caller uses the superclass check.
                    onConfigLoaded.onResult(adLoadResult != null);
                    return false;
                }

                ResultCallback4<Boolean> onTaskResult = (isLoadSuccess) -> {
                    notifyResult(onConfigLoaded, isLoadSuccess);
                };
                // The wrapped callback routes the task's result through notifyResult, which calls
                // startLoad and then destroyAd.
                OnceResultCallback<Boolean> onceCallback = new OnceResultCallback<>(onTaskResult);
                AdTask2<Boolean> task = new AdTask2<>(onceCallback, 60, false);

                // The task's action removes this same task from the manager.
                task.setAction(() -> {
                    AdTaskManager.getInstance().removeTask(task);
                });

                AdTaskManager.getInstance().addTask(task);
                return true;
            }

        }
        return false;
    }

    @Override
    public void onIdle() {
        if (getRequester() != null) {
            getRequester().handleEvent(requestId, adResult);
        }
    }

    /**
     * Returns null for any other processor type, and both reportEnabled and onIdle check for that.
     */
    public TimedAdLoader getRequester() {
        return processor instanceof TimedAdLoader ? (TimedAdLoader) processor : null;
    }


}
