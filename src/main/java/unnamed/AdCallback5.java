/*
 * Gives the listed AdListener3 methods empty defaults and maps two onto its own hooks: onAdExposed
 * calls onAdShowed, and onAdCompleted calls onAdFinished. Overriding onAdExposed or onAdCompleted
 * itself bypasses those hooks. Both onAdShowFailed overloads are empty by default.
 */
package unnamed;

/**
 * 广告位回调：在 {@link AdListener3} 之上加展示、播放完成与展示失败
 */
public interface AdCallback5 extends AdListener3 {

    @Override
    default void onAdLoaded() {
    }

    @Override
    default void onAdFailed(String message) {
    }

    @Override
    default void onAdTimeout() {
    }

    @Override
    default void onAdClicked() {
    }

    @Override
    default void onAdExposed() {
        onAdShowed();
    }

    @Override
    default void onAdClosed() {
    }

    @Override
    default void onAdReady() {
    }

    @Override
    default void onAdRewarded() {
    }

    @Override
    default void onSkippedVideo() {
    }

    @Override
    default void onAdCompleted() {
        onAdFinished();
    }

    default void onAdShowed() {
    }

    default void onAdFinished() {
    }

    default void onAdShowFailed(AdError2 error) {
    }

    default void onAdShowFailed() {
    }
}
