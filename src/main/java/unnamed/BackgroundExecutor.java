/*
 * Runs tasks on one process-wide cached thread pool, which creates threads on demand and reuses
 * idle ones; getInstance returns that same pool.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public final class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static ExecutorService getInstance() {
        return executor;
    }
}
