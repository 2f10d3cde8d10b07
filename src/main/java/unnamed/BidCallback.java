/*
 * Generic callback: success carries the data, failure carries a message string.
 */
package unnamed;

/**
 * 异步请求的结果回调
 */
public interface BidCallback<T> {
    void onSuccess(T data);

    void onFail(String message);
}
