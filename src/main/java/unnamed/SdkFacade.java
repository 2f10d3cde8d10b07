/*
 * Static entry point for the SDK. The app, debug, channel, device and key lookups all delegate to
 * AppConfig. The privacy-consent flag lives in the "sdk_facade" key-value store: showDialog sets
 * it, switchOn clears it, and SdkConfig reads it to decide offline mode. requestAppState hands the
 * parsed app-state config, or null on error, to AdManager. The class also keeps a persisted local
 * user id, lazily creates the shared AdSlotConfig and supplies a purchase service whose orders
 * always fail.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.yao.guang.base.services.function.FunctionInnerBuy;

/**
 * SDK 对外的统一入口：应用实例、调试状态、渠道、隐私授权等
 */
public final class SdkFacade {
    private static final String STORE_NAME = "sdk_facade";
    private static final String KEY_AGREED = "privacy_agreed";

    private SdkFacade() {
    }

    public static Application getApplication() {
        return AppConfig.getInstance();
    }

    public static Context getAppContext() {
        return getApplication().getApplicationContext();
    }

    public static boolean isDebugMode() {
        return AppConfig.isDebug();
    }

    public static String getChannel() {
        return AppConfig.getChannel();
    }

    public static String getDeviceId() {
        return AppConfig.getDeviceId();
    }

    public static Activity getTopActivity() {
        Activity activity = AppConfig.focusedActivity();
        // Prefers the activity that AppConfig reports as focused, and falls back to the utility
        // library's top-activity lookup when that is null.
        return activity != null ? activity : ActivityUtils.getTopActivity();
    }

    public static boolean isPrivacyAgreed() {
        return store().getBoolean(KEY_AGREED, false);
    }

