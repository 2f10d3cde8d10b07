/*
 * Wraps a ResultCallback4 so that only the first onResult call is forwarded; compareAndSet on an
 * AtomicBoolean makes this hold even when calls race across threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class OnceResultCallback<T> implements ResultCallback4<T> {
    private final ResultCallback4<T> delegate;
    private final AtomicBoolean delivered;

    public OnceResultCallback(ResultCallback4<T> callback) {
        this.delegate = callback;
        this.delivered = new AtomicBoolean(false);
    }

    @Override
    public void onResult(T result) {
        long startTime = System.currentTimeMillis();
        try {
            if (delivered.compareAndSet(false, true)) {
                // A null delegate still uses up the single delivery, so later results are dropped
                // as well.
                if (delegate != null)
                    delegate.onResult(result);
            }
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554216460L) {
                System.out.println(duration + "ms)");
            }
        }
    }
}
