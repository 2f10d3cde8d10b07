/*
 * Answers the DeviceInfoProvider contract with device, app and environment facts, each looked up
 * on demand from AppConfig, SdkFacade, android Build fields or the utility library's helpers.
 * Nothing is cached except the extra JSON object, which setExtraInfo replaces and getExtraJson
 * returns. Some answers follow other runtime state: the state code tracks AppConfig's server type,
 * upload blocking tracks RuntimeSettings, and event queuing tracks SdkConfig's offline flag.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 应用提供给 SDK 的设备与应用信息
 */
public class AppDeviceInfoProvider implements DeviceInfoProvider {
    /**
     * Starts as an empty object, so getExtraJson returns a usable object before setExtraInfo is
     * called.
     */
    private JSONObject extraInfo = new JSONObject();

    @Override
    public int getStateCode() {
        // Reports AppConfig.serverType, so a server choice saved in preferences changes this value
        // on the next call.
        return AppConfig.serverType();
    }

    @Override
    public Application getApplication() {
        return AppConfig.getInstance();
    }

    @Override
    public void initWithContext(Context context, String str) {
    }

    @Override
    public int getAppVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    @Override
    public String getAppId() {
        return AppConfig.appId();
    }

    @Override
    public String getChannel() {
        // Channel and device id come from SdkFacade, not directly from AppConfig.
        return SdkFacade.getChannel();
    }

    @Override
    public String getDeviceId() {
        return SdkFacade.getDeviceId();
    }

    @Override
    public int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public boolean isRooted() {
        return DeviceUtils.isDeviceRooted();
    }

    @Override
    public boolean isDebug() {
        return AppConfig.isDebug();
    }

    @Override
    public String getNetworkType() {
        // Returns the name of the NetworkType enum constant rather than a display label.
        return NetworkUtils.getNetworkType().name();
    }

    @Override
    public String getCarrier() {
        return NetworkUtils.getNetworkOperatorName();
    }

    @Override
    public List<String> getTags() {
        return Collections.emptyList();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isLoggingEnabled() {
        return AppConfig.isDebug();
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    @Override
    public boolean isCharging() {
        // ACTION_BATTERY_CHANGED is sticky, so registering a null receiver returns the last
        // battery intent without leaving a registration behind.
        Intent battery = getApplication().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery and non-zero for any charger; a missing intent also counts
        // as not charging.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    @Override
    public Class<? extends AdLoaderClass> getServiceClass() {
        return null;
    }

    @Override
    public String getSecretKey() {
        return AppConfig.appSecret();
    }

    @Override
    public String getUserAgent() {
        // The JVM's http.agent system property, which can be null.
        return System.getProperty("http.agent");
    }

    @Override
    public String getAppName() {
        return AppUtils.getAppName();
    }

    @Override
    public int getPlatformCode() {
        return 0;
    }

    @Override
    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public JSONObject getExtraJson() {
        // Returns the stored object itself, so a caller that changes it changes what later calls
        // see.
        return extraInfo;
    }

    @Override
    public void setExtraInfo(JSONObject extraInfo) {
        // Replaces the whole object; passing null makes getExtraJson return null.
        this.extraInfo = extraInfo;
    }

    @Override
    public boolean isFirstLaunch() {
        // A new FirstLaunchStore is created per call, so the answer reflects whatever that store
        // reads at the moment.
        return new FirstLaunchStore().isFirstLaunch();
    }

    @Override
    public void trackEvent(String name, JSONObject eventInfo) {
        // Events are handed to EventTracker unchanged.
        EventTracker.track(name, eventInfo);
    }

    @Override
    public boolean isUploadBlocked() {
        // Uploads are blocked exactly when RuntimeSettings reports analytics disabled.
        return !RuntimeSettings.isAnalyticsEnabled();
    }

    @Override
    public boolean shouldQueueEvents() {
        // Events are queued while SdkConfig reports offline mode.
        return SdkConfig.getInstance().isOffline();
    }
}
