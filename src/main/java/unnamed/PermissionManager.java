/*
 * A lazily created singleton that limits a runtime permission request to once per day. The
 * constructor loads the stored show and request times. requestPermission succeeds at once if the
 * permission is already granted. Within a day of the last request it reports failure and shows a
 * dialog that leads to the app's settings. Otherwise it stores the request time, asks the
 * scheduler to show a tip, and runs the request through PermissionUtils. Both result callbacks
 * cancel the tip before they report.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.yao.guang.standard.PermissionTipDialog;

import java.util.List;

public class PermissionManager {

    private static final String TAG = StringDecoder.decode("");
    /**
     * 86,400,000 ms, which fits in an int.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    private static PermissionManager instance;
    private PermissionTipScheduler requestCache;
    private long lastShowTime;
    /**
     * requestPermission treats 0 as no earlier request. Only saveRequestTime changes this field
     * after construction, and only when it gets the matching key.
     */
    private long lastRequestTime;

    private PermissionManager() {
        KeyValueStore keyValueStore = new KeyValueStore(SdkFacade.getAppContext(), StringDecoder.decode(""));
        lastShowTime = keyValueStore.getLong(StringDecoder.decode(""));
        lastRequestTime = keyValueStore.getLong(StringDecoder.decode(""));
        requestCache = new PermissionTipScheduler();
    }

    /**
     * The second null check inside the lock means two threads that both pass the first check still
     * create only one instance.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens a fresh store each time and can read any key, not just the two cached in fields.
     */
    public long getStoredTime(String key) {
        KeyValueStore keyValueStore = new KeyValueStore(SdkFacade.getAppContext(), StringDecoder.decode(""));
        return keyValueStore.getLong(key);
    }

    public void requestPermission(Activity activity, String tip, Runnable onPermissionGrant, Runnable onPermissionFailed) {
        // The grant check comes first, so an already granted permission skips the daily rule and
        // does not update any stored time.
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGrant.run();
            return;
        }

        String tipText = tip;
        // A null or empty tip is replaced by default text.
        if (TextUtils.isEmpty(tipText)) {
            tipText = StringDecoder.decode("");
        }

        // Within a day of the last request only the tip dialog is shown
        if (lastRequestTime != 0 && (System.currentTimeMillis() - lastRequestTime) < ONE_DAY_MILLIS) {
            LogUtil.error(TAG, StringDecoder.decode(""));
            // For example, a request 10 hours ago gives 36,000,000 ms, which is under the limit.
            // The failure callback runs first, and then the dialog opens.
            onPermissionFailed.run();
            tipDialog(activity, tipText);
            return;
        }

        // The time is saved before the request starts, so a request the user dismisses still
        // counts toward the one-day window.
        saveRequestTime(StringDecoder.decode(""));
        recordRequest(tipText);
        // Captured so onDenied can tell how quickly the denial came back.
        final long permissionRequestStartTime = System.currentTimeMillis();

        // The anonymous callbacks need an effectively final copy, because tipText is reassigned
        // above.
        final String finalTipText = tipText;
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode("")))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // Continues the request straight after the rationale step without extra
                        // prompting.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // The tip is cancelled before the caller's callback runs, so it does not
                        // stay on screen after the result.
                        resetRequestCache();
                        onPermissionGrant.run();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        resetRequestCache();
                        // Both lists are checked for null and emptiness. The quick-denial dialog
                        // below needs both to be non-empty, for example a denial after 200 ms,
                        // while a denial after 2 s only reports failure.
                        boolean hasDeniedForeverPermissions = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                        boolean hasDeniedPermissions = permissionsDenied != null && permissionsDenied.size() > 0;
                        // A denial this fast means no system dialog was shown, so point to the settings instead
                        if (hasDeniedForeverPermissions && hasDeniedPermissions && (System.currentTimeMillis() - permissionRequestStartTime) < 500) {
                            tipDialog(activity, finalTipText);
                        }
                        onPermissionFailed.run();
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // Applied to the helper activity that PermissionUtils opens for the
                        // request.
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();

    }

    public void requestWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Passes 2 on Android 6.0 (API 23) and later. On older versions it logs first and
            // passes 1.
            AdConfigManager2.getInstance().requestWithDelay(2);
        } else {
            LogUtil.error(TAG, StringDecoder.decode(""));
            AdConfigManager2.getInstance().requestWithDelay(1);
        }
    }

    public void resetRequestCache() {
        requestCache.cancelTip();
    }

    public void saveRequestTime(String key) {
        long currentTime = System.currentTimeMillis();
        KeyValueStore keyValueStore = new KeyValueStore(SdkFacade.getAppContext(), StringDecoder.decode(""));
        keyValueStore.putLong(key, currentTime);
        // The key is compared against two names. Any other key is still stored but leaves both
        // cached fields unchanged.
        if (StringDecoder.decode("").equals(key)) {
            lastShowTime = currentTime;
        } else if (StringDecoder.decode("").equals(key)) {
            lastRequestTime = currentTime;
        }

    }

    public void recordRequest(String displayMessage) {
        requestCache.showTip(displayMessage);
    }

    private void tipDialog(Activity activity, String displayMessage) {
        new PermissionTipDialog(activity)
                .show(StringDecoder.decode(""), displayMessage, new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(StringDecoder.decode(""));
                        // The confirm action shows a toast, then starts an intent whose data is a
                        // URI built from this app's package name.
                        Intent intent = new Intent(StringDecoder.decode(""));
                        Uri uri = Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null);
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }, new Runnable() {
                    // The cancel action does nothing, so closing the dialog only dismisses it.
                    @Override
                    public void run() {

                    }
                });
    }

}
