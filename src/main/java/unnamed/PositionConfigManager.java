/*
 * Loads ad position configurations and related configs through ConfigApi, fills each config item
 * with values copied from its parent bean, and hands the result to callbacks. fetchPosition first
 * asks AdConfigManager for a preset cached bean. If one is available, it goes straight to
 * requestPosition; otherwise a server request routes success to requestPosition and failure to
 * handleLoadError. requestPosition may swap in a locally cached config, then deliverConfig fills
 * the items and calls back, and validateConfig decides whether the bean is saved persistently or
 * kept only in memory. A single instance is shared through double-checked locking.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告位置配置管理器
 */
public class PositionConfigManager {

    private static final String logTag = StringDecoder.decode("");

    /**
     * Volatile is required for the double-checked locking in getInstance, so that other threads
     * never see a partly constructed instance.
     */
    private volatile static PositionConfigManager instance;
    private final ConfigApi configApi;
    private final ConfigMemoryCache memoryCache;
    private final Context appContext;

    /**
     * 私有构造函数
     */
    private PositionConfigManager(Context context) {
        // Only the application context is kept, so the passed context itself is not retained by
        // the singleton.
        appContext = context.getApplicationContext();
        configApi = new ConfigApi(appContext);
        memoryCache = new ConfigMemoryCache();
    }

