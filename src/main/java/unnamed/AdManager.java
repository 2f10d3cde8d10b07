/*
 * A lazily created singleton that decides, for each request, whether to block the app with an
 * unusable notice or a logout tip. The constructor restores the flags from storage. requestAd
 * answers at once from those flags, or queues the callback until onConfigResult arrives.
 * onConfigResult stores the new flags, launches the matching screen and answers the queued
 * callbacks. When logout is allowed, callbacks are also parked in waitingCallbacks, together with
 * any activity given to attach, and release resolves them later.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.pack.activity.AppUnusableNoticeActivity;
import com.yao.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdManager {
    private static final String TAG = StringDecoder.decode("");
    private static AdManager instance;
    /**
     * Set whenever either blocking screen is launched.
     */
    private boolean shown = false;
    /**
     * Stored "unusable" state. While true, every requestAd shows the unusable notice and attach
     * does nothing.
     */
    private boolean loaded = false;
    /**
     * Mirrors the config's logout flag, while allowed mirrors actionOnLogout; both are written
     * through saveState.
     */
    private boolean blocked;
    private boolean allowed;
    private Activity activity;
    private StateCallback adListener;
    /**
     * Requests waiting for the first config result, answered by dispatchCallbacks.
     */
    private List<AppStateListener> pendingCallbacks;
    /**
     * Callbacks kept for release after a logout tip, only when logout is allowed.
     */
    private List<AppStateListener> waitingCallbacks;
    private ConfigResponse2 config;

    private AdManager() {
        loaded = new KeyValueStore(SdkFacade.getApplication(), StringDecoder.decode(""))
                .getBoolean(StringDecoder.decode(""), false);

        KeyValueStore keyValueStore = new KeyValueStore(SdkFacade.getApplication(), StringDecoder.decode(""));
        blocked = keyValueStore.getBoolean(StringDecoder.decode(""), false);
        allowed = keyValueStore.getBoolean(StringDecoder.decode(""), false);

        pendingCallbacks = Collections.synchronizedList(new ArrayList<AppStateListener>());
        waitingCallbacks = Collections.synchronizedList(new ArrayList<AppStateListener>());
    }

    private void showUnusableNotice() {
        LogUtil.info(TAG, StringDecoder.decode(""));
        shown = true;
        AppUnusableNoticeActivity.start(SdkFacade.getApplication());
    }

    /**
     * Double-checked creation, so the storage reads in the constructor run once per process.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Answers every queued request with the same result, then empties the queue so a later config
     * result cannot answer them again.
     */
    private void dispatchCallbacks(boolean displayed) {
        for (AppStateListener appStateListener : pendingCallbacks) {
            appStateListener.onResult(displayed);
        }
        pendingCallbacks.clear();
    }

    /**
     * Requires config to be set first, as onConfigResult does, because it stores detail fields
     * taken from it.
     */
    private void saveLoaded(boolean loaded) {
        this.loaded = loaded;
        KeyValueStore keyValueStore = new KeyValueStore(SdkFacade.getApplication(), StringDecoder.decode(""));
        keyValueStore.putBoolean(StringDecoder.decode(""), loaded);
        keyValueStore.putValue(StringDecoder.decode(""), config.unusableDetail);
        keyValueStore.putValue(StringDecoder.decode(""), config.unusableExtra);
    }

    /**
     * A missing expireTime is stored as 0.
     */
    private void applyConfig(ConfigResponse2 configResponse) {
        boolean logout = configResponse.logout;
        boolean actionOnLogout = configResponse.actionOnLogout;
        Long expireTime = configResponse.expireTime;
        saveState(logout, actionOnLogout, expireTime != null ? expireTime : 0);
    }

    private void showLogoutTip() {
        LogUtil.info(TAG, StringDecoder.decode(""));
        shown = true;
        LogoutTipActivity.start(SdkFacade.getApplication());
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * On success, a registered activity gets the dialog; otherwise each waiting callback proceeds.
     * Either way, the waiting state is cleared so nothing is resolved twice.
     */
    public void release(boolean isSuccess) {
        if (isSuccess) {
            if (activity != null) {
                SdkFacade.showDialog(activity, adListener);
            } else {
                for (AppStateListener waitingCallback : waitingCallbacks) {
                    waitingCallback.onProceed();
                }
            }
        }

        waitingCallbacks.clear();
        activity = null;
        adListener = null;
    }

    public boolean isAllowed() {
        return allowed;
    }

    /**
     * Updates the in-memory flags and hands them, with the expiry, to LogoutManager.
     */
    public void saveState(boolean blocked, boolean allowed, long expireTime) {
        this.blocked = blocked;
        this.allowed = allowed;
        LogoutManager.getInstance(SdkFacade.getApplication()).saveConfig(blocked, allowed, expireTime);
    }

    public void onConfigResult(ConfigResponse2 cfgRes) {
        LogUtil.info(TAG, StringDecoder.decode(""));
        // A missing or non-200 response answers the queued requests with false and leaves the
        // stored flags unchanged.
        if (cfgRes == null || cfgRes.code != 200) {
            dispatchCallbacks(false);
            LogUtil.info(TAG, StringDecoder.decode("") + (cfgRes != null ? cfgRes.code : null));
            return;
        }

        // Assigned before saveLoaded, which reads fields from config.
        config = cfgRes;
        saveLoaded(cfgRes.unusable);
        applyConfig(cfgRes);

        // Unusable takes precedence over logout. If neither is set, the queued requests get false.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            boolean handle = false;
            if (cfgRes.unusable) {
                showUnusableNotice();
                handle = true;
            } else if (cfgRes.logout) {
                if (allowed) {
                    for (AppStateListener appStateListener : pendingCallbacks) {
                        waitingCallbacks.add(appStateListener);
                    }
                }
                showLogoutTip();
                handle = true;
            }

            dispatchCallbacks(handle);
        }
    }

    /**
     * Checks run in priority order. For example, with loaded false, blocked true and allowed
     * false, the logout tip opens, the callback gets true and nothing is parked.
     */
    public void requestAd(AppStateListener callback) {
        LogUtil.info(TAG, StringDecoder.decode("") + loaded);
        if (loaded) {
            showUnusableNotice();
            callback.onResult(true);
            return;
        }

        if (blocked) {
            if (allowed) {
                waitingCallbacks.add(callback);
            }

            showLogoutTip();
            callback.onResult(true);
            return;
        }

        if (AdConfigManager2.getInstance().shouldSkipLoad()) {
            LogUtil.info(TAG, StringDecoder.decode(""));
            callback.onResult(false);
            return;
        }

        // The request is queued only when the network is up, no config has arrived and SdkFacade
        // reports its app state not loaded. In every other case it is answered false straight
        // away.
        if (IdProvider.isNetworkConnected(SdkFacade.getApplication().getApplicationContext())) {
            if (config == null && !SdkFacade.isAppStateLoaded()) {
                pendingCallbacks.add(callback);
                LogUtil.info(TAG, StringDecoder.decode(""));
                return;
            }
        }

        LogUtil.info(TAG, StringDecoder.decode(""));
        callback.onResult(false);
    }

    /**
     * The activity and listener are kept only when logout is allowed, for release to use later.
     */
    public void attach(Activity activity, StateCallback adListener) {

        if (loaded) {
            return;
        }

        if (allowed) {
            this.activity = activity;
            this.adListener = adListener;
        }
    }

    /**
     * True when either the unusable flag or the logout flag is set.
     */
    public boolean isBlocked() {
        return loaded || blocked;
    }

}
