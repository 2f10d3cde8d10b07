package unnamed;

/**
 * 广告结果回调
 */

public interface AdResultCallback {

    /**
     * @param adResult 广告结果
     */
    void onSuccess(AdResult adResult);

    /**
     * @param message 错误信息
     */
    void onFailure(String message);
}
