/*
 * Schedules Runnables on a lazily created main-looper Handler and keeps a static name-to-Runnable
 * map so stored tasks can be cancelled or re-posted by key. Storing a task with putTask does not
 * post it; restartTask and cancelByKey act only on tasks already in the map. removeTask drops the
 * map entry but leaves any posted callback scheduled. The repeating helpers wrap a task in a
 * self-reposting Runnable that counts its runs and can notify a callback at the end.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 延迟任务执行工具类
 * 提供延迟执行、任务管理、键值存储等功能
 */
public final class DelayedTaskRunner {
    private static final String TAG = "g73";
    /**
     * Created on first use by getMainHandler; all posts and cancels go through this one instance,
     * so removeCallbacks finds Runnables posted here.
     */
    private static Handler mainHandler;
    private static final Map<String, Runnable> pendingTasks = new HashMap<>();
    
    private DelayedTaskRunner() {}
    
    /**
     * Returns true for any non-null key, even when no entry existed.
     */
    public static boolean removeTask(final String key) {
        if (key != null) {
            try {
                pendingTasks.remove(key);
                return true;
            } catch (Exception e) {
                Logger.errorException(TAG, e);
                return false;
            }
        } else {
            return false;
        }
    }
    
    public static void clearTasks() {
        pendingTasks.clear();
    }
    
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
    
    public static void postRepeating(final Runnable task, final long delayMillis, final int times, final long intervalMillis) {
        postRepeatingWithCallback(task, delayMillis, times, intervalMillis, null);
    }
    
    /**
     * Returns a copy, so changes to the result do not touch the stored tasks.
     */
    public static Map<String, Runnable> getAllTasks() {
        return new HashMap<>(pendingTasks);
    }
    
    public static void post2(final Runnable r) {
        if (r != null) {
            getMainHandler().post(r);
        }
    }
    
    /**
     * Cancels and then re-posts, so only one pending run remains; for example, restartTask(k, 500)
     * moves the run to 500 ms from now. An unknown or null key does nothing.
     */
    public static void restartTask(final String key, final long delayMillis) {
        Runnable task = pendingTasks.get(key);
        if (task != null) {
            cancel(task);
            postDelayed2(task, delayMillis);
        }
    }
    
    public static void postDelayed2(final Runnable r, final long delayMillis) {
        if (r != null) {
            getMainHandler().postDelayed(r, delayMillis);
        }
    }
    
    /**
     * Replaces any earlier task under the same key; a null key or task returns false and stores
     * nothing.
     */
    public static boolean putTask(final String key, final Runnable task) {
        if (key != null && task != null) {
            try {
                pendingTasks.put(key, task);
                return true;
            } catch (Exception e) {
                Logger.errorException(TAG, e);
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * First run comes after delayMillis, then one every intervalMillis until the task has run
     * times times; times 3 runs at delay, delay+interval and delay+2·interval. With times of zero
     * or less, the task never runs, but the callback still fires once after delayMillis.
     */
    public static void postRepeatingWithCallback(final Runnable task, final long delayMillis, final int times, final long intervalMillis, final RepeatCallback callback) {
        if (task != null) {
            Runnable repeatTask = new Runnable() {
                // The counter lives in this anonymous instance, so each call gets its own count.
                private int runCount = 0;

                @Override
                public void run() {
                    if (runCount < times) {
                        ++runCount;
                        if (task != null) {
                            // Exceptions from the task are caught, so a failing run does not stop
                            // the later repeats.
                            try {
                                task.run();
                            } catch (Exception e) {
                            }
                        }
                        if (runCount < times) {
                            getMainHandler().postDelayed(this, intervalMillis);
                        }
                    }
                    
                    // After the last run nothing is re-posted, so this fires once, right after
                    // that run, not once per repeat.
                    if (runCount >= times && callback != null) {
                        callback.onRepeat(delayMillis, times, intervalMillis);
                    }
                }
            };
            getMainHandler().postDelayed(repeatTask, delayMillis);
        }
    }

    
    /**
     * Cancels only the posted callback; the map entry stays, so restartTask can post it again.
     */
    public static void cancelByKey(final String key) {
        Runnable task = pendingTasks.get(key);
        if (task != null) {
            cancel(task);
        }
    }
    
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
    
    public static boolean containsTask(final String key) {
        return pendingTasks.containsKey(key);
    }
    
    /**
     * Removes every pending post of this exact Runnable instance from the main handler.
     */
    public static void cancel(final Runnable r) {
        if (r != null) {
            getMainHandler().removeCallbacks(r);
        }
    }
    
    /**
     * 重复回调接口
     * 用于在重复任务执行完成后通知调用者
     */
    public interface RepeatCallback {
        void onRepeat(long delayMillis, int times, long intervalMillis);
    }
}
