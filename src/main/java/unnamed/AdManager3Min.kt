package unnamed

import android.app.Activity
import com.brimelor.base.ad.AdTag

// Minimal AdManager3 for issue 17 (the integrator's unnamed/AdManager3.kt replaces it): no ad loader is built
// here, so showing an ad reports a failed load.
class AdManager3 private constructor(val adTag: AdTag, private val listener: AdListener5?) {

    fun showAd(activity: Activity) {
        listener?.onAdFailed(this)
    }

    class Builder(private val adTag: AdTag) {
        private var listener: AdListener5? = null

        fun enableForceLoad(): Builder = this

        fun withToastMessage(toastMessage: String): Builder = this

        fun withAdContainer(adContainer: AdContainer): Builder = this

        fun withListener(listener: AdListener5): Builder {
            this.listener = listener
            return this
        }

        fun build() = AdManager3(adTag, listener)
    }
}
