/*
 * Holds SDK start-up parameters, mostly as strings exposed through getters. The constructor fills
 * debug from SdkFacade's debug mode and appName from the application's label, so SdkFacade must
 * already have an application context when this is created. Per-source lists live in a map keyed
 * by source id. The optional cacheLoader listener is exposed for whoever waits on the device id
 * lookup.
 */
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 初始化参数：各广告平台的应用 ID、调试开关等；应用未传入的项为空
 */
public class AdSlotConfig {
    private String flagF;
    private String reportUrl;
    private String flagD;
    private String flagH2;
    private String logConfigs;
    private String pageClassValue;
    private String flagH;
    /**
     * Held as text rather than a number, so a reader must parse it and handle null or non-numeric
     * input.
     */
    private String timeoutSeconds;
    private String installUrl;
    private String flagI;
    private String extraJson;
    private String advertiserName;
    private String rewardName;
    private String tokenA;
    private String loginType;
    private String deprecatedFlag;
    private String appVersion;
    private String flagMValue;
    private String adInfo;
    private String priority;
    private String bidPrice;
    private String trackingUrl;
    private String appName;
    private String appId;
    private String appSid;
    private String userId;
    private String value;
    /**
     * Null until assigned, so callers must check it before starting or comparing Activities with
     * it.
     */
    private Class<? extends Activity> activityClass;
    private int counter;
    private int refreshInterval;
    private int slideInterval;
    private boolean debug;
    private boolean enabled;
    private boolean adOn;
    private boolean testMode;
    private boolean blocked;
    private boolean finished;
    private boolean visible;
    private boolean flagL;
    private boolean flagM;
    /**
     * The map itself is final and never null, but a lookup of an id that has no list still returns
     * null.
     */
    private final Map<String, List<String>> adSourceLists = new HashMap<>();

    public AdSlotConfig() {
        debug = SdkFacade.isDebugMode();
        // loadLabel returns a CharSequence that is built from the package manager each time.
        // String.valueOf freezes it as text once, at construction.
        appName = String.valueOf(SdkFacade.getAppContext().getApplicationInfo().loadLabel(SdkFacade.getAppContext().getPackageManager()));
    }

    public String getFlagF() {
        return flagF;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String isFlagD() {
        return flagD;
    }

    public String isFlagH() {
        return flagH2;
    }

    public String isLogConfigs() {
        return logConfigs;
    }

    public String getPageClassValue() {
        return pageClassValue;
    }

    public String getFlagH() {
        return flagH;
    }

    public String getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public String getFlagI() {
        return flagI;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getTokenA() {
        return tokenA;
    }

    public String getLoginType() {
        return loginType;
    }

    public String isDeprecatedFlag() {
        return deprecatedFlag;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFlagMValue() {
        return flagMValue;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public String getPriority() {
        return priority;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSid() {
        return appSid;
    }

    public String getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public int getCounter() {
        return counter;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int getSlideInterval() {
        return slideInterval;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAdOn() {
        return adOn;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * The lookup is exact and case-sensitive, unlike the case-insensitive id match in
     * AdSourceFactory. It returns null for an unknown id.
     */
    public List<String> getAdSourceList(String sourceId) {
        return adSourceLists.get(sourceId);
    }

    public boolean isFinished() {
        return finished;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFlagL() {
        return flagL;
    }

    public boolean isFlagM() {
        return flagM;
    }

    // 设备号查询完成时的回调
    private BooleanListener cacheLoader;

    /**
     * May return null, so a caller must check before invoking the listener.
     */
    public BooleanListener getCacheLoader() {
        return cacheLoader;
    }
}
