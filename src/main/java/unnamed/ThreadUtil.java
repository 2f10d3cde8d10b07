package unnamed;

/**
 * 主线程任务调度，与 TaskExecutor 相同
 */
public class ThreadUtil extends TaskExecutor {
}
