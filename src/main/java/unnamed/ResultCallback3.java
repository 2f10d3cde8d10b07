/*
 * A generic callback that reports either a typed result or a failure message.
 */
package unnamed;

public interface ResultCallback3<T> {
    void onSuccess(T data);

    void onFail(String errmsg);
}
