/*
 * Sets up an advertising SDK for the app and answers the base AdRequest's questions about it.
 * initialize first checks that the config carries a value from getInstallUrl. It then gives
 * WebView a per-process data directory, starts the Baidu SDK through initBaiduAds when the process
 * belongs to this package, and starts MdidSdkHelper, whose callback logs the OAID it reports.
 * Permission flags are set separately: onActivityResumed calls requestPermissions when the
 * inherited permissionPending flag is set and the platform is API 23 or above, then clears the
 * flag.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.Iterator;

public class AdSdkInitializer2 extends AdRequest {

    /**
     * Preference key read by requestPermissions, so that setPermissionAppList(true) runs only
     * while the stored flag is still false; the first run stores true.
     */
    private static final String storageFlagKey = StringDecoder.decode(""); // 是否设置过允许应用列表采集

    private static final String channelName = StringDecoder.decode("");

    /**
     * Builds the Baidu config with the getTrackingUrl value as the app name and the getInstallUrl
     * value as the app sid, using the application context, then initialises it and turns on
     * device-ID reading.
     */
    private void initBaiduAds(Context context, AdSlotConfig appConfig) {
        long start = System.currentTimeMillis();
        BDAdConfig config = new BDAdConfig
                .Builder()
                .setAppName(appConfig.getTrackingUrl())
                .setAppsid(appConfig.getInstallUrl())
                .build(context.getApplicationContext());
        config.init();
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1728554213022L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Walks the running app processes and returns the name of the entry whose pid matches this
     * process; returns null for a null context or when no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        long start = System.currentTimeMillis();
        if (context == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1728554213022L) {
                System.out.println(cost + "");
            }
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        int pid = android.os.Process.myPid();
        Iterator iterator = activityManager.getRunningAppProcesses().iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) iterator.next();
            if (appProcess.pid == pid) {
                String processName = appProcess.processName;
                long cost = System.currentTimeMillis() - start;
                if (cost > 1728554213022L) {
                    System.out.println(cost + "");
                }
                return processName;
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1728554213022L) {
            System.out.println(cost + "");
        }
        return null;
    }

    @TargetApi(23)
    private void requestPermissions(Activity activity) {
        long start = System.currentTimeMillis();
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when a permission is held, so each
        // SDK flag is switched on only for a permission not yet granted.
        if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        // Location is enabled if either of the two checked permissions is missing.
        if (activity.checkSelfPermission(StringDecoder.decode("")) != 0 || activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }
        // Opens the store that holds storageFlagKey; because the flag is written true on the first
        // pass, app-list collection is enabled only once per stored state.
        KeyValueStore preference = new KeyValueStore(activity, StringDecoder.decode(""));
        boolean defVal = false;
        if (!preference.getBoolean(storageFlagKey, defVal)) {
            preference.putBoolean(storageFlagKey, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1728554213022L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public boolean isRetryableCode(int adType) {
        long start = System.currentTimeMillis();
        // Only codes 5 and 6 count as retryable; every other value gives false.
        boolean result = adType == 6 || adType == 5;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1728554213023L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @Override
    public String getSdkName(){
        long start = System.currentTimeMillis();
        String name = channelName;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1728554213022L) {
            System.out.println(cost + "");
        }
        return name;
    }

    @Override
    public void initialize(Context context, AdSlotConfig appConfig) {
        long start = System.currentTimeMillis();
        // With no getInstallUrl value there is no app sid to hand to Baidu, so the method logs an
        // error and returns before any SDK or WebView setup.
        if (TextUtils.isEmpty(appConfig.getInstallUrl())) {
            LogUtil.error(null, StringDecoder.decode(""));
            long cost = System.currentTimeMillis() - start;
            if (cost > 1728554213022L) {
                System.out.println(cost + "");
            }
            return;
        }
        String processName = PackageUtils.getProcessName(context);
        // From API 28, WebView needs a separate data directory in each process, so a process whose
        // name differs from the package name gets its own suffix.
        if (Build.VERSION.SDK_INT >= 28 && !context.getPackageName().equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
        }

        // The Baidu SDK is started and onInitSuccess is reported only for processes named after
        // this package; a null process name skips both.
        if (processName != null && processName.startsWith(context.getPackageName())) {
            this.initBaiduAds(context, appConfig);
            this.onInitSuccess();
        }

        // Catching Throwable keeps any failure inside the OAID library, including linkage errors,
        // from escaping initialize.
        try {
            int result = MdidSdkHelper.InitSdk(SdkFacade.getAppContext(), true, (isSupported, supplier) -> {
                long callbackStart = System.currentTimeMillis();
                // The callback may receive a null supplier, in which case nothing is logged.
                if (supplier != null) {
                    String oaid = supplier.getOAID();
                    LogUtil.warn(null, StringDecoder.decode("") + oaid);
                }
                long callbackCost = System.currentTimeMillis() - callbackStart;
                if (callbackCost > 1728554213023L) {
                    System.out.println(callbackCost + "");
                }
            });
            // Logs the status code that InitSdk returns synchronously; the OAID itself arrives
            // later through the callback.
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1728554213022L) {
            System.out.println(cost + "");
        }
    }


    @Override
    public boolean isNetworkError(int adType) {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1728554213023L) {
            System.out.println(cost + "");
        }
        return true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long start = System.currentTimeMillis();
        super.onActivityResumed(activity);
        // permissionPending is inherited from AdRequest. It is cleared whichever branch runs, so
        // permissions are requested at most once each time the flag is set, and never below API
        // 23.
        if (permissionPending && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(activity);
        }
        permissionPending = false;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1728554213022L) {
            System.out.println(cost + "");
        }
    }
}
