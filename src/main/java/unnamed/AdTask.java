/*
 * Describes a unit of ad work that yields a Runnable, answers whether it was cancelled and takes
 * callbacks for start, success, error and cancel.
 */
package unnamed;

public interface AdTask {

    /**
     * 创建任务
     */
    Runnable createTask();

    /**
     * 任务是否已取消
     */
    boolean isCancelled();

    /**
     * 任务开始
     */
    void onStart();

    /**
     * 任务成功
     */
    void onSuccess();

    /**
     * 任务失败
     */
    void onError();

    /**
     * 任务取消
     */
    void onCancel();
}