    /**
     * 获取单例实例
     */
    public static PositionConfigManager getInstance(Context context) {
        // The context argument only matters on the first call; later calls return the existing
        // instance and ignore it.
        if (instance == null) {
            synchronized (PositionConfigManager.class) {
                if (instance == null) {
                    instance = new PositionConfigManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 将广告池配置的值注入到配置及其列表项中
     */
    private void applyBeanConfigs(List<? extends PositionConfigBean> configs) {
        if (configs != null) {
            for (PositionConfigBean v : configs) {
                // For pool configs, the pool id serves as both ad position ids and the pool name
                // becomes the position name; these must be set before applyConfigItems, which
                // copies them into every item.
                v.setCpAdPosId(v.getAdPoolId());
                v.setVAdPosId(v.getAdPoolId());
                v.setAdPosName(v.getAdPoolName());

                // Pool items get a null product id and use the pool id as their position id,
                // unlike deliverConfig, which uses the request's ids.
                applyConfigItems(null, v.getAdPoolId(), v, v.getAdConfig());
                applyConfigItems(null, v.getAdPoolId(), v, v.getBidConfigs());
            }
        }
    }

    /**
     * 将运行时值注入到列表项中
     */
    private void applyConfigItems(String adProdId, String adPosId, PositionConfigBean v, ArrayList<PositionConfigBean.PositionConfigItem> configs) {
        // A null list is skipped. Each item's fields are overwritten with the parent bean's
        // values, so item-level values for these fields do not survive.
        if (configs != null) {
            for (PositionConfigBean.PositionConfigItem item : configs) {
                item.setVAdPosId(v.getVAdPosId());
                item.setVadPosName(v.getVadPosName());
                item.setAdProductID(adProdId);
                item.setAdPositionID(adPosId);
                item.setStgId(v.getStgId());
                item.setStgName(v.getStgName());
                item.setCrowdId(v.getCrowdId());
                item.setModuleId(v.getModuleId());
                item.setModuleName(v.getModuleName());
                item.setCpAdPosId(v.getCpAdPosId());
                item.setAdPosName(v.getAdPosName());
                item.setAdPositionType(v.getAdPositionType());
                item.setAdPositionTypeName(v.getAdPositionTypeName());
                // The bean's show limit is stored as the item's maximum show count.
                item.setMaxShowCount(v.getShowLimit());
                item.setEcpmLimit(v.getEcpmLimit());
                item.setMuted(v.getMuted());
                item.setIp(v.getIp());
                item.setAutoStrategyId(v.getAutoStrategyId());
                item.setAutoStrategyType(v.getAutoStrategyType());
                item.setBidStrategyType(v.getBidStrategyType());
                item.setUsePresetCache(v.isUsePresetCache());
                item.setUseLocalStgReason(v.getUseLocalStgReason());
            }
        }
    }

    /**
     * 处理高eCPM配置的响应结果
     */
    private void handleHighEcpmResponse(ResultCallback3<HighEcpmPositionConfigBean> callback,
                                        JSONObject response) {
        HighEcpmPositionConfigBean configBean = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if (configBean != null) {
            // Each of the four pool lists is filled independently, and a null list is skipped by
            // applyBeanConfigs.
            applyBeanConfigs(configBean.poolConfigs);
            applyBeanConfigs(configBean.errorPoolConfigs);
            applyBeanConfigs(configBean.bottomAdPoolConfigs);
            applyBeanConfigs(configBean.errorBottomAdPoolConfigs);
        }
        callback.onSuccess(configBean);
    }

    /**
     * 检查广告位置配置是否可用
     */
    public static boolean canUseConfig(PositionConfigManager manager, PositionRequest cv, PositionConfigBean v) {
        // Static entry point used from the anonymous callback in requestPosition to reach the
        // private validateConfig.
        return manager.validateConfig(cv, v);
    }

    /**
     * 处理加载广告位置配置失败的情况
     */
    private void handleLoadError(PositionRequest cv, VolleyError error) {
        PositionConfigBean cachedConfig = null;
        // A NoConnectionError skips every cache lookup, so the request fails unless some other
        // path supplies a config.
        if (!(error instanceof NoConnectionError)) {
            // Local-only requests only log a warning and get no cache fallback.
            if (!cv.isLocalOnly()) {
                // Fallback order: first the persisted position config, then AdConfigManager's
                // cache with capacity 0.
                cachedConfig = AdConfigCache.loadPositionConfigFromCache(cv.getPositionId());
                if (cachedConfig == null) {
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + error.getClass().getSimpleName());
                    AdLoadResult result = AdConfigManager.getInstance().getCacheWithCapacity(cv.getPositionId(), 0);
                    cachedConfig = result.getBean();
                    if (cachedConfig == null) {
                        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + cv.getPositionId() + StringDecoder.decode(""));
                    }
                } else {
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode("") + error);
            }
        }

        // The error code and detail are computed on both paths; on fallback they are recorded as
        // the reason the local config was used.
        Pair<Integer, String> errorInfo = buildErrorResult(error);

        if (cachedConfig != null) {
            cachedConfig.setLocalCacheConfig(true);
            cachedConfig.setUseLocalStgReason(errorInfo.first + StringDecoder.decode("") + errorInfo.second);
            // deliverConfig returns early if the request has no callback. The bean is still put in
            // memory afterwards.
            deliverConfig(cv, cv.getCallback(), cachedConfig);

            AdConfigCache.putMemoryConfig(cv.getPositionId(), cachedConfig);
        } else if (cv.getCallback() != null) {
            cv.getCallback().onFail(errorInfo.first, errorInfo.second);
        }
    }

    /**
     * 构建错误信息
     */
    private Pair<Integer, String> buildErrorResult(VolleyError error) {
        // The default code is -500. A YGServerError takes the server's code, a TimeoutError
        // becomes 500, a NoConnectionError keeps -500 with replaced detail, and a ParseError
        // appends every stack frame. Any other error type gets -1; for example, a plain
        // VolleyError yields -1 with its class name and message.
        String errorDetail = error.getClass().getSimpleName() + StringDecoder.decode("") + error.getMessage();
        int errorCode = -500;

        if (error instanceof YGServerError) {
            errorDetail = StringDecoder.decode("") + errorDetail;
            errorCode = ((YGServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder stackTrace = new StringBuilder();
            stackTrace.append(StringDecoder.decode(""));
            for (StackTraceElement element : error.getStackTrace()) {
                stackTrace.append(StringDecoder.decode("")).append(element.toString());
            }
            errorDetail += stackTrace.toString();
        } else if (error instanceof TimeoutError) {
            errorCode = 500;
            errorDetail = StringDecoder.decode("");
        } else if (error instanceof NoConnectionError) {
            errorDetail = StringDecoder.decode("");
        } else {
            errorCode = -1;
        }

        return new Pair<>(errorCode, errorDetail);
    }

    /**
     * 验证广告位置配置是否有效
     */
    private boolean validateConfig(PositionRequest cv, PositionConfigBean v) {
        // A bean is valid only if none of these hold: it uses the pre-strategy, it is a bidding
        // bean and the request has null or empty bid ids, or it came from the preset cache. For
        // example, a bidding bean with an empty bid id list is invalid.
        boolean needsBidding = v.isBidStrategy();
        boolean missingBidIds = needsBidding && (cv.getBidIds() == null || cv.getBidIds().size() == 0);
        boolean needsPreStrategy = v.isUsePreStg();
        boolean hasPresetCache = v.isUsePresetCache();

        boolean isValid = !needsPreStrategy && !missingBidIds && !hasPresetCache;

        // Only the pre-strategy and missing-bid-id cases are logged; a rejection caused by the
        // preset cache produces no log.
        if (LogUtil.isEnabled() && !isValid) {
            if (needsPreStrategy) {
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + cv.getPositionId() + StringDecoder.decode(""));
            } else if (missingBidIds) {
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + cv.getPositionId() + StringDecoder.decode(""));
            }
        }

        return isValid;
    }

    /**
     * 处理获取到的广告位置配置
     */
    private void requestPosition(final PositionRequest cv, final PositionConfigBean v) {
        // The position id is added to the block list before anything else, whether the bean came
        // from the server or from the preset cache.
        AdConfigCache.addToBlockList(cv.getPositionId());

        // Only positive position types are registered.
        if (v.getAdPositionType() > 0) {
            SafeSetRegistry.addCode(v.getAdPositionType());
        }

        PositionConfigBean cachedConfig = null;
        // The server or preset bean is marked as not a local cache config, in contrast to the flag
        // set in handleLoadError.
        v.setLocalCacheConfig(false);

        // With the pre-strategy enabled, a persisted config, if one exists, replaces the fetched
        // bean for delivery.
        if (v.isUsePreStg()) {
            LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + cv.getPositionId());
            cachedConfig = AdConfigCache.loadPositionConfigFromCache(cv.getPositionId());
            if (cachedConfig != null) {
                if (SdkFacade.isDebugMode()) {
                    LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(cachedConfig));
                }
                cachedConfig.setUseLocalStgReason(StringDecoder.decode(""));
            }
        }

        deliverConfig(cv, new AdConfig() {
            @Override
            public void onSuccess(PositionConfigBean bean) {
                if (bean != null) {
                    // Valid beans are persisted through savePositionConfig; invalid ones,
                    // including preset-cache beans, are kept only in memory.
                    if (canUseConfig(PositionConfigManager.this, cv, bean)) {
                        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + cv.getPositionId() + StringDecoder.decode(""));
                        AdConfigCache.savePositionConfig(cv.getPositionId(), bean);
                    } else {
                        AdConfigCache.putMemoryConfig(cv.getPositionId(), bean);
                    }
                }
                if (cv.getCallback() != null) {
                    cv.getCallback().onSuccess(bean);
                }
            }

            @Override
            public void onFail(int code, String er) {
                if (cv.getCallback() != null) {
                    cv.getCallback().onFail(code, er);
                }
            }
        }, cachedConfig != null ? cachedConfig : v);
    }

    /**
     * 分发广告位置配置
     */
    private void deliverConfig(PositionRequest cv, final AdConfig callback, PositionConfigBean v) {
        // The report is sent for algorithm-strategy beans even when the callback is null.
        if (v != null && v.isAlgStrategy()) {
            AdReportCounter.getInstance().sendReport();
        }

        if (callback == null) {
            return;
        }

        // A null or empty bean fails with code -1.
        if (v == null || v.isEmpty()) {
            callback.onFail(-1, StringDecoder.decode(""));
        } else {
            // A missing ip defaults to the placement id from AdConfigManager2 before it is copied
            // into the items.
            if (TextUtils.isEmpty(v.getIp())) {
                v.setIp(AdConfigManager2.getInstance().getAdPlacementId());
            }
            // Items receive the request's product and position ids here, after any ids set by
            // applyBeanConfigs.
            applyConfigItems(cv.getProductId(), cv.getPositionId(), v, v.getAdConfig());
            applyConfigItems(cv.getProductId(), cv.getPositionId(), v, v.getBidConfigs());
            callback.onSuccess(v);
        }
    }

    /**
     * 加载预加载配置
     *
     * @param callback 结果回调
     */
    public void loadPreLoadConfig(final ResultCallback3<PreLoadBean> callback) {
        configApi.fetchPreLoadConfig(response -> {
            // A null parse result is reported as a failure rather than passed to onSuccess.
            PreLoadBean preLoadBean = JSON.parseObject(response.toString(), PreLoadBean.class);
            if (preLoadBean != null) {
                callback.onSuccess(preLoadBean);
            } else {
                callback.onFail(StringDecoder.decode(""));
            }
        }, error -> callback.onFail(error.getMessage()));
    }

    /**
     * 加载产品ID映射
     *
     * @param callback 结果回调
     */
    public void loadProdIdMappings(final ResultCallback3<List<AdProdID2PosAdIDBean>> callback) {
        configApi.fetchProdIdMappings(response -> {
            // A missing array field and a network error both reach onFail with null.
            JSONArray jsonArray = response.optJSONArray(StringDecoder.decode(""));
            if (jsonArray == null) {
                callback.onFail(null);
            } else {
                List<AdProdID2PosAdIDBean> parsedData = JSON.parseArray(jsonArray.toString(), AdProdID2PosAdIDBean.class);
                callback.onSuccess(parsedData);
            }
        }, error -> callback.onFail(null));
    }

    /**
     * 获取广告位置配置，预置缓存可用时直接使用，否则从服务端请求
     */
    public void fetchPosition(final PositionRequest request) {
        Callbacks.SuccessCallback<PositionConfigBean> successCallback =
                new Callbacks.SuccessCallback<PositionConfigBean>() {
                    @Override
                    public void onSuccess(PositionConfigBean response) {
                        requestPosition(request, response);
                    }
                };
        Callbacks.ErrorCallback errorCallback =
                new Callbacks.ErrorCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        handleLoadError(request, error);
                    }
                };
        LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // The request's useCache flag is passed to AdConfigManager's preset cache lookup.
        final AdLoadResult mv = AdConfigManager.getInstance().getCache(request.getPositionId(), request.isUseCache());
        // Both the success flag and a non-null bean are needed; otherwise the config is requested
        // from the server.
        if (mv.success) {
            PositionConfigBean bean = mv.getBean();
            if (bean != null) {
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + request.getPositionId() + StringDecoder.decode(""));
                bean.setUseLocalStgReason(StringDecoder.decode(""));
                // This flag makes validateConfig reject the bean, so requestPosition keeps it only
                // in memory instead of persisting it.
                bean.setUsePresetCache(true);
                // The preset path calls requestPosition synchronously on the caller's thread,
                // whereas the server path calls back through ConfigApi.
                successCallback.onSuccess(bean);
                return;
            }
        }
        configApi.loadPosition(request, successCallback, errorCallback);
    }

    /**
     * 加载高eCPM广告位置配置
     *
     * @param callback 结果回调
     */
    public void loadHighEcpmConfig(final ResultCallback3<HighEcpmPositionConfigBean> callback) {
        // Success goes through handleHighEcpmResponse, which fills the pool lists before calling
        // back; failure passes only the error message.
        configApi.fetchHighEcpmConfig(response -> handleHighEcpmResponse(callback, response),
                error -> callback.onFail(error.getMessage())
        );
    }
}
