package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdLoadManager2 {

    private final String positionId;

    private AdChannel adListener;
    private AdLoader adLoader;
    private String adPositionTypeName;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    public String activeSource;
    private String logTag;
    private int flags = 0;
    private final AdLoadController2 adCache;
    private boolean loading;
    private boolean destroyed3;
    private int loadCount;
    private String requestKey;
    private AdReport eventReporter;
    private AdRepository adDisplayer;

    private final Map<String, AdInfoBean> adSessions = new ConcurrentHashMap<>();

    public void applyMask32() {
        resetPendingCount();
        addFlag(32);
        loadAd();
    }

    public boolean isBit4Set() {
        return hasFlag(4);
    }

    public boolean isBit8Set() {
        return hasFlag(8);
    }

    public boolean isBit2Set() {
        return hasFlag(2);
    }

    public boolean isBit16Set() {
        return hasFlag(16);
    }

    public AdChannel getAdChain() {
        return adListener;
    }

    public int getFlagCategory() {
        if (isBit4Set()) {
            return 2;
        } else if (isRequested()) {
            return 3;
        } else if (isBit256Set()) {
            return 4;
        } else if (canShowAd()) {
            return 5;
        } else if (isSuspended()) {
            return 6;
        } else if (isBit2048Set()) {
            return 7;
        }

        return -1;
    }

    public void updateEntryValue(String key, int priority) {
        getPositionState(key).setPriority(priority);
    }

    public void applyAdConfig(String type, AdConfigHolder.AdLoadResult res) {
        if (res == null) {
            return;
        }
        AdPositionConfig config = getPositionState(type).getOwner();
        if (config != null) {
            config.setCode(res.code);
            config.setSubtitle2(res.subtitle);
            config.setWeight2(res.weight);
            config.setOffset(res.offset);
            config.setSection(res.section);
            config.setTimeoutSeconds(2);
            if (config.getOrder() > 0) {
                config.setTimeoutSeconds(config.getOrder());
            } else {
                config.setTimeoutSeconds(2);
            }
            if (res.inventory != null) {
                config.setSortOrderValue(res.inventory.getRows());
                config.setFrameBitmap(res.inventory.getCount(), res.inventory.getColumns());
            }
        }

    }

    public AdInfoBean getPositionState(String type) {
        AdInfoBean adInfoBean;
        if (adSessions.containsKey(type)) {
            adInfoBean = adSessions.get(type);
        } else {
            adInfoBean = new AdInfoBean();
            adInfoBean.setEnabled(AdConfigManager2.getInstance().shouldShowAd(positionId));
            adSessions.put(type, adInfoBean);
        }
        return adInfoBean;
    }

    public String getBidToken() {
        return adPositionTypeName;

    }

    public String getBidTokenOrPositionId() {
        if (TextUtils.isEmpty(adPositionTypeName)) {
            return positionId;
        }
        return adPositionTypeName;
    }

    public void applyMask1() {
        LogUtil.debug(logTag, this + StringDecoder.decode(""));
        resetPendingCount();
        addFlag(1);
        loadAd();
    }

    public boolean isBit1Set() {
        return hasFlag(1);
    }

    public boolean isLoaderReady() {
        return null != getCurrentLoader() && getCurrentLoader().isReady();
    }

    public boolean isBit256Set() {
        return hasFlag(256);
    }

    public boolean isBit2048Set() {
        return hasFlag(2048);
    }

    public AdProvider getProvider() {
        return adCache.getAdState();
    }

    public void applyMask512And32() {
        resetPendingCount();
        addFlag(512);
        addFlag(32);
        loadAd();
    }

    public void applyMask256And32() {
        resetPendingCount();
        addFlag(256);
        addFlag(32);
        loadAd();
    }

    public void applyLoaderConfig(String type, AdLoader loader) {
        AdInfoBean adInfoBean = getPositionState(type);
        AdPositionConfig loaderConfig = loader.getConfig();
        AdPositionConfig config = adInfoBean.getOwner();
        if (null != config) {
            config.setLegacyTag(loaderConfig.getLegacyTag());
            config.setLabel(loaderConfig.getSummary6());
            config.setNote3(loaderConfig.getDescription2());
            config.setEndpoint(loaderConfig.getKey());
            config.setScale(loaderConfig.getScale2());

            config.setRatio2(loaderConfig.getEffectiveValue());
            config.setCacheEnabled(loaderConfig.isEnabled2());
        }

    }

    public void dispatchLoad(String type, AdLoader loader) {
        AdRepository factory = getStrategy();
        factory.saveLoader(type, loader);
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * 按当前状态把策略类登记到对应的工厂
     */
    public void reportResult(String type) {
        AdRepository swap = getStrategy();
        if (isClosed()) {
            AdCachePool.getPrefixFactory().attach(type, swap);
        } else if (isSuspended()) {
            AdCachePool.getSharedFactory().attach(type, swap);
        } else {
            AdCachePool.getTertiaryFactory().attach(type, swap);
        }

    }

    public AdRepository getStrategy() {
        if (adDisplayer != null) {
            return adDisplayer;
        }

        if (isClosed()) {
            adDisplayer = AdCachePool.createPrefixFactory(activeSource);
        } else if (isSuspended()) {
            adDisplayer = AdCachePool.createTagFactory(activeSource);
        } else {
            adDisplayer = AdCachePool.createFlaggedFactory(activeSource);
        }
        return adDisplayer;
    }

    public void loadWithActivity(Activity activity) {
        loadAdWithCallback(activity, -1, null);
    }

    //返回广告链的层数，链为空时返回1
    public int countChainNodes() {
        AdChannel solidAdListener = adListener;
        if (solidAdListener instanceof AdChainController) {
            solidAdListener = ((AdChainController) solidAdListener).getFallbackChain();
        }
        int count = 0;
        if (solidAdListener == null) {
            count = 1;
        }
        while (solidAdListener != null) {
            solidAdListener = solidAdListener.getParent();
            count += 1;
        }

        return count;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public String getFlagsBinary() {
        return Integer.toBinaryString(flags);
    }

    public Double getBidEcpm() {

        return eventReporter == null ? null : eventReporter.getEcpm();

    }

    public Double getBidLimitEcpm() {
        return highEcpmConfig == null ? null : highEcpmConfig.bidLimitEcpm;
    }

    public boolean checkLoaderBelowLimit(PositionConfigBean config, AdLoader loader) {
        if (loader == null || !loader.isAvailable()) {
            return false;
        }
        double highestEcpm = -1;
        if (config == null) {
            config = AdConfigCache.getPositionConfig(positionId);
        }

        if (config != null) {
            highestEcpm = config.getBidEcpmLimit();
        }

        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + loader.getLoaderName() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + highestEcpm);
        return loader.getEcpm() < highestEcpm;
    }

    public boolean isPositionLoaded(String type) {
        return getPositionState(type).isEnabled();
    }
}