    /**
     * 隐私授权弹窗：已同意时直接完成，拒绝时回调 {@link StateCallback#STATE_ERROR}
     */
    public static void showDialog(Activity activity, StateCallback callback) {
        // When consent was already given, no dialog appears and the callback runs synchronously on
        // the calling thread.
        if (isPrivacyAgreed()) {
            callback.onFinished();
            return;
        }
        CharSequence title = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        // The dialog cannot be dismissed with back or an outside tap, so the user must pick a
        // button. Cancel leaves the flag false and reports STATE_ERROR.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(StringDecoder.decode(""))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The flag is written before onFinished, so code run from the callback already
                    // sees isPrivacyAgreed as true.
                    store().putBoolean(KEY_AGREED, true);
                    callback.onFinished();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) ->
                        callback.onStateChanged(StateCallback.STATE_ERROR))
                .show();
    }

    /**
     * 撤回隐私授权并关闭应用页面
     */
    public static void switchOn(Activity activity) {
        // Clears consent, so SdkConfig reports offline again, then finishes this activity and
        // every activity below it in the same task.
        store().putBoolean(KEY_AGREED, false);
        activity.finishAffinity();
    }

    /**
     * 应用可用状态检查：不可用或注销中时打开提示页并回调 true，否则回调 false
     */
    public static void openVipPage(Activity activity, AppStateListener listener) {
        AdManager.getInstance().requestAd(listener);
    }

    /**
     * Set on success and on error alike, so it means a reply or a failure came back, not that the
     * config is valid. It is volatile so the callback's write is visible to readers on other
     * threads.
     */
    private static volatile boolean appStateLoaded;

    /**
     * 请求应用可用状态配置，结果（失败时为 null）交给 AdManager
     */
    public static void requestAppState() {
        // The response is turned into a string and parsed with fastjson into ConfigResponse2. The
        // error path passes null, so AdManager.onConfigResult receives null on failure.
        new ConfigStore2(getAppContext()).fetch(
                response -> onAppState(JSON.parseObject(response.toString(), ConfigResponse2.class)),
                error -> onAppState(null));
    }

    private static void onAppState(ConfigResponse2 response) {
        appStateLoaded = true;
        AdManager.getInstance().onConfigResult(response);
    }

    public static boolean isAppStateLoaded() {
        return appStateLoaded;
    }

    /**
     * SDK 的场景调试页在本应用中不可用
     */
    public static void openSceneDebug(Activity activity) {
    }

    /**
     * 本应用没有消息中心服务
     */
    public static MessageService getMessageService() {
        return null;
    }

    /**
     * 内购服务：本应用接不到 SDK 的支付渠道，下单一律以未支付失败结束
     */
    public static FunctionInnerBuy innerBuy() {
        return UNPAID_INNER_BUY;
    }

    private static final int CODE_BUY_UNAVAILABLE = -1;

    /**
     * Both entry points end in onFailed with code -1 and an empty message; onOrdered is never
     * called.
     */
    private static final FunctionInnerBuy UNPAID_INNER_BUY = new FunctionInnerBuy() {
        @Override
        public void startActivityBuy(Activity activity, int payType, Request request,
                                     ResultCallback<OrderResult> onOrdered, ResultCallback<BuyResult> onFailed) {
            startInnerBuy(request, onOrdered, onFailed);
        }

        @Override
        public void startInnerBuy(Request request, ResultCallback<OrderResult> onOrdered,
                                  ResultCallback<BuyResult> onFailed) {
            // Passing false makes execute always post to the main handler, so the failure arrives
            // asynchronously on the main thread even when the caller is already on it.
            TaskExecutor.execute(() -> onFailed.onResult(new BuyResult(CODE_BUY_UNAVAILABLE, "")), false);
        }
    };

    private static KeyValueStore store() {
        return new KeyValueStore(getAppContext(), STORE_NAME);
    }

    private static final String LOCAL_USER_PREFS = "sdk_local_user";
    private static final String LOCAL_USER_ID = "local_user_id";
    private static volatile String localUserId;

    public static String getLocalUserId(Context context) {
        // Double-checked locking: the volatile field lets later calls return without taking the
        // lock, and the second check stops two threads from each creating an id.
        if (localUserId == null) {
            synchronized (SdkFacade.class) {
                if (localUserId == null) {
                    SharedPreferences prefs = context.getSharedPreferences(LOCAL_USER_PREFS, Context.MODE_PRIVATE);
                    String id = prefs.getString(LOCAL_USER_ID, null);
                    // A null or empty stored id means none was saved yet. A new id is generated
                    // and written with apply, which persists it asynchronously while the cached
                    // field already holds it.
                    if (TextUtils.isEmpty(id)) {
                        id = IdGenerator.createUniqueId();
                        prefs.edit().putString(LOCAL_USER_ID, id).apply();
                    }
                    localUserId = id;
                }
            }
        }
        return localUserId;
    }

    public static LocalIdStore getLocalStore() {
        return new LocalIdStore(getAppContext());
    }

    // 设备 id 匹配结果切换为新的设备
    public static void switchStore(String deviceId) {
        getLocalStore().setDeviceId(deviceId);
    }

    // 读到 OAID 后记入本地
    public static void switchStoreByName(String oaid) {
        getLocalStore().setOaid(oaid);
    }

    private static AdSlotConfig config;

    public static synchronized AdSlotConfig getConfig() {
        // Created once under the class lock. SdkInitializer passes this same instance to both
        // AdSourceManager and DeviceIdManager.
        if (config == null) {
            config = new AdSlotConfig();
        }
        return config;
    }

    public static String getAccessKey() {
        return AppConfig.appKey();
    }

    public static String getFallbackKey() {
        return AppConfig.appId();
    }

    public static boolean isInitProcessing() {
        return ProcessUtils.isMainProcess();
    }

    // SDK 的消息中心服务是否在运行
    public static boolean isServiceRunning() {
        // Follows getMessageService, which returns null here, so this reports false.
        return getMessageService() != null;
    }
}
