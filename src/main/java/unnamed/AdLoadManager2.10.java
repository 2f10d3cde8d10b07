package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadManager2 {
    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");
    private final String positionId;
    private final String cpPosId;
    private String adPositionTypeName;
    private int loadCount;
    private AdNode adListener;
    private final Handler handler;
    public String activeSource;
    public static long timeoutMillis = 5000L;
    private static final LoadRegistry LOAD_REGISTRY = new LoadRegistry();
    private long requestTime;
    private boolean completed;
    private AdLoader adLoader;
    private long loadStartTime;
    private long loadEndTime;
    private List<LoadObserver> observers = new CopyOnWriteArrayList<>();
    private final AtomicBoolean loading = new AtomicBoolean();
    private Context context;
    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_32 = 32;
    private static final int FLAG_BIT_256 = 256;
    private static final int FLAG_128 = 128;
    private static final int FLAG_BIT_512 = 512;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_CACHED = 64;
    private static final int BUFFER_SIZE = 2048;
    private static final int DEFAULT_BATCH_SIZE = 16;

    public static class AdLogListener implements AdCallback3 {
        private final AdLoadManager2 owner;
        private final String posName;

        public AdLogListener(AdLoadManager2 manager, String name) {
            this.owner = manager;
            this.posName = name;
        }

        @Override
        public void onPositionConfig(PositionConfigBean config) {
            long start = System.currentTimeMillis();
            if (this.owner != null && !this.owner.isRequesting()) {
                if (AdLoadManager2.getCallback(owner) != null) {
                    AdLoadManager2.getCallback(owner).onPositionConfig(config);
                }
                AdLoadManager2.setTag(owner, config.getVAdPosId());
                AdLoadManager2.setLoadCount(owner, config.getAdPositionType());
                AdLoadManager2.setMessage(owner, config.getAdPositionTypeName());
                AdLoadManager2.getDispatcher(owner).recordRequest(config, posName);
                if (!owner.isClosed() && !owner.isSuspended()) {
                    owner.activeSource = this.owner.getStateDescription();
                } else {
                    owner.activeSource = String.valueOf(config.getAdPositionType());
                }
                if (config.isAutoStrategy() || config.isBidStrategy()) {
                    LogUtil.info(DataSink.logTag, owner.getBidKeyValue() +
                            StringDecoder.decode(""));
                    ConfigManager2.getInstance().markSkipLoad();
                }
                if (this.owner.isBit1Set()) {
                    if (!TextUtils.isEmpty(AdLoadManager2.getTag(owner))) {
                        if (AdConfigRegistry.getInstance().allowRequest(AdLoadManager2.getTag(owner), owner)) {
                            LogUtil.verbose(AdLoadManager2.getTag2(owner), StringDecoder.decode("") + AdLoadManager2.getPositionId(owner) +
                                    StringDecoder.decode("") + AdLoadManager2.getTag(owner) + StringDecoder.decode(""));
                            long duration = System.currentTimeMillis() - start;
                            if (duration > 1728554216423L) {
                                System.out.println(duration + "");
                            }
                            return;
                        }
                        LogUtil.verbose(AdLoadManager2.getTag2(owner), StringDecoder.decode("") + AdLoadManager2.getPositionId(owner) +
                                StringDecoder.decode("") + AdLoadManager2.getTag(owner) + StringDecoder.decode(""));
                    }
                    AdLoader createLoader = AdLoadManager2.createLoader(owner, config, false);
                    if (createLoader != null) {
                        AdLoadManager2.runTimedLoad(owner, config, createLoader, posName);
                        long j2 = System.currentTimeMillis() - start;
                        if (j2 > 1728554216423L) {
                            System.out.println(j2 + "");
                        }
                        return;
                    }
                }
                if (this.owner.canReuseLoader() && AdLoadManager2.getCurrentLoader(owner) != null) {
                    AdLoadManager2.handleLoaded(owner, config, AdLoadManager2.getCurrentLoader(owner));
                    LogUtil.verbose(AdLoadManager2.getTag2(owner), AdLoadManager2.getPositionId(owner) + " " + AdLoadManager2.getTag(owner) +
                            StringDecoder.decode(""));
                    long j3 = System.currentTimeMillis() - start;
                    if (j3 > 1728554216423L) {
                        System.out.println(j3 + "");
                    }
                    return;
                } else if (this.owner.isCacheReady() && AdLoadManager2.createLoader(owner, config, true) != null) {
                    LogUtil.debug(AdLoadManager2.getTag2(owner), AdLoadManager2.getPositionId(owner) + " " + AdLoadManager2.getTag(owner) + StringDecoder.decode(""));
                    AdLoadManager2.getDispatcher(owner).addBean(config);
                    if (AdLoadManager2.getAdListener(owner) != null) {
                        AdLoadManager2.getAdListener(owner).onAdLoaded();
                    }
                    long j4 = System.currentTimeMillis() - start;
                    if (j4 > 1728554216423L) {
                        System.out.println(j4 + "");
                    }
                    return;
                }
                AdLoadManager2.getDispatcher(owner).recordBean(config);
                int adPositionType = config.getAdPositionType();
                int sourcePriority = ConfigManager2.getInstance().getAdSourceConfig(adPositionType).priority;
                AdInfoBean adInfoBean = owner.getInfoBean(posName);
                long expireTime = adInfoBean.getExpireTime();
                if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                    AdPositionConfig adPositionConfig = AdPositionConfig.fromPositionBean(config);
                    adPositionConfig.setIndex2(owner.hashCode());
                    DataSink.applyLimitConfig(adPositionConfig, config);
                    adPositionConfig.setSourceName(this.posName);
                    adPositionConfig.setPositionId(AdLoadManager2.getPositionId(owner));
                    adPositionConfig.setTimeout(SystemClock.uptimeMillis());
                    if (owner.isRequested()) {
                        adPositionConfig.setImageUrl(StringDecoder.decode(""));
                    } else if (owner.isClosed()) {
                        adPositionConfig.setImageUrl(StringDecoder.decode(""));
                    } else if (owner.isSuspended()) {
                        adPositionConfig.setImageUrl(StringDecoder.decode(""));
                    } else if (owner.isBit256Set()) {
                        adPositionConfig.setImageUrl(StringDecoder.decode(""));
                    } else if (owner.canShowAd()) {
                        adPositionConfig.setImageUrl(StringDecoder.decode(""));
                    } else if (owner.isBit2048Set()) {
                        adPositionConfig.setImageUrl(StringDecoder.decode(""));
                    } else {
                        adPositionConfig.setImageUrl(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                    }
                    adPositionConfig.setActive(config.isConfigFromCache());
                    if (this.owner.isClosed()) {
                        adPositionConfig.setDuration(AdLoadManager2.getLastUpdateTime(owner));
                    } else {
                        adPositionConfig.setDuration(SystemClock.uptimeMillis());
                    }
                    adPositionConfig.setRetryCount(0);
                    adPositionConfig.setTimestamp(sourcePriority);
                    adPositionConfig.setPositionTypeName(owner.getFlagsBinary());
                    if (AdLoadManager2.getEnvironment(owner) != null) {
                        adPositionConfig.setExtraInfo(AdLoadManager2.getEnvironment(owner).getValue());
                    }
                    DataSink.reportExtended(adPositionConfig);
                    LogUtil.verbose(AdLoadManager2.getTag2(owner), AdLoadManager2.getPositionId(owner) + " " + AdLoadManager2.getTag(owner) +
                            StringDecoder.decode(""));
                    TaskExecutor.execute(() -> {
                        handleFailure(config);
                    });
                    long end = System.currentTimeMillis() - start;
                    if (end > 1728554216423L) {
                        System.out.println(end + "");
                    }
                    return;
                }
                long upTime = SystemClock.uptimeMillis();
                adInfoBean.setTimestamp(upTime);
                AdPositionConfig adPositionConfig2 = AdPositionConfig.fromPositionBean(config);
                adPositionConfig2.setSourceName(this.posName);
                adPositionConfig2.setPositionId(AdLoadManager2.getPositionId(owner));
                adPositionConfig2.setCount(config.getFillAdTargetNum());
                adPositionConfig2.setTimeout(upTime);
                if (owner.isRequested()) {
                    adPositionConfig2.setImageUrl(StringDecoder.decode(""));
                } else if (owner.isClosed()) {
                    adPositionConfig2.setImageUrl(StringDecoder.decode(""));
                } else if (owner.isSuspended()) {
                    adPositionConfig2.setImageUrl(StringDecoder.decode(""));
                } else if (owner.isBit256Set()) {
                    adPositionConfig2.setImageUrl(StringDecoder.decode(""));
                } else if (owner.canShowAd()) {
                    adPositionConfig2.setImageUrl(StringDecoder.decode(""));
                } else if (owner.isBit2048Set()) {
                    adPositionConfig2.setImageUrl(StringDecoder.decode(""));
                } else {
                    adPositionConfig2.setImageUrl(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                adPositionConfig2.setTimestamp(sourcePriority);
                adPositionConfig2.setActive(config.isConfigFromCache());
                adPositionConfig2.setVisible2(config.isUsePresetCache());
                adPositionConfig2.setLocalReason(config.getUseLocalStgReason());
                adPositionConfig2.setPositionTypeName(owner.getFlagsBinary());
                if (AdLoadManager2.getEnvironment(owner) != null) {
                    adPositionConfig2.setExtraInfo(AdLoadManager2.getEnvironment(owner).getValue());
                }
                adPositionConfig2.setRating(owner.getBidEcpm());
                DataSink.applyLimitConfig(adPositionConfig2, config);
                adInfoBean.setOwner(adPositionConfig2);
                AdPositionConfig expireConfig = AdPositionConfig.fromPositionBean(config);
                DataSink.applyLimitConfig(expireConfig, config);
                expireConfig.setSourceName(this.posName);
                expireConfig.setIndex2(owner.hashCode());
                expireConfig.setPositionId(AdLoadManager2.getPositionId(owner));
                expireConfig.setTimeout(expireTime);
                if (owner.isRequested()) {
                    expireConfig.setImageUrl(StringDecoder.decode(""));
                } else if (owner.isClosed()) {
                    expireConfig.setImageUrl(StringDecoder.decode(""));
                } else if (owner.isSuspended()) {
                    expireConfig.setImageUrl(StringDecoder.decode(""));
                } else if (owner.isBit256Set()) {
                    expireConfig.setImageUrl(StringDecoder.decode(""));
                } else if (owner.canShowAd()) {
                    expireConfig.setImageUrl(StringDecoder.decode(""));
                } else if (owner.isBit2048Set()) {
                    expireConfig.setImageUrl(StringDecoder.decode(""));
                } else {
                    expireConfig.setImageUrl(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                expireConfig.setActive(config.isConfigFromCache());
                expireConfig.setLocalReason(config.getUseLocalStgReason());
                if (this.owner.isClosed()) {
                    expireConfig.setDuration(AdLoadManager2.getLastUpdateTime(owner));
                } else {
                    expireConfig.setDuration(SystemClock.uptimeMillis());
                }
                expireConfig.setRetryCount(0);
                expireConfig.setTimestamp(sourcePriority);
                expireConfig.setPositionTypeName(owner.getFlagsBinary());
                if (AdLoadManager2.getEnvironment(owner) != null) {
                    expireConfig.setExtraInfo(AdLoadManager2.getEnvironment(owner).getValue());
                }
                DataSink.reportExtended(expireConfig);
                this.owner.appendLog(StringDecoder.decode("") + AdLoadManager2.getSceneTag(this.owner));
                this.owner.appendLog(StringDecoder.decode("") + AdLoadManager2.getPositionId(this.owner));
                this.owner.appendLog(StringDecoder.decode("") + config.getCpAdPosId());
                this.owner.appendLog(StringDecoder.decode("") + config.getVAdPosId());
                this.owner.appendLog(StringDecoder.decode("") + config.getAdPosName());
                this.owner.appendLog(StringDecoder.decode("") + config.getStgId());

                LogUtil.debug(AdLoadManager2.getTag2(owner), StringDecoder.decode("")
                        + AdLoadManager2.getSceneTag(owner) + StringDecoder.decode("") + AdLoadManager2.getPositionId(owner) +
                        StringDecoder.decode(""));
                LogUtil.debug(AdLoadManager2.getTag2(owner), StringDecoder.decode("") + AdLoadManager2.getSceneTag(owner)
                        + StringDecoder.decode("") + AdLoadManager2.getPositionId(owner)
                        + StringDecoder.decode("") + config.getVAdPosId());
                AdLoadManager2.requestAd(owner, posName, config);
                if (AdLoadManager2.getChain(owner) == null) {
                    LogUtil.error(AdLoadManager2.getTag2(owner), StringDecoder.decode("") +
                            AdLoadManager2.getSceneTag(owner)
                            + StringDecoder.decode("") +
                            AdLoadManager2.getPositionId(owner) +
                            StringDecoder.decode(""));
                    TaskExecutor.execute(() -> handleNoFill()
                    );
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1728554216423L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
                AdLoadManager2.setAdTag(owner, posName);
                LogUtil.debug(AdLoadManager2.getTag2(owner), StringDecoder.decode("")
                        + AdLoadManager2.getPositionId(owner));
                AdLoadManager2.setDestroyed(owner, false);
                AdLoadManager2.getChain(owner).destroyAd();
                int countChainNodes = owner.countChainNodes();
                AdLoadManager2.getHandler(owner).removeCallbacksAndMessages(null);
                Handler dispatchHandler = AdLoadManager2.getHandler(owner);
                AdLoadManager2 finalBean = this.owner;
                Objects.requireNonNull(finalBean);
                // Finish the load once every node of the chain has had its delay
                dispatchHandler.postDelayed(() -> {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLoadManager2.completeLoad(finalBean);
                    long duration = System.currentTimeMillis() - currentTimeMillis;
                    if (duration > 1728554216423L) {
                        System.out.println(duration + "");
                    }
                }, AdLoadManager2.getChain(owner).getDelay() * countChainNodes);
                long duration = System.currentTimeMillis() - start;
                if (duration > 1728554216423L) {
                    System.out.println(duration + "");
                }
                return;
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1728554216423L) {
                System.out.println(duration + "");
            }
        }
    }

}
