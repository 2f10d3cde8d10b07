package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoManager implements UserApi {
    private final List<Callbacks.SuccessCallback<UserInfo>> successCallbacks;
    private final List<Callbacks.ErrorCallback> errorCallbacks;
    private UserInfo userInfo;
    private long ctime;
    private final BaiduEventReporter reporter;
    private boolean bindWeixin;
    private boolean bindAli;
    private long updateTime;
    private boolean loadFailed = false;
    private boolean pendingFetch = false;
    private static final String STORE_NAME = StringDecoder.decode("");
    private static final String CTIME_KEY = StringDecoder.decode("");
    private static final String UPDATE_TIME_KEY = StringDecoder.decode("");
    private static final String USER_INFO_KEY = StringDecoder.decode("");
    private static final String CACHE_TIME_KEY = StringDecoder.decode("");
    private List<LoginCallback> loginCallbacks;

    /**
     * Constructor for UserInfoManager.
     *
     * @param context The Android context.
     */
    public UserInfoManager(Context context) {
        reporter = new BaiduEventReporter(context);
        successCallbacks = new CopyOnWriteArrayList<>();
        errorCallbacks = new CopyOnWriteArrayList<>();
        // Restore the stored creation and update times
        MMKV store = KvStoreProvider.getStore(StringDecoder.decode(""));
        ctime = store.decodeLong(StringDecoder.decode(""));
        updateTime = store.decodeLong(StringDecoder.decode(""));
        loginCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Processes the server response after reporting an event.
     *
     * @param jsonObject The JSON response from the server.
     */
    private void handleReportResponse(JSONObject jsonObject) {
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + jsonObject);
        userInfo = JSON.parseObject(jsonObject.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            bindWeixin = true;
        }
    }

    /**
     * Updates the user information from a refreshed server response.
     *
     * @param jsonObject The JSON response from the server.
     */
    private void updateUserInfo(JSONObject jsonObject) {
        UserInfo user = JSON.parseObject(jsonObject.toString(), UserInfo.class);
        if (user != null) {
            userInfo = user;
            bindWeixin = user.isBindWeixinFlag();
            bindAli = userInfo.isBindAliFlag();
            ClockSource.setTime(userInfo.getCurrentTimeStamp());
        }
    }

    /**
     * Handles the response after fetching user data.
     *
     * @param jsonObject The JSON response from the server.
     */
    private void handleFetchResponse(JSONObject jsonObject) {
        UserInfo user = JSON.parseObject(jsonObject.toString(), UserInfo.class);
        applyUserInfo(user, false);
    }

    /**
     * Applies the user information and updates callbacks.
     *
     * @param user      The user information to apply.
     * @param fromCache Flag indicating if the data is from cache.
     */
    private void applyUserInfo(UserInfo user, boolean fromCache) {
        userInfo = user;
        if (userInfo != null) {
            AdConfigManager2.getInstance().setEnabled(true);
            bindWeixin = userInfo.isBindWeixinFlag();
            bindAli = userInfo.isBindAliFlag();
            if (!fromCache) {
                ClockSource.setTime(userInfo.getCurrentTimeStamp());
                AdPreloader.preloadAds();
                saveCtime(userInfo.getCtime());
                saveUserInfo(userInfo);
            }
            DeviceIdManager.getInstance().resumePendingFetch();
            for (Callbacks.SuccessCallback<UserInfo> callback : successCallbacks) {
                if (callback != null) {
                    callback.onSuccess(userInfo);
                }
            }
        }
        successCallbacks.clear();
        errorCallbacks.clear();
        if (loginCallbacks != null) {
            for (LoginCallback loginCallback : loginCallbacks) {
                loginCallback.onSuccess(userInfo);
            }
        }
    }

    /**
     * Saves the creation time (ctime) to the key-value store.
     *
     * @param ctime The creation time to save.
     */
    private void saveCtime(long ctime) {
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        KvStoreProvider.getStore(STORE_NAME).encode(CTIME_KEY, this.ctime);
    }

    /**
     * Loads cached user information from the key-value store.
     *
     * @return The cached UserInfo object, or null if it is missing, unreadable
     *         or belongs to another device.
     */
    private UserInfo loadCachedUserInfo() {
        try {
            MMKV store = KvStoreProvider.getStore(STORE_NAME);
            String userInfoJson = store.decodeString(USER_INFO_KEY);
            if (!TextUtils.isEmpty(userInfoJson)) {
                UserInfo user = JSON.parseObject(userInfoJson, UserInfo.class);
                if (TextUtils.isEmpty(user.getDeviceId()) ||
                        user.getDeviceId().equals(SdkFacade.getLocalUserId(SdkFacade.getAppContext()))) {
                    user.setCurrentTimeStamp(System.currentTimeMillis());
                    return user;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Handles a failed user information fetch, falling back to the cache.
     *
     * @param error The VolleyError indicating the issue.
     */
    private void handleFetchError(VolleyError error) {
        UserInfo user = loadCachedUserInfo();
        if (user != null) {
            applyUserInfo(user, true);
        } else {
            loadFailed = true;
            AdConfigManager2.getInstance().setEnabled(false);
            for (Callbacks.ErrorCallback callback : errorCallbacks) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
            if (loginCallbacks != null) {
                for (LoginCallback loginCallback : loginCallbacks) {
                    loginCallback.onFail(error.getMessage());
                }
            }
        }
        successCallbacks.clear();
        errorCallbacks.clear();
    }

    /**
     * Processes the login response and saves the user information.
     *
     * @param onSuccess  The success callback.
     * @param jsonObject The JSON response from the server.
     */
    private void applyLoginResponse(Callbacks.SuccessCallback onSuccess, JSONObject jsonObject) {
        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + jsonObject);
        userInfo = JSON.parseObject(jsonObject.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            bindWeixin = true;
        }
        if (onSuccess != null) {
            onSuccess.onSuccess(userInfo);
        }
    }

    /**
     * Saves the user information to storage in the background.
     *
     * @param userInfo The user information to save.
     */
    private void saveUserInfo(UserInfo userInfo) {
        userInfo.setDeviceId(SdkFacade.getLocalUserId(SdkFacade.getAppContext()));
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MMKV store = KvStoreProvider.getStore(StringDecoder.decode(""));
                store.encode(StringDecoder.decode(""), JSON.toJSONString(userInfo));
                store.encode(StringDecoder.decode(""), System.currentTimeMillis());
            }
        });
    }

    /**
     * Sets the Ali user ID and marks the user as bound to Ali.
     *
     * @param userId The Ali user ID.
     */
    public void setAliUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            if (userInfo != null) {
                userInfo.setAliUserId(userId);
                userInfo.setBindAliFlag(true);
                bindAli = true;
            }
        }
    }

    /**
     * Queries the service with the provided configuration.
     *
     * @param config    The service configuration.
     * @param onSuccess The success callback.
     * @param onError   The error callback.
     */
    public void queryService(ServiceConfig config, Callbacks.SuccessCallback<UserInfo> onSuccess, Callbacks.ErrorCallback onError) {
        if (config == null) {
            if (onError != null) {
                onError.onError(new VolleyError(StringDecoder.decode("")));
            }
            return;
        }
        ServiceConfig.ServiceOptions options = config.getOptions();
        String account = options != null ? options.getAccount() : "";
        String token = options != null ? options.getToken() : "";
        reporter.reportEvent(token, account,
                config.getPath(), config.getHost(), jsonObject -> applyLoginResponse(onSuccess, jsonObject), error -> {
                    LogUtil.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                    if (onError != null) {
                        onError.onError(error);
                    }
                });
    }

    /**
     * Loads user information by fetching configuration data.
     *
     * @param success Success callback.
     * @param error   Error callback.
     */
    public void loadUserInfo(Callbacks.SuccessCallback<UserInfo> success, Callbacks.ErrorCallback error) {
        reporter.fetchConfig(jsonObject -> {
            if (success != null) {
                success.onSuccess(JSON.parseObject(jsonObject.toString(), UserInfo.class));
            }
        }, error1 -> {
            if (error != null) {
                LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode("") + error1.getMessage());
                error.onError(error1);
            }
        });
    }

    /**
     * Returns the update time, falling back to the creation time when none is set.
     *
     * @return The last update time in milliseconds.
     */
    public long getLastUpdateTime() {
        return updateTime > 0 ? updateTime : ctime;
    }

    /**
     * Resumes a pending user information refresh.
     */
    public void resumePendingFetch() {
        if (pendingFetch) {
            pendingFetch = false;
            reporter.fetchAdList(UserInfoManager.this::updateUserInfo, new Callbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                }
            });
        }
    }

    /**
     * Requests user information asynchronously.
     *
     * @param success The callback to be invoked on success.
     * @param error   The callback to be invoked on error.
     */
    public void requestUserInfo(Callbacks.SuccessCallback<UserInfo> success, Callbacks.ErrorCallback error) {
        if (userInfo != null) {
            if (success != null) {
                success.onSuccess(userInfo);
            }
            return;
        }

        if (successCallbacks.isEmpty() && errorCallbacks.isEmpty()) {
            if (success != null) {
                successCallbacks.add(success);
            }
            if (error != null) {
                errorCallbacks.add(error);
            }
            if (!SdkFacade.isDebugMode()) {
                UserInfo cachedUser = loadCachedUserInfo();
                long cacheTime = KvStoreProvider.getStore(STORE_NAME).decodeLong(CACHE_TIME_KEY);
                // Use the cache if it was written less than 30 minutes ago
                if (cachedUser != null && (System.currentTimeMillis() - cacheTime < 1800000L)) {
                    LogUtil.info(null, StringDecoder.decode(""));
                    pendingFetch = true;
                    applyUserInfo(cachedUser, true);
                    return;
                }
            }

            loadFailed = false;
            reporter.fetchAdList(UserInfoManager.this::handleFetchResponse, UserInfoManager.this::handleFetchError);
        } else {
            if (success != null) {
                successCallbacks.add(success);
            }
            if (error != null) {
                errorCallbacks.add(error);
            }
            LogUtil.info(null, StringDecoder.decode(""));
        }
    }

    /**
     * Returns the creation time of the user info.
     *
     * @return The creation time in milliseconds.
     */
    public long getCtime() {
        return ctime;
    }

    /**
     * Sets the last update time.
     *
     * @param updateTime The update time in milliseconds.
     */
    public void setUpdateTime(long updateTime) {
        if (updateTime == 0) {
            return;
        }
        this.updateTime = updateTime;
        KvStoreProvider.getStore(STORE_NAME).encode(UPDATE_TIME_KEY, this.updateTime);
    }

    /**
     * Checks if the user is bound to WeChat.
     *
     * @return True if bound to WeChat, otherwise false.
     */
    public boolean isBindWeixin() {
        return bindWeixin;
    }

    /**
     * Posts an account event and handles the response.
     *
     * @param event    The event value.
     * @param callback The callback for success.
     * @param error    The callback for error.
     */
    public void postAccountEvent(String event, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback error) {
        if (userInfo == null) {
            error.onError(new VolleyError(StringDecoder.decode("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), event);
        reporter.postEvents(params, callback, error);
    }

    /**
     * Adds a login callback, answering it at once if the outcome is already known.
     *
     * @param loginCallback The login callback to add.
     */
    public void addLoginCallback(LoginCallback loginCallback) {
        if (userInfo != null) {
            loginCallback.onSuccess(userInfo);
        } else if (loadFailed) {
            loginCallback.onFail(StringDecoder.decode(""));
        } else if (loginCallbacks != null) {
            loginCallbacks.add(loginCallback);
        }
    }

    /**
     * Checks if the user is bound to Ali.
     *
     * @return True if bound to Ali, otherwise false.
     */
    public boolean isBindAli() {
        return bindAli;
    }

    /**
     * Returns the current user information.
     *
     * @return The UserInfo object.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Posts a token event and handles the response.
     *
     * @param token    The token to post.
     * @param callback The callback for success.
     * @param error    The callback for error.
     */
    public void postTokenEvent(String token, Callbacks.SuccessCallback<JSONObject> callback, Callbacks.ErrorCallback error) {
        if (userInfo == null) {
            error.onError(new VolleyError(StringDecoder.decode("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), token);
        reporter.postEvents(params, callback, error);
    }

    /**
     * Sends the given values through the reporter unless WeChat is already bound.
     *
     * @param event   The first value sent.
     * @param type    The second value sent.
     * @param account The third value sent.
     * @param options The fourth value sent.
     */
    public void reportEvent(String event, String type, String account, String options) {
        if (bindWeixin) {
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        reporter.reportEvent(event, type, account, options, jsonObject -> UserInfoManager.this.handleReportResponse(jsonObject), error -> LogUtil.error(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage()));
    }
}
