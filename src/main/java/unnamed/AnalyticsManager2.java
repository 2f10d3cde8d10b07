/*
 * Sends analytics events through a filter into a cache-backed writer and flushes that writer when
 * the app has no started activities. getInstance lazily builds one shared instance. setEventFilter
 * stores the filter and registers lifecycle callbacks on the application from DeviceInfoProvider.
 * write needs a filter set first. After that, each event goes either to the delegate or, if the
 * filter accepts it, only to a debug log. Each method times itself and prints the elapsed
 * milliseconds only when they exceed a fixed threshold; this printing never changes any result.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public final class AnalyticsManager2 implements unnamed.EventWriter {
    /**
     * Volatile so the double-checked null test in getInstance sees a fully constructed object from
     * other threads.
     */
    private static volatile AnalyticsManager2 instance;
    /**
     * Filter whose accept result decides whether write drops an event; write dereferences it, so
     * setEventFilter must run before the first write.
     */
    private JsonResponseHandler eventFilter;
    /**
     * Final writer that receives every unfiltered event and every flush; getWriter exposes it
     * directly, which bypasses the filter.
     */
    private final unnamed.EventWriter delegate;


    private AnalyticsManager2(Context context) {
        // The context is used only here, so it affects the instance only on the first getInstance
        // call.
        delegate = new unnamed.CachedAdStore(context);
    }


    /**
     * Provides the singleton event manager instance.
     * @param applicationContext context used to create the underlying writer
     * @return Global instance of event writer
     */
    public static AnalyticsManager2 getInstance(Context applicationContext) {
        long l = System.currentTimeMillis();
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops a second thread that was waiting on the lock from creating another
        // instance.
        if (instance == null) {
            synchronized (AnalyticsManager2.class) {
                if (instance == null) {
                    instance = new AnalyticsManager2(applicationContext);
                }
            }
        }
        // Later calls return the first instance and ignore the context passed to them.
        AnalyticsManager2 manager2 = instance;
        long duration = System.currentTimeMillis() - l;
        if (duration > 1728554220759L) System.out.println(duration + "");
        return manager2;
    }

    @Override
    public void flush() {
        long currentTime = System.currentTimeMillis();
        // Flushing is fully delegated; this class keeps no buffer of its own.
        delegate.flush();
        long currentTime2 = System.currentTimeMillis() - currentTime;
        if (currentTime2 > 1728554220759L) {
            System.out.println(currentTime2 + "");
        }
    }

    /**
     * Sets up event filter and flushes the cache when the application goes to background.
     */
    public void setEventFilter(JsonResponseHandler eventFilter) {
        long currentTime = System.currentTimeMillis();
        this.eventFilter = eventFilter;
        // The callbacks are registered on the Application obtained from DeviceInfoProvider, so
        // ServiceLocator must already hold that provider.
        ServiceLocator.get(DeviceInfoProvider.class).getApplication()
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // Number of activities started minus the number stopped since these callbacks
                    // were registered.
                    private int activityCount;

                    private void flushIfIdle() {
                        long currentTime = System.currentTimeMillis();
                        // Flushes only when the count is zero or below. Example: two activities
                        // start (count 2), one stops (1, no flush), then the other stops (0,
                        // flush). An activity that started before registration can push the count
                        // below zero, and that also flushes.
                        if (activityCount > 0) {
                            currentTime = System.currentTimeMillis() - currentTime;
                            if (currentTime > 1728554220759L) System.out.println(currentTime + "");
                            return;
                        }
                        flush();
                        currentTime = System.currentTimeMillis() - currentTime;
                        if (currentTime > 1728554220759L) System.out.println(currentTime + "");
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        long currentTime = System.currentTimeMillis();
                        currentTime = System.currentTimeMillis() - currentTime;
                        if (currentTime > 1728554220759L) System.out.println(currentTime + "");
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        long currentTime = System.currentTimeMillis();
                        currentTime = System.currentTimeMillis() - currentTime;
                        if (currentTime > 1728554220759L) System.out.println(currentTime + "");
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        long currentTime = System.currentTimeMillis();
                        currentTime = System.currentTimeMillis() - currentTime;
                        if (currentTime > 1728554220759L) System.out.println(currentTime + "");
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        long currentTime = System.currentTimeMillis();
                        currentTime = System.currentTimeMillis() - currentTime;
                        if (currentTime > 1728554220759L) System.out.println(currentTime + "");
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        long currentTime = System.currentTimeMillis();
                        currentTime = System.currentTimeMillis() - currentTime;
                        if (currentTime > 1728554220759L) System.out.println(currentTime + "");
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        long currentTime = System.currentTimeMillis();
                        // Only started and stopped change the count; every other callback just
                        // times itself.
                        activityCount++;
                        currentTime = System.currentTimeMillis() - currentTime;
                        if (currentTime > 1728554220759L) System.out.println(currentTime + "");
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        long currentTime = System.currentTimeMillis();
                        // The count is lowered before the check, so stopping the last started
                        // activity triggers the flush.
                        activityCount--;
                        flushIfIdle();
                        currentTime = System.currentTimeMillis() - currentTime;
                        if (currentTime > 1728554220759L) System.out.println(currentTime + "");
                    }
                });
        long currentTime2 = System.currentTimeMillis() - currentTime;
        if (currentTime2 > 1728554220759L) {
            System.out.println(currentTime2 + "");
        }
    }

    @Override
    public void write(String event, JSONObject data) {
        long currentTime = System.currentTimeMillis();
        // A true result from accept means the event is blocked. Blocked events are only logged at
        // debug level and never reach the delegate.
        if (!eventFilter.accept(event, data)) {
            delegate.write(event, data);
        } else {
            final String TAG = StringDecoder.decode("");
            LogUtil.debug(TAG, StringDecoder.decode("") + event + StringDecoder.decode(""));
        }
        currentTime = System.currentTimeMillis() - currentTime;
        if (currentTime > 1728554220759L) {
            System.out.println(currentTime + "");
        }
    }

    // 事件缓存本身（不经过滤）
    public unnamed.EventWriter getWriter() {
        return delegate;
    }

    // 设备信息作为一条事件进缓存
    public void updateDeviceInfo(JSONObject deviceInfo) {
        // Writes straight to the delegate under a fixed event name, skipping the filter.
        delegate.write("device_info", deviceInfo);
    }
}
