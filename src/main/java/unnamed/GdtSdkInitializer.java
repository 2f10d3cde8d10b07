/*
 * Starts the GDT ad SDK and hands the outcome to every caller that asks while a start is in
 * progress. doInit claims the initializing flag with compare-and-set; while it is held, other
 * callers either get an immediate success when initFinished is set or are parked in
 * pendingCallbacks. The claiming caller resolves an app id from the slot config, applies privacy
 * and process settings, then calls initWithoutStart followed by start. Both listener outcomes
 * reach finishInit, which clears the flag and notifies the direct callback and then each parked
 * one.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GdtSdkInitializer extends AdRequest {

    /**
     * Filled by doInit from the slot config; read by fetchAppId, appIdOf and the log messages. It
     * stays null until a doInit call resolves one.
     */
    private String appId;
    /**
     * True from the successful compare-and-set in doInit until finishInit. It is reset after
     * success as well as failure, so a doInit call made after completion runs the whole startup
     * again.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    // Callbacks waiting for an initialization that is already running
    private final Set<AdRequest.AdInitCallback> pendingCallbacks = new HashSet();
    /**
     * Set only by markInitialized on the success path and never cleared. It is volatile so that
     * doInit on another thread sees the value written by the start listener.
     */
    private volatile boolean initFinished;

    /**
     * Needed because Activity.checkSelfPermission and requestPermissions exist from API 23;
     * onActivityCreated checks SDK_INT before calling this.
     */
    @TargetApi(23)
    private void requestMissingPermissions(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList arrayList = new ArrayList();
        if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            arrayList.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            arrayList.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
            arrayList.add(StringDecoder.decode(""));
        }
        // When every permission is already granted, no request is made at all.
        if (arrayList.size() > 0) {
            String[] strArr = new String[arrayList.size()];
            arrayList.toArray(strArr);
            activity.requestPermissions(strArr, 1024);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215399L) {
            System.out.println(elapsed + "");
        }
    }

    public String getVendorName() {
        long currentTimeMillis = System.currentTimeMillis();
        String decode = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215399L) {
            System.out.println(elapsed + "");
        }
        return decode;
    }

    @Override
    public String getSdkName() {
        long currentTimeMillis = System.currentTimeMillis();
        String decode = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215399L) {
            System.out.println(elapsed + "");
        }
        return decode;
    }

    public int getSdkVersionCode() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215399L) {
            System.out.println(elapsed + "");
        }
        return 30210;
    }

    /**
     * True for codes 6 and 12; isRequiredCode below accepts only 6, so every required code is also
     * special.
     */
    public boolean isSpecialCode(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = i == 6 || i == 12;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215399L) {
            System.out.println(elapsed + "");
        }
        return z;
    }

    public boolean isRequiredCode(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = i == 6;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215399L) {
            System.out.println(elapsed + "");
        }
        return z;
    }

    /**
     * Forwards the user's privacy choice straight to GlobalSetting and logs the value passed.
     */
    public void setPrivacyAgreed(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        GlobalSetting.setAgreePrivacyStrategy(z);
        LogUtil.warn(null, getSdkName() + StringDecoder.decode("") + z);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215399L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs and returns appId, which is null before doInit resolves one or when resolution found
     * nothing.
     */
    public String fetchAppId() {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.info(null, getSdkName() + StringDecoder.decode("") + this.appId);
        String str = this.appId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215399L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Static read of the same field as fetchAppId, without the log line.
     */
    public static String appIdOf(GdtSdkInitializer gdtSdkInitializer) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = gdtSdkInitializer.appId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215399L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    @Override
    public void onActivityCreated(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        super.onActivityCreated(activity);
        if (Build.VERSION.SDK_INT >= 23) {
            requestMissingPermissions(activity);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215399L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts the SDK with no callback of its own; only callbacks already parked in
     * pendingCallbacks hear the result.
     */
    public void initialize(Context context, AdSlotConfig idInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.debug(null, StringDecoder.decode(""));
        doInit(context, idInfo, null);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215398L) {
            System.out.println(elapsed + "");
        }
    }

    public void doInit(Context context, AdSlotConfig idInfo, final AdRequest.AdInitCallback adInitCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only the caller that flips the flag from false to true performs the startup; every other
        // caller returns from this branch.
        if (!this.initializing.compareAndSet(false, true)) {
            if (adInitCallback != null) {
                // Once success is recorded the callback is answered at once with (true, null);
                // otherwise it waits for finishInit.
                if (!isInitFinished()) {
                    // Guarded because finishInit iterates and clears this set, possibly on another
                    // thread.
                    synchronized (this.pendingCallbacks) {
                        this.pendingCallbacks.add(adInitCallback);
                    }
                    LogUtil.debug(null, StringDecoder.decode(""));
                } else {
                    adInitCallback.onResult(true, null);
                    LogUtil.debug(null, StringDecoder.decode(""));
                }
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1728554215398L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        String decode = StringDecoder.decode("");
        this.appId = idInfo.getAppId();
        // Fallback: with no app id in the config, the first entry of the ad source list under the
        // decoded key is used, e.g. a list [x, y] gives x.
        if (TextUtils.isEmpty(this.appId)) {
            List<String> adSourceList = idInfo.getAdSourceList(decode);
            if (adSourceList != null && adSourceList.size() > 0) {
                this.appId = adSourceList.get(0);
            }
        }
        // With no app id, the start is reported as failed through finishInit, which also clears
        // the flag so a later call can retry.
        if (TextUtils.isEmpty(this.appId)) {
            StringDecoder.decode("");
            LogUtil.error(null, StringDecoder.decode(""));
            finishInit(false, StringDecoder.decode(""), adInitCallback);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1728554215398L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // One decoded option, set to false, is passed as conversion optimisation info.
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), false);
        GlobalSetting.setConvOptimizeInfo(hashMap);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(StringDecoder.decode(""), false);
        hashMap2.put(StringDecoder.decode(""), false);
        // Two extra privacy entries, also false, are added only while SdkFacade reports its
        // service running.
        if (SdkFacade.isServiceRunning()) {
            hashMap2.put(StringDecoder.decode(""), false);
            hashMap2.put(StringDecoder.decode(""), false);
        }
        if (SdkFacade.isDebugMode()) {
            LogUtil.info(null, StringDecoder.decode("") + hashMap2.toString());
        }
        GlobalSetting.setAgreeReadPrivacyInfo(hashMap2);
        // Install status collection is turned off and multi-process mode on before the SDK is
        // initialised.
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        MultiProcessFlag.setMultiProcess(true);
        // initWithoutStart must come before start; the listener below receives the asynchronous
        // result.
        GDTAdSdk.initWithoutStart(context, this.appId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            // markInitialized runs before finishInit clears the flag, so a doInit call arriving in
            // between sees initFinished and answers success at once instead of parking a callback
            // that nothing would drain.
            private void reportSuccess(AdRequest.AdInitCallback callback) {
                long currentTimeMillis3 = System.currentTimeMillis();
                GdtSdkInitializer.this.markInitialized();
                notifyInitResult(GdtSdkInitializer.this, true, null, callback);
                long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                if (elapsed > 1728554215398L) {
                    System.out.println(elapsed + "");
                }
            }

            // Leaves initFinished untouched, so a failed start does not count as finished.
            private void reportFailure(String message, AdRequest.AdInitCallback callback) {
                long currentTimeMillis3 = System.currentTimeMillis();
                notifyInitResult(GdtSdkInitializer.this, false, message, callback);
                long elapsed = System.currentTimeMillis() - currentTimeMillis3;
                if (elapsed > 1728554215398L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onStartFailed(Exception exc) {
                long currentTimeMillis2 = System.currentTimeMillis();
                // True when the listener is called on the main thread; the same check decides how
                // the result is delivered.
                final boolean z = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                final String str = GdtSdkInitializer.this.getSdkName() + StringDecoder.decode("") + GdtSdkInitializer.this.appId + StringDecoder.decode("") + z;
                LogUtil.error(null, str);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        reportFailure(str, adInitCallback);
                    }
                };
                // On the main thread the result is delivered directly; otherwise it is handed to
                // TaskExecutor.
                if (z) {
                    runnable.run();
                } else {
                    TaskExecutor.execute(runnable);
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                if (elapsed > 1728554215398L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onStartSuccess() {
                long currentTimeMillis2 = System.currentTimeMillis();
                final boolean z = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                LogUtil.info(null, GdtSdkInitializer.this.getSdkName() + StringDecoder.decode("") + GdtSdkInitializer.this.appId + StringDecoder.decode("") + z);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        reportSuccess(adInitCallback);
                    }
                };
                // Same dispatch rule as in onStartFailed.
                if (z) {
                    runnable.run();
                } else {
                    TaskExecutor.execute(runnable);
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                if (elapsed > 1728554215398L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215398L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static entry point used by the start listener; it simply forwards to finishInit.
     */
    public static void notifyInitResult(GdtSdkInitializer gdtSdkInitializer, boolean z, String str, AdRequest.AdInitCallback adInitCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        gdtSdkInitializer.finishInit(z, str, adInitCallback);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215399L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delivers one result to the direct callback first, then to each parked callback in HashSet
     * iteration order, which is unspecified.
     */
    private void finishInit(boolean z, String str, AdRequest.AdInitCallback adInitCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        if (SdkFacade.isDebugMode()) {
            LogUtil.info(null, getSdkName() + StringDecoder.decode("") + this.appId + StringDecoder.decode("") + (Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper())));
        }
        // Cleared before any callback runs, so a callback may itself call doInit and start a fresh
        // run.
        this.initializing.set(false);
        if (adInitCallback != null) {
            adInitCallback.onResult(z, str);
        }
        // The lock is held while the parked callbacks run, so a doInit call on another thread
        // cannot park a callback that this loop would then clear unanswered.
        synchronized (this.pendingCallbacks) {
            if (this.pendingCallbacks.size() > 0) {
                for (AdRequest.AdInitCallback pendingCallback : this.pendingCallbacks) {
                    pendingCallback.onResult(z, str);
                }
                this.pendingCallbacks.clear();
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1728554215398L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads the volatile flag that the success path sets.
     */
    public boolean isInitFinished() {
        return initFinished;
    }

    private void markInitialized() {
        initFinished = true;
    }
}
