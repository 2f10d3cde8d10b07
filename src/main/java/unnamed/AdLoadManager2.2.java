package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadManager2 {
    private Context context;
    private final String positionId;
    private final String cpPosId;
    private final AtomicBoolean destroyed;
    private String cacheKey;
    private String adPositionTypeName;
    public volatile boolean hasFailed;
    private int loadCount;
    private String requestKey;
    private long lastRequestTime;
    private String logTag;
    public String activeSource;
    public static long timeoutMillis = 5000L;
    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");
    // 标志位
    private static final int FLAG_1 = 0x0001;
    private static final int FLAG_2 = 0x0002;
    private static final int FLAG_4 = 0x0004;
    private static final int FLAG_8 = 0x0008;
    private static final int FLAG_16 = 0x0010;
    private static final int FLAG_32 = 0x0020;
    private static final int FLAG_64 = 0x0040;
    private static final int FLAG_128 = 0x0080;
    private static final int FLAG_256 = 0x0100;
    private static final int FLAG_512 = 0x0200;
    private static final int FLAG_1024 = 0x0400;
    private static final int FLAG_2048 = 0x0800;
    private AdListener adListener2;
    private static final LoadRecorder RECORDER = new LoadRecorder();
    private LoadTracker loadTracker;
    private AdLoader cachedLoader;
    private long loadStartTime;
    private long loadEndTime;
    private boolean fallbackEnabled = false;
    private AdStrategy config;
    private final AdCache adCache;

    private void load() {
        long hotStart = System.currentTimeMillis();
        if (!AdSdkState.isSdkInitialized()) {
            if (adListener2 != null) {
                adListener2.onAdFailed(StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - hotStart;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return;
        }
        if (isSuspended()) {
            LogUtil.error(logTag, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - hotStart;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return;
        }
        hasFailed = false;
        fallbackEnabled = false;
        // 加载广告配置
        AdConfig adShowRecord = AdConfigManager.loadAdShowRecordFromCache();
        // 黑名单中的广告位不在请求
        List<String> blockedPositions = adShowRecord == null ? null : adShowRecord.blockedPositions;
        if (blockedPositions != null && blockedPositions.size() > 0 && blockedPositions.contains(positionId)) {
            StringDecoder.decode("");
            LogUtil.warn(logTag, StringDecoder.decode(""));
            if (adListener2 != null) {
                adListener2.onAdFailed(StringDecoder.decode(""));
            }
            long cost = System.currentTimeMillis() - hotStart;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return;
        }
        adCache.reset();
        if (isCacheReady()) {
            String canUseExistCache = StringDecoder.decode("");
            LogUtil.debug(logTag, canUseExistCache + positionId);
            TaskExecutor.instance().execute(this::scheduleAdLoad);
            long cost = System.currentTimeMillis() - hotStart;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return;
        } else if (isBit8Set()) {
            String canUseExistCache = StringDecoder.decode("");
            LogUtil.debug(logTag, canUseExistCache + positionId);
            TaskExecutor.instance().execute(this::scheduleTimedTask);
            long cost = System.currentTimeMillis() - hotStart;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return;
        }
        lastRequestTime = SystemClock.uptimeMillis();
        // 获取广告位配置
        PositionConfigBean positionConfig = AdConfigManager.getPositionConfig(positionId);
        int bidStrategyType = positionConfig != null ? positionConfig.getBidStrategyType() : 0;
        String requestLog = StringDecoder.decode("") + getPositionId()
                + StringDecoder.decode("") + AdRequest.getStrategyName(bidStrategyType);
        LogUtil.debug(logTag, requestLog);
        String didNumber = ErrorReporter.getDeviceId();
        requestKey = didNumber;

        if (isBit1Set()) {
            AdPositionConfig adPositionConfig = new AdPositionConfig();
            adPositionConfig.setPositionId(positionId);
            adPositionConfig.setRequestKey(didNumber);
            ErrorReporter.reportDeviceInfo(adPositionConfig);

            if (positionConfig != null) {
                adPositionTypeName = positionConfig.getVAdPosId();
                // 广告类型
                loadCount = positionConfig.getAdPositionType();
                cacheKey = positionConfig.getAdPositionTypeName();
                adCache.applyAdConfig(positionConfig, didNumber);
                activeSource = getBidTokenOrPositionId();
                if (!TextUtils.isEmpty(adPositionTypeName)) {
                    if (AdConfigRegistry.getInstance().tryHandle(adPositionTypeName, this)) {
                        LogUtil.verbose(logTag, this.positionId + " "
                                + adPositionTypeName + StringDecoder.decode(""));
                        long cost = System.currentTimeMillis() - hotStart;
                        if (cost > 1728554216426L) {
                            System.out.println(cost + "");
                        }
                        return;
                    } else {
                        LogUtil.verbose(logTag, this.positionId + " "
                                + adPositionTypeName + StringDecoder.decode(""));
                    }
                }
            }

            if (!destroyed.compareAndSet(false, true)) {
                LogUtil.error(logTag, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - hotStart;
                if (cost > 1728554216426L) {
                    System.out.println(cost + "");
                }
                return;
            }

            if (!isClosed()) {
                AdLoader adLoader = getCurrentLoader();
                // 缓存未失效
                if (adLoader != null && !adLoader.isInvalid()) {
                    if (!checkLoaderBelowLimit(positionConfig, adLoader)
                            && !AdLoaderHelper.isReady(adLoader)) {
                        LogUtil.error(logTag, StringDecoder.decode(""));
                        if (adListener2 != null) {
                            adListener2.onAdLoaded();
                        }
                        long cost = System.currentTimeMillis() - hotStart;
                        if (cost > 1728554216426L) {
                            System.out.println(cost + "");
                        }
                        return;
                    }
                }
            }

            String planId = getStrategy() != null ? getStrategy().getPlanName() : null;
            adCache.loadFromCache(planId);
            if (positionConfig != null) {
                adPositionTypeName = positionConfig.getVAdPosId();
                // 广告类型
                loadCount = positionConfig.getAdPositionType();
                cacheKey = positionConfig.getAdPositionTypeName();
                AdLoader adLoader = fetchLoader(positionConfig, false);
                if (adLoader != null && !checkLoaderBelowLimit(positionConfig, adLoader)) {
                    dispatchLoad(positionConfig, adLoader, didNumber);
                    // 针对bidding 的不需要进行请求上报
                    if (!AdRequest.isBiddingType(bidStrategyType)) {

                        AdRequest adDec = AdRequest.builder()
                                .setCpPosId(cpPosId)
                                .setPositionId(positionId)
                                .setAdPositionType(loadCount)
                                .setRequestKey(didNumber)
                                .setBidEcpm(getBidEcpm())
                                .setFlagCategory(getFlagCategory())
                                .setBidStrategyType(bidStrategyType)
                                .build();

                        AdDispatcher.getInstance(context).fetchPosition(adDec);
                    }
                    long cost = System.currentTimeMillis() - hotStart;
                    if (cost > 1728554216426L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            }
        }

        if (shouldUseCachedLoader()) {
            if (positionConfig != null) {
                adPositionTypeName = positionConfig.getVAdPosId();
                // 广告类型
                loadCount = positionConfig.getAdPositionType();
                cacheKey = positionConfig.getAdPositionTypeName();
                activeSource = getBidTokenOrPositionId();
                AdLoader adLoader = cachedLoader;
                if (adLoader != null) {
                    dispatchCachedLoad(positionConfig, adLoader);
                    LogUtil.verbose(logTag, positionId + " "
                            + adPositionTypeName + StringDecoder.decode(""));
                }
                long cost = System.currentTimeMillis() - hotStart;
                if (cost > 1728554216426L) {
                    System.out.println(cost + "");
                }
                return;
            }
        }
        if (isFastLoadEnabled()) {
            if (positionConfig != null) {
                adPositionTypeName = positionConfig.getVAdPosId();
                AdLoader adLoader = fetchLoader(positionConfig, true);
                if (adLoader != null && !checkLoaderBelowLimit(positionConfig, adLoader)) {
                    LogUtil.debug(logTag, positionId + " " + adPositionTypeName
                            + StringDecoder.decode(""));
                    adCache.markNoAd(positionConfig);
                    if (adListener2 != null) {
                        adListener2.onAdLoaded();
                    }
                    long cost = System.currentTimeMillis() - hotStart;
                    if (cost > 1728554216426L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            }
        }
        LogUtil.verbose(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        getPositionState(didNumber).setExpireTime(SystemClock.uptimeMillis());
        loadCount = positionConfig != null ? positionConfig.getAdPositionType() : 0;


        AdRequest adRequest = AdRequest.builder()
                .setCpPosId(cpPosId)
                .setPositionId(positionId)
                .setAdPositionType(loadCount)
                .setRequestKey(didNumber)
                .setBidEcpm(getBidEcpm())
                .setFlagCategory(getFlagCategory())
                .setBidStrategyType(bidStrategyType)
                .setListener(new AdLogListener(this, didNumber))
                .setFallback(config != null && config.isEnabled())
                .build();

        AdDispatcher.getInstance(context).fetchPosition(adRequest);

        long cost = System.currentTimeMillis() - hotStart;
        if (cost > 1728554216426L) {
            System.out.println(cost + "");
        }
    }

    public static void runTimedLoad(AdLoadManager2 main, PositionConfigBean positionConfigBean, AdLoader adLoader, String didNumber) {
        long start = System.currentTimeMillis();
        main.dispatchLoad(positionConfigBean, adLoader, didNumber);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1728554216429L) {
            System.out.println(cost + "");
        }
    }
}
