/*
 * Callback for state changes, with three state codes: idle is 1, loading is 2 and done is 3.
 */
package unnamed;

public interface StatusListener {
    int STATE_IDLE = 1;

    int STATE_LOADING = 2;

    int STATE_DONE = 3;

    /**
     * 状态变化回调方法
     * @param state 新的状态值
     */
    void onStateChanged(int state);
}
