package unnamed;

import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdLoadManager2 {
    private static final int BUFFER_SIZE = 1 << 11;
    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 1 << 1;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_32 = 1 << 5;
    private static final int FLAG_128 = 1 << 7;
    private static final int FLAG_1024 = 1 << 10;

    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");

    private final String positionId;
    private final AdLoadController2 adCache;

    public String activeSource;
    public volatile boolean hasFailed; // mark as failed
    private int loadCount;
    private boolean loaded;

    private String requestKey;

    private long lastRequestTime;
    private AdConfig fallbackLoaderFactory;
    private AdLoader adLoader;
    private List<AdListener3> adItems = new CopyOnWriteArrayList<>();
    private AdLoader currentLoader = null;
    private AdContainer config;
    private AdChannel adListener2;
    private AdListener adResult;
    private AdReport eventReporter;

    private AdCallbackAdapter adListener3;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;

    public synchronized void requestAd(String positionId) {
        long currentTime = System.currentTimeMillis();
        AdInfoBean positionState = getPositionState(positionId);
        boolean setVisible = positionState.isVisible();
        int setLevel = positionState.getVersion();
        int priority = positionState.getPriority();
        int status = positionState.getStatus();
        String setPositionTag = positionState.getName();
        AdPositionConfig positionConfig = positionState.getOwner();
        int setMaxLoadCount = positionConfig.getAttempts();
        boolean setActivateSilentPeriod = positionConfig.isActive();
        String setMonitorHost = positionConfig.getCode();
        positionConfig.setComment2(adCache.getRequestId());
        boolean zheng = false;
        if (!setVisible) {
            AdLoader adLoaderWrapper = getCurrentLoader();
            long duration = positionConfig.getDuration2();
            long now = SystemClock.uptimeMillis();
            AdLoader lastLoader = currentLoader;
            if (lastLoader != null && lastLoader.getPositionId().equals(positionId)) {
                if (adLoaderWrapper == null || adLoaderWrapper.getEcpm() < currentLoader.getEcpm()) {
                    adLoaderWrapper = currentLoader;
                    LogUtil.debug(StringDecoder.decode("") + this.positionId, StringDecoder.decode("") + adLoaderWrapper.getSourceId());
                }
            }
            AdPositionConfig config;
            if (adLoaderWrapper != null) {
                if (adLoaderWrapper.isFromCache() && !adLoaderWrapper.getPositionId().equals(positionId)) {
                    StringDecoder.decode("");
                    LogUtil.info(StringDecoder.decode("") + this.positionId, StringDecoder.decode(""));
                    if (isRequested()) {
                        positionConfig.setWinSourceId(positionConfig.getSourceId());
                        positionConfig.setWinAdType(positionConfig.getAdType());
                        positionConfig.setWinEcpm(positionConfig.getEcpm());
                        positionConfig.setWinStrategy(positionConfig.getStrategy());
                        positionConfig.setWinCostTime(SystemClock.elapsedRealtime() - eventReporter.getStartTime());
                    }
                    config = positionConfig;
                } else {
                    config = adLoaderWrapper.getAdPositionConfig();
                    config.setSourceId(adLoaderWrapper.getSourceId());
                    if (isRequested()) {
                        config.setWinSourceId(adLoaderWrapper.getSourceId());
                        config.setWinAdType(adLoaderWrapper.getSourceInfo().getType());
                        config.setWinEcpm(adLoaderWrapper.getEcpm());
                        config.setWinStrategy(adLoaderWrapper.getAdPositionConfig().getStrategy());
                        config.setWinCostTime(adLoaderWrapper.getLoadedTime() - eventReporter.getStartTime());
                    }
                }
                LogUtil.debug(StringDecoder.decode("") + this.positionId, StringDecoder.decode("") + config.getSourceId() + StringDecoder.decode("") + config.getPlacementId() + StringDecoder.decode("") + config.getEcpm());
                reportLoadState(config, getProvider());
                if (isRequested()) {
                    config.setLoadMode(StringDecoder.decode(""));
                    config.setRequestCount(eventReporter.getRequestCount());
                    config.setFillCount(eventReporter.getFillCount());
                    config.setShowCount(eventReporter.getShowCount());
                    config.setFailCount(eventReporter.getFailCount());
                } else if (isClosed()) {
                    config.setLoadMode(StringDecoder.decode(""));
                } else if (isSuspended()) {
                    config.setLoadMode(StringDecoder.decode(""));
                } else if (isBit256Set()) {
                    config.setLoadMode(StringDecoder.decode(""));
                } else if (canShowAd()) {
                    config.setLoadMode(StringDecoder.decode(""));
                } else if (isBit2048Set()) {
                    config.setLoadMode(StringDecoder.decode(""));
                }
                if (adLoaderWrapper.getAdListener() != null) {
                    config.setOwnerHash(adLoaderWrapper.getAdListener().hashCode());
                }
                config.setTraceId(positionConfig.getTraceId());
                config.setVersion(setLevel);
                config.setPriority(priority);
                config.setStatus(status);
                config.setName(setPositionTag);
                config.setAttempts(setMaxLoadCount);
                config.setActive(setActivateSilentPeriod);
                config.setCode(setMonitorHost);

                // 获取positionId对应的请求时间
                long time1 = positionState.getRequestTime();
                long time = now - time1;
                if (time <= 0) {
                    time = SystemClock.uptimeMillis() - time1;
                }
                adCache.recordLoadTime(time);
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + config.getSourceId() + StringDecoder.decode("") + time);
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                ErrorReporter.reportLoadTime(config, time1, now, time);

                // 标记已完成请求
                positionState.setCompleted(true);
                if (positionState.isPending()) {
                    positionState.setPending(false);
                    adCache.onRequestDone(adListener2);
                }
                AdPositionConfig positionConfig1 = adLoaderWrapper.getAdPositionConfig();
                RecordCache.getInstance().record(true, positionConfig1.getAdStyle(), adLoaderWrapper.getAdUnitId(), positionConfig1.getPlacementId(), adLoaderWrapper.getSourceId(), adLoaderWrapper.getCodeId(), positionConfig1.getSceneId(), positionConfig1.getAdType(), false, System.currentTimeMillis());
            } else {
                reportLoadState(positionConfig, getProvider());
                if (isRequested()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                } else if (isClosed()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                } else if (isSuspended()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                } else if (isBit256Set()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                } else if (canShowAd()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                } else if (isBit2048Set()) {
                    positionConfig.setLoadMode(StringDecoder.decode(""));
                }
                positionConfig.setOwnerHash(hashCode());
                positionConfig.setVersion(setLevel);
                positionConfig.setPriority(priority);
                positionConfig.setStatus(status);
                positionConfig.setName(setPositionTag);
                positionConfig.setFinishTime(SystemClock.uptimeMillis());
                ErrorReporter.reportLoadTime(positionConfig, duration, now, positionConfig.getLoadDuration());
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode("") + this.positionId + StringDecoder.decode("") + positionConfig.getLoadDuration());
                LogUtil.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                adCache.recordLoadTime(positionConfig.getLoadDuration());

                // 标记已完成请求
                positionState.setCompleted(true);
                if (positionState.isPending()) {
                    positionState.setPending(false);
                    adCache.onRequestDone(adListener2);
                }
            }
            zheng = true;
        } else {
            LogUtil.debug(StringDecoder.decode("") + this.positionId, StringDecoder.decode(""));
        }

        reportResult(activeSource);
        if (zheng) {
            bindLoaderListener(null);
        }
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isAvailable() {
        long currentTime = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_32);
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void setCallback(AdListener adListener) {
        long currentTime = System.currentTimeMillis();
        resetPendingCount();
        this.adResult = adListener;
        addFlag(FLAG_1024);
        loadAd();
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }

    public String getStateCode() {
        long currentTime = System.currentTimeMillis();
        String result = String.valueOf(loadCount);
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void initAdRequest(AdListener3 adListener) {
        long currentTime = System.currentTimeMillis();
        this.adListener3 = new AdCallbackAdapter(adListener, adItems) {

            private void reportAdState() {
                long time = System.currentTimeMillis();
                AdLoadController2 controller = AdLoadManager2.getAdCache(AdLoadManager2.this);
                AdLoadManager2 manager = AdLoadManager2.this;
                controller.onLoaderReady(manager, manager.getCurrentLoader());
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClosed() {
                long currentTime = System.currentTimeMillis();
                AdLoadManager2.setResultFlag(AdLoadManager2.this, true);
                super.onAdClosed();
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                long currentTime = System.currentTimeMillis();
                LogUtil.debug(AdLoadManager2.getTag2(AdLoadManager2.this), AdLoadManager2.this + StringDecoder.decode(""));
                if (AdLoadManager2.this.isBit1Set()) {
                    AdTraceLog.logPositionConfig(AdLoadManager2.getPositionId(AdLoadManager2.this), msg);
                }
                AdLoadManager2.releaseResourcesOf(AdLoadManager2.this);
                if (StringDecoder.decode("").equals(msg)) {
                    AdLoadManager2.this.hasFailed = true;
                }
                super.onAdFailed(msg);
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long time = System.currentTimeMillis();
                AdLoader adLoader = AdLoadManager2.this.getCurrentLoader();
                AdBidHelper.processBid(AdLoadManager2.this, adLoader);
                LogUtil.debug(AdLoadManager2.getTag2(AdLoadManager2.this), AdLoadManager2.this + StringDecoder.decode("") + (adLoader != null ? adLoader.getStatusCode() : -1));
                if (AdLoadManager2.this.checkLoaderBelowLimit(null, adLoader)) {
                    onAdFailed(StringDecoder.decode(""));
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed > 1728554216421L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                if (AdLoadManager2.this.isBit1Set()) {
                    AdTraceLog.logLoader(AdLoadManager2.getPositionId(AdLoadManager2.this), AdLoadManager2.this.getCurrentLoader());
                }
                AdLoadManager2.releaseResourcesOf(AdLoadManager2.this);
                super.onAdLoaded();

                if (AdLoadManager2.this.isRequesting() && adLoader != null) {
                    if (!adLoader.isShown() && !adLoader.isInvalid() && adLoader.getCacheDuration() != 0) {
                        if (AdLoadManager2.this.isClosed()) {
                            AdCachePool.getPrimaryPool().putLoader(AdLoadManager2.this.activeSource, adLoader);
                        } else {
                            AdCachePool.getSecondaryPool().addLoader(AdLoadManager2.this.activeSource, adLoader);
                        }
                    }
                }
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdExposed() {
                long currentTime = System.currentTimeMillis();
                AdTraceLog.logMarker(AdLoadManager2.getPositionId(AdLoadManager2.this));
                TaskExecutor.execute(() -> reportAdState());
                super.onAdExposed();
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdInfo(AdError2 adResp) {
                long currentTime = System.currentTimeMillis();
                AdTraceLog.logWithInfo(AdLoadManager2.getPositionId(AdLoadManager2.this), adResp);
                AdLoadManager2.setAdCallback(AdLoadManager2.this, adResp);
                super.onAdInfo(adResp);
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1728554216421L) {
                    System.out.println(elapsed + "");
                }
            }

        };
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
    }

}
