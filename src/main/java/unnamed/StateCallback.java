/*
 * Callback for integer state changes and a finish signal, with three state constants.
 */
package unnamed;

/**
 * 状态回调接口
 */
public interface StateCallback {
    /**
     * @param state 状态值
     */
    void onStateChanged(int state);

    void onFinished();

    int STATE_IDLE = 0;
    int STATE_LOADING = 1;
    int STATE_ERROR = 2;
}
