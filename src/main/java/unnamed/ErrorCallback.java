/*
 * A single-method interface, so a lambda that takes the BuyResult can implement it.
 */
package unnamed;

/**
 * 内购请求失败的回调
 */
public interface ErrorCallback {
    void onError(BuyResult error);
}
