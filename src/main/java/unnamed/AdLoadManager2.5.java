package unnamed;

import android.app.Activity;
import android.content.Context;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadManager2 {

    private static final int FLAG_1 = 1;

    private static final int FLAG_2 = 1 << 1;

    private static final int FLAG_4 = 1 << 2;

    private static final int FLAG_32 = 1 << 5;

    private final String positionId;
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private final AdLoadController2 adCache;
    private PositionConfigCallback configCallback;
    private AdLoader adLoader;
    private Context context;
    private int adPositionType;
    private String vAdPosId;
    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");
    public static long timeoutMillis = 5000L;
    private static final KeyValueCache lock = new KeyValueCache();
    private final AtomicBoolean reportErrorOnComplete;

    private String adPositionTypeName;

    private String logTag;
    private int flags = 0;
    private boolean fromCache;
    private String requestKey;
    private AdContainer container;
    private AdRepository adDisplayer;
    private boolean fallbackEnabled = false;
    private AdLoader currentLoader = null;
    private AdChannel adListener;
    private AdCallbackAdapter adListener2;

    private boolean resultFlag;
    private boolean stateFlag;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfigItem;


    public static boolean setResultFlag(AdLoadManager2 var, boolean var1) {
        long l4 = System.currentTimeMillis();
        var.resultFlag = var1;
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
        return var1;
    }

    private void reportFailure(AdError2 adError2) {
        long l4 = System.currentTimeMillis();
        adCache.onAdError(this, getCurrentLoader(), adError2);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
    }

    public static boolean isFromCache(AdLoadManager2 var) {
        long l4 = System.currentTimeMillis();
        boolean var2 = var.fromCache;
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
        return var2;
    }

    private void scheduleAdLoad() {
        long l4 = System.currentTimeMillis();
        TaskExecutor.execute(() -> startLoading());
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216426L) {
            System.out.println(l5 + "");
        }
    }

    public static void callDispatchFailure(AdLoadManager2 var, String adTag) {
        long l4 = System.currentTimeMillis();
        var.dispatchFailure(adTag);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
    }

    private void reportLoadState(AdPositionConfig adPositionConfig, AdProvider adProvider) {
        long l4 = System.currentTimeMillis();
        adPositionConfig.setComment2(adProvider.getName());
        if (isRequested()) {
            adPositionConfig.setDepth(3);
        } else if (isClosed()) {
            adPositionConfig.setDepth(4);
        } else if (isBit2Set() || isAvailable()) {
            if (isBit256Set()) {
                adPositionConfig.setDepth(1);
            } else if (canShowAd()) {
                adPositionConfig.setDepth(2);
            } else {
                if (isBit2048Set()) {
                    adPositionConfig.setDepth(2);
                } else {
                    adPositionConfig.setDepth(0);
                }
            }
        } else {
            adPositionConfig.setDepth(0);
        }
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216427L) {
            System.out.println(l5 + "");
        }
    }

    private void loadWithConfig(Activity activity, int adType, PositionConfigBean positionConfigBean) {
        long l4 = System.currentTimeMillis();
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + (adListener != null) + StringDecoder.decode("") + fromCache + StringDecoder.decode("") + this);
        if (!isRequesting() && flags != 0 && positionConfigBean != null) {
            AdLoader currentLoader = getCurrentLoader();
            if (fromCache && currentLoader != null) {
                // reuse the loader that is already present
                this.fallbackEnabled = true;
                this.currentLoader = currentLoader;
                this.showAd2(activity, adType);
            } else {
                vAdPosId = positionConfigBean.getVAdPosId();
                adPositionType = positionConfigBean.getAdPositionType();
                adPositionTypeName = positionConfigBean.getAdPositionTypeName();
                AdLoader[] var4 = this.getAdData2();
                AdLoader var5 = var4[0];
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + var5);
                boolean loadStarted = false;
                if (var5 != null && !var5.isReady() && !checkLoaderBelowLimit(positionConfigBean, var5)) {
                    LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + var5.getPlatformName() + StringDecoder.decode("") + var5.getLoaderType() + StringDecoder.decode("") + var5.getAdType() + StringDecoder.decode("") + var5.isBidding() + StringDecoder.decode("") + var5.getPrice() + StringDecoder.decode("") + var5.getCount() + StringDecoder.decode("") + var5.getState() + StringDecoder.decode("") + requestKey);
                    if (var5.isBidding()) {
                        var5 = var5.createFallback(activity, this, container, requestKey, adListener2);
                        if (var5 != null) {
                            AdChannel channel = adListener;
                            if (channel != null) {
                                var5.setChannel(channel);
                            }
                        }
                    }
                    if (var5 != null) {
                        adCache.logStageTime(this, positionId, requestKey);
                        this.fallbackEnabled = true;
                        this.currentLoader = var5;
                        AdChannel channel = adListener;
                        String reqId;
                        if (channel != null) {
                            reqId = channel.getRequestId();
                        } else {
                            reqId = getRequestId();
                        }
                        ErrorReporter.postPair(positionId, reqId);
                        if (var5.getPlatform() != null && StringDecoder.decode("").equals(var5.getPlatform().getPlatformKey())) {
                            AdLoaderUtils.runLoaderWithFallback(var5, var5, var4[1]);
                        }
                        var5.startLoad(activity, adType, true);
                        AdInfoBean reportInfo = getPositionState(reqId);
                        if (reportInfo != null && reportInfo.isVisible()) {
                            bindLoaderListener(positionConfigBean);
                        }
                        loadStarted = true;
                    }
                }
                if (!loadStarted) {
                    reportAdPosition(positionConfigBean, adType);
                    if (adListener2 != null) {
                        AdError2 var8 = new AdError2();
                        var8.setCode(701);
                        var8.setMessage(StringDecoder.decode(""));
                        adListener2.postCallback(var8);
                    }
                }
            }
        }
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216428L) {
            System.out.println(l5 + "");
        }
    }

    private void scheduleTimedTask() {
        long l4 = System.currentTimeMillis();
        TaskExecutor.execute(() -> runTimedTask());
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216426L) {
            System.out.println(l5 + "");
        }
    }

    private void onLoadComplete(AdLoader loader) {
        long l4 = System.currentTimeMillis();
        adCache.runLoadFlow(this);
        if (reportErrorOnComplete.get()) {
            onAdFailed(new AdError2(500, StringDecoder.decode("")));
        }
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216428L) {
            System.out.println(l5 + "");
        }
    }

    private void destroy() {
        long l4 = System.currentTimeMillis();
        LogUtil.debug(logTag, this + StringDecoder.decode(""));
        destroyed.set(true);
        AdCallbackAdapter adListener2 = this.adListener2;
        if (adListener2 != null) {
            adListener2.setCallback(null);
        }
        // loader 释放
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {

            if (!AdCacheManager3.getInstance().contains(this)) {
                LogUtil.debug(logTag, this + StringDecoder.decode(""));
            } else if (currentLoader.isReady()) {
                LogUtil.debug(logTag, this + StringDecoder.decode("") + currentLoader);
                releaseAdLoader(currentLoader);
            }

        }
        context = null;
        container = null;
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
    }


    public static String getPositionId(AdLoadManager2 var) {
        long l4 = System.currentTimeMillis();
        String var2 = var.positionId;
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216429L) {
            System.out.println(l5 + "");
        }
        return var2;
    }

    public String getLogTag() {
        long l4 = System.currentTimeMillis();
        String logTag = this.logTag;
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216425L) {
            System.out.println(l5 + "");
        }
        return logTag;
    }

    public void setPendingLoader(AdLoader loader) {
        long l4 = System.currentTimeMillis();
        resetPendingCount();
        addFlag(8);
        adLoader = loader;
        loadAd();
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216425L) {
            System.out.println(l5 + "");
        }
    }

    public void requestAd(Activity activity, int adType) {
        long l4 = System.currentTimeMillis();
        boolean requesting = isRequesting();
        if (!requesting && flags != 0) {
            PositionConfigBean var3 = AdConfigCache.getPositionConfig(positionId);
            if (var3 == null) {
                // wait for the position config, then continue loading
                configCallback = new PositionConfigCallback() {
                    @Override
                    public void onConfigLoaded(PositionConfigBean bean1) {
                        long currentTimeMillis1 = System.currentTimeMillis();
                        AdLoadManager2.handleConfigLoaded(AdLoadManager2.this, activity, adType, bean1);
                        long l1 = System.currentTimeMillis() - currentTimeMillis1;
                        if (l1 > 1728554216422L) {
                            System.out.println(l1 + "");
                        }
                    }

                    @Override
                    public void onConfigFailed(int code, String message) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (AdLoadManager2.getCallback(AdLoadManager2.this) != null) {
                            AdError2 error = new AdError2();
                            error.setCode(code);
                            error.setMessage(message);
                            AdLoadManager2.getCallback(AdLoadManager2.this).postCallback(error);
                        }
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1728554216422L) {
                            System.out.println(l + "");
                        }
                    }
                };
                if (fromCache) {
                    LogUtil.debug(logTag, StringDecoder.decode("") + positionId);
                    configCallback.onConfigFailed(701, StringDecoder.decode(""));
                } else {
                    LogUtil.debug(logTag, StringDecoder.decode("") + positionId);
                }
            } else {
                LogUtil.debug(logTag, StringDecoder.decode("") + positionId);
                loadWithConfig(activity, adType, var3);
            }
        }
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216428L) {
            System.out.println(l5 + "");
        }
    }
    public boolean isCacheReady() {
        long l4 = System.currentTimeMillis();
        boolean flagSet = hasFlag(128);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216425L) {
            System.out.println(l5 + "");
        }
        return flagSet;
    }
    public AdLoader selectBestLoader(boolean includeCache1,boolean includeCache2) {
        long l4 = System.currentTimeMillis();
        String defaultKey = getBidTokenOrPositionId();
        String laneKey = getStateCode();
        String poolKey = getStateName();
        String sharedKey = getRequestCountText();
        List<AdLoader> candidates = new ArrayList<>();
        if (includeCache1) {
            AdLoader primaryLoader = AdCachePool.getPrimaryFactory().getLoaderFor(laneKey, includeCache2);
            candidates.add(primaryLoader);
        }
        AdLoader laneLoader = AdCachePool.getSecondaryFactory().getLoaderFromCache(poolKey, getSceneKey(), getBidToken(), includeCache2);
        candidates.add(laneLoader);
        AdLoader defaultLoader = AdCachePool.getTertiaryFactory().getDefaultLoader(defaultKey, includeCache2);
        candidates.add(defaultLoader);
        PositionConfigBean posConfig = AdConfigCache.getPositionConfig(positionId);
        if (PositionChecker.getInstance().isPositionAllowed(positionId, posConfig)) {
            AdLoader sharedLoader = AdCachePool.getSharedFactory().getLoaderForKey(sharedKey);
            candidates.add(sharedLoader);
        }
        Collections.sort(candidates, new AdLoaderComparator());
        AdLoader bestLoader = candidates.get(0);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216427L) {
            System.out.println(l5 + "");
        }
        return bestLoader;
    }

    public boolean isLoaderAllowed(AdLoader loader) {
        long l4 = System.currentTimeMillis();
        AdChannel channel = adListener;
        if (channel != null) {
            boolean head = channel.isHead(loader);
            long l5 = System.currentTimeMillis() - l4;
            if (l5 > 1728554216427L) {
                System.out.println(l5 + "");
            }
            return head;
        }
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216428L) {
            System.out.println(l5 + "");
        }
        return false;
    }

    public boolean canShowAd() {
        long l4 = System.currentTimeMillis();
        boolean flagSet = hasFlag(512);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216425L) {
            System.out.println(l5 + "");
        }
        return flagSet;
    }

    public void requestAdWithListener(Activity activity, AdContainer container) {
        long l4 = System.currentTimeMillis();
        loadAdWithCallback(activity, -1, container);
        long l5 = System.currentTimeMillis() - l4;
        if (l5 > 1728554216428L) {
            System.out.println(l5 + "");
        }
    }
}
