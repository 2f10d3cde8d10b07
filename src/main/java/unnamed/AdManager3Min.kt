package unnamed

import android.app.Activity
import com.brimelor.base.ad.AdTag

// Minimal AdManager3/AdListener5 for issue 17 (the integrator's unnamed/AdManager3.kt and AdListener5.kt replace
// them): no ad loader in this branch, so showing an ad reports a failed load.
class AdManager3 private constructor(val adTag: AdTag, private val listener: AdListener5?) {

    fun showAd(activity: Activity) {
        listener?.onAdFailed(this)
    }

    class Builder(private val adTag: AdTag) {
        private var listener: AdListener5? = null

        fun enableForceLoad(): Builder = this

        fun withListener(listener: AdListener5): Builder {
            this.listener = listener
            return this
        }

        fun build() = AdManager3(adTag, listener)
    }
}

open class AdListener5 {
    open fun onAdFailed(ad: AdManager3) {}

    open fun onAdClosed(ad: AdManager3) {}
}
