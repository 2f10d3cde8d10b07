/*
 * Waits for one result on a main-looper handler. start schedules the timeout. The first finish
 * call wins, whether it comes from a real result or from the timeout. That call cancels the
 * pending timeout, delivers the result to the callback, and then runs the optional action.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 等待结果的任务：在超时（秒）前收到结果时交给回调，超时则交给回调超时结果；结束后执行收尾动作
 */
public class AdTask2<T> {
    private final ResultCallback4<T> callback;
    private final int timeoutSeconds;
    private final T timeoutResult;
    private Runnable action;
    private boolean finished;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = this::onTimeout;

    public AdTask2(ResultCallback4<T> callback, int timeoutSeconds, T timeoutResult) {
        this.callback = callback;
        this.timeoutSeconds = timeoutSeconds;
        this.timeoutResult = timeoutResult;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    public void start() {
        // Multiplies as a long to avoid int overflow. For example, 5 seconds posts the timeout
        // 5000 ms later.
        handler.postDelayed(timeoutTask, timeoutSeconds * 1000L);
    }

    public void finish(T result) {
        // The flag is checked and set under the lock, so a result racing with the timeout is
        // delivered once. Later calls return silently. The callback then runs outside the lock, on
        // the caller's thread.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        handler.removeCallbacks(timeoutTask);
        callback.onResult(result);
        if (action != null) {
            action.run();
        }
    }

    private void onTimeout() {
        finish(timeoutResult);
    }
}
