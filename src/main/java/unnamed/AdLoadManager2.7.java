package unnamed;

import android.app.Activity;
import android.os.Handler;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

// Manages ad loading, load flags, callbacks and logging.
public class AdLoadManager2 {

    private static final int LOAD_FLAG_SYNC_INJECT = 2;
    private static final int LOAD_FLAG_BACKGROUND = 64;
    private static final int LOAD_FLAG_SUPPLEMENT = 128;
    private static final int LOAD_FLAG_SILENT = 256;
    private static final int LOAD_FLAG_VISIBLE = 512;
    private static final int LOAD_FLAG_HIGH_ECPM = 2048;


    private AdStrategy adStrategy;

    private int loadCount;

    private String logTag;
    private AdChannel adListener;
    private AdLoader adLoader;
    private AdContainer config;
    private AdCallbackAdapter adListener2;
    private AdListener adResult;
    private AdTracker adTracker;

    private final Handler handler;
    private final AdLoadController2 adCache;

    private StringBuilder logBuilder;

    private long createTime;
    private long lastCheckTime;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;

    private boolean fallbackEnabled = false;


    public void applyLoadFlags() {
        long startTime = System.currentTimeMillis();
        this.resetPendingCount();
        this.addFlag(LOAD_FLAG_SILENT);
        addFlag(LOAD_FLAG_SYNC_INJECT);
        this.loadAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }

    public void scheduleRefresh() {
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> this.destroy(), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
    }

    public void applyLoadFlagsWide() {
        long startTime = System.currentTimeMillis();
        this.resetPendingCount();
        this.addFlag(LOAD_FLAG_VISIBLE);
        addFlag(LOAD_FLAG_SYNC_INJECT);
        this.loadAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 保存回调（不为空时），再交给任务执行器展示广告
     */
    public void loadAdWithCallback(Activity activity, int i, AdContainer t) {
        long startTime = System.currentTimeMillis();
        if (t != null) {
            this.config = t;
        }
        TaskExecutor.post(() -> showAd(activity, i));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 调用方传入广告位
     */
    public void setAdUnitId(String unitId) {
        long startTime = System.currentTimeMillis();
        this.logTag = unitId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 对应广告位的请求次数加一
     */
    public void incrementRequestCount(String unitId) {
        long startTime = System.currentTimeMillis();
        AdInfoBean infoBean = getPositionState(unitId);
        infoBean.setStatus(infoBean.getStatus() + 1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
    }

    //请求广告的数据
    public AdRequest getAdData() {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = getCurrentLoader();
        AdRequest result = null;
        if (adLoader != null) {
            result = adLoader.getAdRequest();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public int getRequestCount(String unitId) {
        long startTime = System.currentTimeMillis();
        int count = getPositionState(unitId).getStatus();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    public void applyLoadFlagsMax() {
        long startTime = System.currentTimeMillis();
        this.resetPendingCount();
        this.addFlag(LOAD_FLAG_HIGH_ECPM);
        addFlag(LOAD_FLAG_SYNC_INJECT);
        this.loadAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }

    public void applyFlag16() {
        long startTime = System.currentTimeMillis();
        this.addFlag(16);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
    }

    public void applyLoadFlagsSmall() {
        long startTime = System.currentTimeMillis();
        this.resetPendingCount();
        addFlag(LOAD_FLAG_SYNC_INJECT);
        this.addFlag(LOAD_FLAG_SUPPLEMENT);
        this.loadAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }

    //返回当前保存的回调
    public AdContainer getAdCallback() {
        long startTime = System.currentTimeMillis();
        AdContainer tempListener = this.config;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
        return tempListener;
    }

    public void incrementFailCount(String FailCount) {
        long startTime = System.currentTimeMillis();
        AdInfoBean infoBean = getPositionState(FailCount);
        infoBean.setVersion(infoBean.getVersion() + 1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
    }

    //关闭广告
    public void closeAd() {
        long startTime = System.currentTimeMillis();
        AdCallbackAdapter callback = this.adListener2;
        if (callback != null) {
            callback.onAdClosed();
        }
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null && currentLoader.isConsumed()) {
            releaseAdLoader(currentLoader);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取当前的 AdLoader 并打印其状态
     * 开启兜底时，如果没有可用的广告实例或当前实例已失效，改用 getFirstLoader() 获取
     */
    public AdLoader getCurrentLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader adLoader = null;
        if (this.adListener != null) {
            adLoader = this.adListener.getTopLoader();
        }

        if (adLoader != null) {
            LogUtil.info(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                            + adLoader.getSourceType()
                            + StringDecoder.decode("")
                            + adLoader.getPositionId()
                            + StringDecoder.decode("")
                            + adLoader.getAdStyle()
                            + StringDecoder.decode("")
                            + adLoader.getEcpm()
                            + StringDecoder.decode("")
                            + adLoader.getPriority()
                            + StringDecoder.decode("")
                            + adLoader.getSessionId()
                            + StringDecoder.decode("")
                            + adLoader.getLoadState()
                            + StringDecoder.decode("")
                            + this.adListener.getQueueInfo()
            );
        }
        if (fallbackEnabled) {
            if (adLoader == null || adLoader.isConsumed()) {
                adLoader = getFirstLoader();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216427L) {
            System.out.println(elapsed + "");
        }
        return adLoader;
    }

    public String getRequestCountText() {
        long startTime = System.currentTimeMillis();
        String countString = String.valueOf(this.loadCount);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216425L) {
            System.out.println(elapsed + "");
        }
        return countString;
    }

    public void configureEcpmPosition(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long j1, long j2) {
        long startTime = System.currentTimeMillis();
        this.resetPendingCount();
        this.addFlag(LOAD_FLAG_BACKGROUND);
        this.highEcpmConfig = item;
        this.createTime = j1;
        this.lastCheckTime = j2;
        loadAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216426L) {
            System.out.println(elapsed + "");
        }
    }

    public long getSessionTimestamp(String param1) {
        long startTime = System.currentTimeMillis();
        long timestamp = this.adCache.getTimestamp(param1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216428L) {
            System.out.println(elapsed + "");
        }
        return timestamp;
    }


}
