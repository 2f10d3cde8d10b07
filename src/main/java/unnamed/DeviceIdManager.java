/*
 * Obtains a device identifier through the cn.shuzilm Main SDK and releases waiting work once it
 * arrives. init keeps the application context, may switch the local store to a saved key,
 * initialises Main and starts queryId. The asynchronous answer reaches onQueryIdResult, which
 * marks the manager initialized, calls the configured BooleanListener and runs actions queued by
 * runWhenReady. Separately, getDeviceId returns a cached label or queues its callback and asks
 * Main for one, which onDeviceIdReady caches and hands out. A queried id that differs from the
 * stored one switches the store and posts a token event, or parks the token until
 * resumePendingFetch.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdManager {
    private static volatile DeviceIdManager instance;
    private Context context;
    /**
     * Counts unmatched query results; only the first one triggers a second query.
     */
    private int retryCount = 0;
    /**
     * Becomes true at the end of onQueryIdResult; runWhenReady reads it to choose between running
     * an action now and queuing it.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Written from the Main label callback and read by getDeviceId callers, hence volatile.
     */
    private volatile String deviceId = null;
    /**
     * Copy-on-write lists let a callback thread iterate a snapshot while other threads keep adding
     * entries.
     */
    private List<Runnable> pendingRunnables = new CopyOnWriteArrayList<>();
    private List<ResultCallback3<String>> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Held by onUserChanged when no user info exists yet, and consumed by resumePendingFetch.
     */
    private String pendingToken;

    /**
     * Success path of fetchUserInfo: writes the token to a PrefStore, then logs.
     */
    private void saveUserInfo(String token, JSONObject response) {
            new PrefStore(context, StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), token);

        Logger.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Posts the token; success goes to saveUserInfo, and failure only logs the error's
     * networkResponse.
     */
    private void fetchUserInfo(String token) {
            ServiceLocator.get(UserApi.class).postTokenEvent(token,
                    response -> saveUserInfo(token, response),
                    error -> {
                        Logger.info(StringDecoder.decode(""),
                                StringDecoder.decode("")
                                        + error.networkResponse);
                    });


    }

    private void onUserChanged(String newId) {
            // Acts only when the queried id differs from the local store's device id; an equal id
            // is just logged.
            if (!newId.equals(SdkFacade.getLocalStore().getDeviceId())) {
                SdkFacade.switchStore(newId);
                // Without user info the token waits in pendingToken until resumePendingFetch runs;
                // otherwise it is posted at once.
                if (ServiceLocator.get(UserApi.class).getUserInfo() == null) {
                    pendingToken = newId;
                    Logger.warn(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    return;
                }
                else fetchUserInfo(newId);
            } else {
                Logger.warn(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
    }

    private void requestDeviceLabel() {
            // Taken before the call so onDeviceIdReady can report the elapsed milliseconds.
            long matchTime = SystemClock.elapsedRealtime();
            Main.getDeviceLabel(1, label -> onDeviceIdReady(matchTime, label));
    }

    private String buildDeviceCode() {
        try {
            // The checksum covers the product id followed by the local user id, and that same text
            // is then appended after the formatted checksum.
            String shell = AnalyticsConfig.INSTANCE.getProductId() + SdkFacade.getLocalUserId(context);
            CRC32 crc = new CRC32();
            crc.update(shell.getBytes());
            return String.format(StringDecoder.decode(""), crc.getValue())
                    .toLowerCase() + shell + StringDecoder.decode("");
        } catch (Exception ex){
            // Any failure yields null, which queryId passes to getQueryID unchanged.
            return null;
        }
    }
    private void onQueryIdResult(final long queryTime, String id) {
        boolean matchedDevice = false;
        // An id made only of zeros counts as no match.
        if (!TextUtils.isEmpty(id)) {
            // After trimming, one non-'0' character is enough: "000" stays unmatched, while "00a1"
            // matches; a null or empty id is unmatched.
            char ch[] = id.trim().toCharArray();

            for (char c : ch) {
                if (c != '0') {
                    matchedDevice = true;
                    break;
                }
            }
        }
        Logger.info(StringDecoder.decode(""),
        StringDecoder.decode("") + id);
        if (!matchedDevice) {
            String message = StringDecoder.decode("");
            Logger.error(StringDecoder.decode(""), message);
            if (SdkFacade.isDebugMode() && IdProvider.isNetworkConnected(context)) {
                EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(message));
            }
            // Retry the query once.
            if (++retryCount <= 1) {
                queryId();
                return;
            }
        } else {
            Logger.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            onUserChanged(id);
        }
        // queryTime belongs to the latest queryId call, so after a retry only the second query is
        // timed.
        long queryCost = SystemClock.elapsedRealtime() - queryTime;
        Logger.info(StringDecoder.decode(""),
                StringDecoder.decode("") + queryCost + StringDecoder.decode(""));
        EventTracker.reportEvent(StringDecoder.decode(""),
                SdkFacade.getLocalStore().getDeviceId(), queryCost);

        // Set before the listener and queued runnables run, so a runWhenReady call made from
        // inside them executes at once.
        initialized.set(true);
        BooleanListener callback = SdkFacade.getConfig().getCacheLoader();
        if (callback != null) {
            callback.onBooleanResult(matchedDevice,
                    SdkFacade.getLocalStore().getDeviceId());
        }

        if (pendingRunnables.size() > 0) {
            for (Runnable r : pendingRunnables) {
                r.run();
            }
            pendingRunnables.clear();
        }

        LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + matchedDevice);
    }

    private void queryId() {
            long queryTime = SystemClock.elapsedRealtime();
            Main.getQueryID(context, SdkFacade.getChannel(), buildDeviceCode(), 1,
                    id -> onQueryIdResult(queryTime, id));
    }

    private void onDeviceIdReady(final long matchTime, String id) {
            // Cached even when the id is invalid, so later getDeviceId calls get this value
            // directly; isErrorId only changes the log text.
            deviceId = id;
            long expense = SystemClock.elapsedRealtime() - matchTime;
            boolean isErrorId = isInvalidId(id);
            Logger.debug(StringDecoder.decode(""),
                    StringDecoder.decode("")
                    + (isErrorId ? StringDecoder.decode("") : StringDecoder.decode(""))
                    + StringDecoder.decode("") + id
                    + StringDecoder.decode("") + expense
                    + StringDecoder.decode(""));
            EventTracker.reportEvent(StringDecoder.decode(""), id, expense);
            // Every queued callback receives the id whether or not it is valid.
            if (pendingCallbacks.size() > 0) {
                for (ResultCallback3<String> callback : pendingCallbacks) {
                    callback.onSuccess(id);
                }
                pendingCallbacks.clear();
            }
    }

    private boolean isInvalidId(String id) {
            // Treats null, empty or one fixed decoded value as invalid.
            return TextUtils.isEmpty(id) ||
                    StringDecoder.decode("").equals(id);
    }

    public static DeviceIdManager getInstance() {
            // Double-checked locking; the volatile field keeps the published instance fully
            // constructed.
            if (instance == null) {
                synchronized (DeviceIdManager.class) {
                    if (instance == null) {
                        instance = new DeviceIdManager();
                    }
                }
            }
            return instance;
    }

    /**
     * SDK初始化。
     */
    public void init(Application app, AdSlotConfig v) {
            String appKey = v.getExtraJson();
            // Without an app key the listener gets false and null, the context stays unset and no
            // query starts.
            if (TextUtils.isEmpty(appKey)) {
                BooleanListener callback = v.getCacheLoader();
                if (callback != null) {
                    callback.onBooleanResult(false, null);
                }

                Logger.warn(null, StringDecoder.decode(""));
                return;
            } else {
                this.context = app;
            }
        String storeKey = new PrefStore(app, StringDecoder.decode(""))
                .get(StringDecoder.decode(""));
        // Restores a previously saved store key before Main is initialised.
        if(!TextUtils.isEmpty(storeKey))
            SdkFacade.switchStore(storeKey);

        Main.init(app, appKey);
            Main.setConfig(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            Main.setConfig(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            queryId();  // async query, result arrives in onQueryIdResult
    }

    public void resumePendingFetch() {
        if (!TextUtils.isEmpty(pendingToken)) {
            fetchUserInfo(pendingToken);
            // Cleared after the post starts, so each held token is sent once.
            pendingToken = null;
        }
    }

    public void getDeviceId(ResultCallback3<String> callback) {
        if (deviceId != null) {
            if (callback != null) {
                callback.onSuccess(deviceId);
            }
        } else {
            // Each call made while no id is cached queues its callback and issues a fresh label
            // request.
            pendingCallbacks.add(callback);
            requestDeviceLabel();
        }
    }

    public void runWhenReady(Runnable action) {
        if (initialized.get()) {
            if (action != null) {
                action.run();
            }
        } else {
            pendingRunnables.add(action);
        }
    }
}
