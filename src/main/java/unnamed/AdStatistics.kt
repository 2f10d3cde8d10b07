/*
 * Tracks which full-screen ad is showing under each ad id. Recording the same id again replaces
 * the earlier entry, and initialize empties the map. The HashMap has no locking.
 */
package unnamed

import android.widget.FrameLayout

/**
 * 记录正在展示的全屏类广告
 */
object AdStatistics {

    private val shownAds = HashMap<String, AdManager3>()

    fun initialize() {
        shownAds.clear()
    }

    /**
     * Wraps the given layout in a new AdContainer each time it is called.
     */
    fun wrap(view: FrameLayout): AdContainer = AdContainer().apply { container = view }

    fun recordAdShown(adId: String, ad: AdManager3) {
        shownAds[adId] = ad
    }

    fun clearShownAd(adId: String) {
        shownAds.remove(adId)
    }
}
