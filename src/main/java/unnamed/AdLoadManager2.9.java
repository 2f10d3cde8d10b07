package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdLoadManager2 {

    private static final int FLAG_2      = 2;
    private static final int FLAG_16     = 16;
    private static final int FLAG_8      = 8;
    private static final int FLAG_4      = 4;
    private static final int FLAG_CACHED = 64;
    private static final int FLAG_256    = 256;
    private static final int FLAG_32     = 32;
    private static final int FLAG_1      = 1;

    @Deprecated
    public static final String DEFAULT_TEXT = StringDecoder.decode("");
    private static final KeyValueCache lock = new KeyValueCache();

    public              String           activeSource;
    private             int              loadCount;
    private             AdReport         eventReporter;
    private             String           cacheKey;
    private             AdChannel        adListener;
    private             boolean          loaded;
    private             AdLoader         adLoader;
    private             StringBuilder    logBuilder;
    private             long             createTime;
    private             AdCallbackAdapter adListener2;
    private             long             lastCheckTime;

    // Listener
    private List<AdListener3> adItems    = new CopyOnWriteArrayList<>();
    private final AtomicBoolean     destroyed2 = new AtomicBoolean();
    private             boolean          fallbackEnabled = false;

    // Loader 相关
    private             AdLoader         currentLoader    = null;

    // Context
    private             Context          context;
    private final       Handler          handler;
    private final       String           cpPosId;
    private final       String           positionId;
    private             AdContainer      config;
    private             AdEventInfo      adDataSource;
    private             String           logTag;
    private final       AtomicBoolean    destroyed;
    private final       AdLoadController2 adCache;
    public volatile     boolean          hasFailed;


    @Deprecated
    public void clearAd() {
        long startTime = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }

        if (config != null) {
            adCache.reportFailure(config.getContent());
        } else {
            adCache.reportFailure(null);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
    }
    public void setPosEnabled(String posId, boolean enabled) {
        long startTime = System.currentTimeMillis();
        getPositionState(posId).getOwner().setOverrideFlag(enabled);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216427L) {
            System.out.println((endTime - startTime) + "");
        }
    }
    public String getPosId() {
        long startTime = System.currentTimeMillis();
        String result = activeSource;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public boolean isRequesting() {
        long startTime = System.currentTimeMillis();
        boolean result = destroyed2.get();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public void resetLoader() {
        long startTime = System.currentTimeMillis();
        onLoadComplete(getCurrentLoader());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public void setListener(AdReport eventReporter) {
        long startTime = System.currentTimeMillis();
        resetPendingCount();
        addFlag(FLAG_4);
        this.eventReporter = eventReporter;
        loadAd();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216426L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public String getKeyValue(String posId) {
        long startTime = System.currentTimeMillis();
        String result = getPositionState(posId).getName();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216427L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public String appendLog(String message) {
        long startTime = System.currentTimeMillis();
        String result;
        if (SdkFacade.isDebugMode()) {
            if (logBuilder == null) {
                logBuilder = new StringBuilder("");
            }
            logBuilder.append(message);
            logBuilder.append("\n");
            result = logBuilder.toString();
        } else {
            result = StringDecoder.decode("");
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public AdLoader createLoader(String posId, String freqType, int loadLimit) {
        long startTime = System.currentTimeMillis();
        AdLoader result = getStrategy().createLoader(posId, freqType, loadLimit);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216427L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public boolean isLoaded() {
        long startTime = System.currentTimeMillis();
        boolean result = loaded;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public boolean isClosed() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_CACHED);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public boolean checkAllNodes() {
        long startTime = System.currentTimeMillis();
        if (adListener == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216428L) {
                System.out.println((endTime - startTime) + "");
            }
            return true;
        }
        for (AdChannel configs = adListener; configs != null; configs = configs.getParent()) {
            if (!configs.isAllReady()) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1728554216428L) {
                    System.out.println((endTime - startTime) + "");
                }
                return false;
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
        return true;
    }

    public boolean hasPendingLoad() {
        long startTime = System.currentTimeMillis();
        boolean result;
        if (adListener == null) {
            result = false;
        } else if (adListener.canLoad()) {
            AdLoader adLoader = getCurrentLoader();
            result = !checkLoaderBelowLimit(null, adLoader);
        } else {
            result = false;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public boolean isSuspended() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(1024);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }
    public String getStateName() {
        long startTime = System.currentTimeMillis();
        String result = String.valueOf(loadCount);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }
    public void resetToLoading() {
        long startTime = System.currentTimeMillis();
        resetPendingCount();
        addFlag(FLAG_2);
        loadAd();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216426L) {
            System.out.println((endTime - startTime) + "");
        }
    }
    public AdLoader getCurrentLoader2() {
        long startTime = System.currentTimeMillis();
        AdLoader result = currentLoader;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public boolean isRequested() {
        long startTime = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_4);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public boolean isKeyReady(String posId) {
        long startTime = System.currentTimeMillis();
        boolean result = getPositionState(posId).isVisible();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216427L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    public void showAd2(Activity activity, int type) {
        long startTime = System.currentTimeMillis();
        loadAdWithCallback(activity, type, null);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public String getLog() {
        long startTime = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }

        String result = logBuilder.toString();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * 注册广告事件监听器
     *
     * @param listener 广告监听器实例
     */
    public void addListener(AdListener3 listener) {
        long startTime = System.currentTimeMillis();
        adItems.add(listener);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public AdLoadListener getAdInfo() {
        long startTime = System.currentTimeMillis();
        AdLoadListener result = adListener2;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216425L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * 获取当前加载器的状态数据
     *
     * @return 无加载器时返回null
     */
    public PositionState getAdData2() {
        long startTime = System.currentTimeMillis();
        PositionState expression;
        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            expression = adLoader.getAdPositionState();
        } else {
            expression = null;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1728554216428L) {
            System.out.println((endTime - startTime) + "");
        }
        return expression;
    }

    public AdLoadManager2(Context context, @NonNull AdEventInfo adPlatform, AdContainer bean) {
        this(context, adPlatform, bean, null);
    }

    public AdLoadManager2(Context context, @NonNull AdEventInfo adPlatform, AdContainer bean, AdListener3 listener) {
        this.context = context;

        this.handler = new Handler(Looper.getMainLooper());
        if (AdConfigManager2.getInstance().isMappedPosId(adPlatform.getPosId())) {
            this.cpPosId = adPlatform.getPosId();
            this.positionId = AdConfigManager2.getInstance().getMappedPosId(cpPosId);
        } else {
            this.cpPosId = null;
            this.positionId = adPlatform.getPosId();
        }
        this.config = bean;
        initAdRequest(listener);
        this.adDataSource = adPlatform;
        logTag = StringDecoder.decode("") + positionId;
        destroyed = new AtomicBoolean(false);
        adCache = new AdLoadController2(positionId);
        hasFailed = false;
    }

    public static final class AdFacade {
        private final AdLoadManager2 owner;
        public AdFacade(AdLoadManager2 owner) {
            this.owner = owner;
        }

        public static boolean isCacheEnabled() {
            long startTime = System.currentTimeMillis();
            boolean result = getHelper().hasEntries();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
            return result;
        }

        public static void handleJson(JSONObject params) {
            long startTime = System.currentTimeMillis();
            getHelper().addEntriesTo(params);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        public static Map<String, String> getParams() {
            long startTime = System.currentTimeMillis();
            Map<String, String> result = getHelper().getEntries();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
            return result;
        }

        public void clearListeners() {
            long startTime = System.currentTimeMillis();
            getDispatcher(owner).markSuccess();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        /**
         * 更新指定广告位的配置数值
         *
         * @param price 数值
         * @param code  代码
         * @param posId 广告位ID
         */
        public void updatePrice(double price, String code, String posId) {
            long startTime = System.currentTimeMillis();
            AdPositionConfig conf = owner.getPositionState(posId).getOwner();
            if (conf != null) {
                conf.setOffset(price);
                conf.setWeight2(price);
                conf.setSubtitle2(code);
                conf.setCode(code);
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        public void notifyShown() {
            long startTime = System.currentTimeMillis();
            getDispatcher(owner).markNoAd();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        public boolean checkReady() {
            long startTime = System.currentTimeMillis();
            boolean result = isFromCache(owner);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
            return result;
        }

        public void trackEvent(AdLoadEvents.AdLoadResult event) {
            long startTime = System.currentTimeMillis();
            getDispatcher(owner).updateFromPayload(event);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216422L) {
                System.out.println((endTime - startTime) + "");
            }
        }
    }

    public static class AdLogListener implements AdConfig {
        private final String posName;
        private final AdLoadManager2 owner;
        public AdLogListener(AdLoadManager2 owner, String posName) {
            this.posName = posName;
            this.owner = owner;
        }

        private void handleFailure(PositionConfigBean bean) {
            long startTime = System.currentTimeMillis();
            owner.appendLog(bean.getAdPosName());
            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216423L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        private void handleNoFill() {
            long startTime = System.currentTimeMillis();
            if (owner.isRequested()) {
                LogUtil.info(getTag2(owner), StringDecoder.decode(""));
                owner.requestAd(posName);
            }
            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(StringDecoder.decode("") + getPositionName(owner) + StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216423L) {
                System.out.println((endTime - startTime) + "");
            }
        }

        private void handleError(String code) {
            long startTime = System.currentTimeMillis();
            owner.appendLog(code);
            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(code);
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1728554216423L) {
                System.out.println((endTime - startTime) + "");
            }
        }
    }
}
