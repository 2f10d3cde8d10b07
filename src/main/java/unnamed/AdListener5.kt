/*
 * Every callback has an empty default body, so a subclass overrides only the events it needs and
 * the rest do nothing. Each callback receives the AdManager3 it concerns.
 */
package unnamed

/**
 * [AdManager3] 的广告位回调
 */
open class AdListener5 {

    open fun onAdLoaded(ad: AdManager3) {}

    open fun onAdFailed(ad: AdManager3) {}

    open fun onAdShowed(ad: AdManager3) {}

    open fun onAdShowFailed(ad: AdManager3) {}

    open fun onAdClicked(ad: AdManager3) {}

    open fun onAdClosed(ad: AdManager3) {}

    open fun onRewarded(ad: AdManager3) {}

    open fun onClosedWithoutReward(ad: AdManager3) {}

    open fun onAdFinished(ad: AdManager3) {}
}
