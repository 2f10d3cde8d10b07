/*
 * Callback interface covering ad load, failure, timeout, click, exposure, close, ready, reward,
 * skip and completion events.
 */
package unnamed;

public interface AdListener3 {

    // 广告加载成功
    void onAdLoaded();

    // 广告加载失败
    void onAdFailed(String message);

    void onAdTimeout();

    // 广告点击回调
    void onAdClicked();

    void onAdExposed();

    // 广告关闭回调
    void onAdClosed();

    void onAdReady();

    void onAdRewarded();

    // 视频跳过回调
    void onSkippedVideo();

    void onAdCompleted();
}
