/*
 * Static helpers that run work on the main thread through one shared Handler, or hand it to
 * BackgroundExecutor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * 主线程与后台线程的任务调度
 */
public class TaskExecutor {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected TaskExecutor() {
    }

    public static void execute(Runnable task) {
        execute(task, true);
    }

    /**
     * With runNowOnMain true, a caller already on the main thread runs the task inline. Otherwise
     * the task is posted and runs after the current message, even when the caller is on the main
     * thread.
     */
    public static void execute(Runnable task, boolean runNowOnMain) {
        if (runNowOnMain && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * A null callback is ignored; otherwise the callback follows execute's inline-on-main rule.
     */
    public static void runCallback(Runnable callback) {
        if (callback != null) {
            execute(callback);
        }
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        runDelayed(task, delayMillis);
    }

    public static ExecutorService getInstance() {
        return BackgroundExecutor.getInstance();
    }

    public static void runInBackground(Runnable task) {
        BackgroundExecutor.execute(task);
    }
}
