/*
 * Starts and configures the TTAdSdk advertising library as one AdRequest implementation, and keeps
 * overlapping start requests from running twice. startSdk claims the initializing flag, finds an
 * app id in the slot config, builds a TTAdConfig with an AdCustomController and starts the SDK.
 * The SDK reports success or failure asynchronously, and that result flows into notifyCallbacks.
 * notifyCallbacks clears the flag and reports to the caller's callback and to every callback
 * queued while the start was running. onActivityResumed requests runtime permissions once whenever
 * permissionPending is set, and updateConfig pushes a small JSON data array to the SDK.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkInitializer extends AdRequest {
   
    // Callbacks that arrived while an init was already running; notified once it finishes.
    private final Set<AdInitCallback> pendingCallbacks = new HashSet<>();
    /**
     * True from a successful claim in startSdk until notifyCallbacks runs; compareAndSet lets only
     * one caller go on to the actual start while the flag is set.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    @Override
    public boolean isSupported() {
        return true;
    }
    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }
    @Override
    public void initialize(Context context, AdSlotConfig config) {
        LogUtil.debug(null, StringDecoder.decode(""));
        startSdk(context, config, null);
    }
    @Override
    public void startSdk(Context context, AdSlotConfig config, AdInitCallback callback) {
        
        if (!initializing.compareAndSet(false, true)) {
            // A start is already in progress: if isLoaded is still false the callback is queued
            // for notifyCallbacks, otherwise it is answered with success at once; a null callback
            // is dropped in both cases.
            if (callback != null && !isLoaded()) {
                synchronized (pendingCallbacks) {
                    pendingCallbacks.add(callback);
                }
                LogUtil.debug(null, StringDecoder.decode(""));
            } else if (callback != null) {
                callback.onResult(true, null);
                LogUtil.debug(null, StringDecoder.decode(""));
            }
            return;
        }
        LogUtil.debug(null, StringDecoder.decode(""));

        String sdkKey = StringDecoder.decode("");
        // The app id comes from getTrackingUrl first and falls back to the first entry of the ad
        // source list for this SDK's key, e.g. an empty tracking url and the list [x, y] give x.
        String appId = config.getTrackingUrl();
        if (TextUtils.isEmpty(appId)) {
            List<String> list = config.getAdSourceList(sdkKey);
            if (list != null && list.size() > 0) {
                appId = list.get(0);
            }
        }

        // Without an app id the SDK is not started, but the failure still goes through
        // notifyCallbacks so the flag is released and queued callers get the result.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            LogUtil.error(null, StringDecoder.decode(""));
            notifyCallbacks(false, StringDecoder.decode(""), callback);
            return;
        }
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
        .appId(appId)
        .useTextureView(true)
        .appName(config.getAppName())
        .titleBarTheme(1)
        .allowShowNotify(true)
        .debug(config.isDebug())
        .directDownloadNetworkType(4, 3, 5, 2)
        .supportMultiProcess(true);

// The controller is set before build() so the config handed to init carries it; start then reports
// back only through the callback below.
builder.customController(new AdCustomController(context));
TTAdSdk.init(context, builder.build());
TTAdSdk.start(new TTAdSdk.Callback() {
        @Override
        public void fail(int code, String message) {
            // The SDK's error code and message are merged into one string that is logged and
            // passed to every waiting callback.
            String errorMsg = String.format(Locale.CHINA, StringDecoder.decode(""), code, message);
            LogUtil.error(null, errorMsg);
            notifyCallbacks(false, errorMsg, callback);
        }

        @Override
        public void success() {
            // The base class's success handling runs before any callback is notified.
            onInitSuccess();
            LogUtil.debug(null, StringDecoder.decode(""));
            notifyCallbacks(true, null, callback);
        }
    });
    }

    /**
     * Clears the in-progress flag before notifying anyone, so a start requested from inside a
     * callback can proceed. It then calls the direct callback and drains the pending set under its
     * lock, so each queued callback receives the same result once.
     */
    private void notifyCallbacks(boolean success, String errorMsg, AdInitCallback callback) {
        initializing.set(false);
        if (callback != null) {
            callback.onResult(success, errorMsg);
        }
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (AdInitCallback cb : pendingCallbacks) {
                    cb.onResult(success, errorMsg);
                }
                pendingCallbacks.clear();
            }
        }
    }
    /**
     * Collects only those of the four checked permissions that are not yet granted and requests
     * them in one call, so nothing is requested when all are granted; 1025 is the request code the
     * activity gets back in its permission result.
     */
    @TargetApi(23)
    private void requestRequiredPermissions(Activity activity) {
        List<String> permissions = new ArrayList<>();
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        if (permissions.size() > 0) {
            String[] permArray = new String[permissions.size()];
            permissions.toArray(permArray);
            activity.requestPermissions(permArray, 1025);
        }
    }
    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Skipped below API 23, where checkSelfPermission and requestPermissions do not exist; the
        // flag is cleared on every resume, so each time it is set yields at most one request.
        if (permissionPending && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRequiredPermissions(activity);
        }
        permissionPending = false;
    }
    @Override
    public boolean isRetryableCode(int errorCode) {
        return errorCode == 2 || errorCode == 5;
    }

    @Override
    public boolean isNetworkError(int errorCode) {
        // Exactly these five codes count as network errors; any other value, including zero and
        // negatives, returns false.
        return errorCode == 2
            || errorCode == 4
            || errorCode == 6
            || errorCode == 8
            || errorCode == 12;
    }
    /**
     * Builds a one-element JSON array holding one object with two keys, where port selects the
     * second value; if put throws, the array stays empty and "[]" is returned.
     */
    private String buildConfigJson(boolean port) {
        JSONArray array = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            obj.put(StringDecoder.decode(""), StringDecoder.decode(port ? "" : ""));
            array.put(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return array.toString();
    }
    @Override
    public void updateConfig(boolean port) {
        String json = buildConfigJson(port);
        // Uses a new builder with only data set, and applies it to the already initialized SDK.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(json).build());
        LogUtil.warn(null, getSdkName() + StringDecoder.decode("") + port);
    }
    /**
     * Sets the SDK's device-identity policy: alist and phone-state use are refused, while the IMEI
     * comes from IdProvider and the OAID from the local store.
     */
    public static final class AdCustomController extends TTCustomController {
        private Context appContext;
        private AdCustomController(Context context) {
            // Keeps the application context rather than the one passed in, so the controller does
            // not hold on to an activity.
            appContext = context.getApplicationContext();
        }

        @Override
        public boolean alist() {
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        @Override
        public String getDevImei() {
            return IdProvider.getImei(appContext);
        }

        @Override
        public String getDevOaid() {
            return SdkFacade.getLocalStore().getOaid();
        }
    }
    
}
