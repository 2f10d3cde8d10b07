/*
 * Has no failure method; only a successful result of type T arrives.
 */
package unnamed;

/**
 * 内购请求成功的回调
 */
public interface ResultCallback8<T> {
    void onSuccess(T result);
}
