/*
 * Watches every activity's lifecycle to detect when the app is started again after a period of
 * inactivity. onActivityPaused stamps the current time into sessionStore. onActivityStarted
 * compares that stamp with the current time against the store's timeout. On expiry it writes the
 * install time once, clears the first-launch flag and reports an event through EventReporter. The
 * other callbacks do no work of their own, and all state lives in the three store fields and in
 * appStarted.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听各个 Activity 的生命周期，
 * 会话超时后再次启动 Activity 时上报事件。
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Sent with each report before being set, so the first report of this instance carries false
     * and every later one carries true.
     */
    private boolean appStarted = false;
    private UserInfoStore installStore = new UserInfoStore();
    private FirstLaunchStore firstLaunchStore = new FirstLaunchStore();
    private SessionStore sessionStore = new SessionStore();

    private void recordInstallTime() {
        long startTime = System.currentTimeMillis();
        // Writes only while the store is empty, so the first recorded time is kept across later
        // session expiries.
        if (TextUtils.isEmpty(installStore.loadValue())) {
            installStore.saveValue(TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode("")));
        }
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216669L) {
            System.out.println(feca + "");
        }
    }

    private boolean isSessionExpired() {
        long startTime = System.currentTimeMillis();
        // The current time is raised to a fixed floor before comparing, and Math.abs makes a
        // stored time far in the future count as expired too. Example with a timeout of 30,000 ms:
        // a stamp 10,000 ms old gives false, and one 40,000 ms old gives true.
        long time = Math.max(System.currentTimeMillis(), 946656000000L);
        long last = sessionStore.getLastActiveTime();
        boolean expired = Math.abs(time - last) > sessionStore.getTimeout();
        LogUtil.debug(LOG_TAG, StringDecoder.decode("") + expired);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216669L) {
            System.out.println(feca + "");
        }
        return expired;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        long startTime = System.currentTimeMillis();
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216669L) {
            System.out.println(feca + "");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        long startTime = System.currentTimeMillis();
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216669L) {
            System.out.println(feca + "");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long startTime = System.currentTimeMillis();
        // This stamp is what isSessionExpired measures against on the next start, so it must be
        // written on pause for the expiry check to work.
        sessionStore.setLastActiveTime(System.currentTimeMillis());
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216669L) {
            System.out.println(feca + "");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long startTime = System.currentTimeMillis();
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216669L) {
            System.out.println(feca + "");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        long startTime = System.currentTimeMillis();
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216669L) {
            System.out.println(feca + "");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            // 会话超时后再次启动时上报事件
            if (isSessionExpired()) {
                recordInstallTime();
                if (firstLaunchStore.isFirstLaunch()) {
                    firstLaunchStore.setFirstLaunch(false);
                }
                JSONObject jsonObject = new JSONObject();
                // A JSONException from this put jumps to the outer catch, so no event is reported
                // and appStarted stays unchanged.
                jsonObject.put(StringDecoder.decode(""), appStarted);
                try {
                    // Failures while adding the class name are swallowed here, so the event is
                    // still reported without that field.
                    jsonObject.put(StringDecoder.decode(""), activity.getClass().getName());
                } catch (Exception ignore) {
                }
                EventReporter.getInstance().report(StringDecoder.decode(""), jsonObject);
                appStarted = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216669L) {
            System.out.println(feca + "");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        long startTime = System.currentTimeMillis();
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216669L) {
            System.out.println(feca + "");
        }
    }
}
