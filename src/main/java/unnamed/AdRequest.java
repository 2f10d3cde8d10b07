/*
 * Base for one ad platform SDK. A subclass names its SDK and overrides initialize, which must call
 * onInitSuccess for the source to count as loaded. startSdk runs initialize synchronously, flags
 * initializing only during that call, and then reports isLoaded to the callback. The other hooks
 * default to doing nothing, to supported, or to not retryable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 广告源（一家广告平台的 SDK）
 */
public abstract class AdRequest {

    public abstract String getSdkName();

    /**
     * AdSourceFactory matches this value against a requested id while ignoring case, so overriding
     * it changes how the source is found.
     */
    public String getSourceId() {
        return getSdkName();
    }

    public void onActivityCreated(android.app.Activity activity) {
    }

    // 广告源初始化结果
    protected boolean permissionPending;
    /**
     * Volatile, so a flag set during initialization on one thread is visible to threads that later
     * query it.
     */
    private volatile boolean loaded;
    private volatile boolean initializing;

    public boolean isSupported() {
        return true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isInitializing() {
        return initializing;
    }

    protected void onInitSuccess() {
        loaded = true;
    }

    public void initialize(Context context, AdSlotConfig config) {
    }

    /**
     * If initialize throws, initializing stays true and the callback is never reached. The message
     * passed to the callback is always null.
     */
    public void startSdk(Context context, AdSlotConfig config, AdInitCallback callback) {
        initializing = true;
        initialize(context, config);
        initializing = false;
        if (callback != null) {
            callback.onResult(isLoaded(), null);
        }
    }

    public void updateConfig(boolean flag) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public boolean isRetryableCode(int errorCode) {
        return false;
    }

    public boolean isNetworkError(int errorCode) {
        return false;
    }

    public interface AdInitCallback {
        void onResult(boolean success, String message);
    }
}
