package unnamed

// Minimal AdPreloader until the ad chain builds (the pending unnamed/AdPreloader.java replaces it then, and this
// file goes): the same initialize/isReady/loadAd/release, with no loader to preload, so no ad is ever ready.
object AdPreloader {

    @JvmStatic
    fun initialize() {
    }

    @JvmStatic
    fun isReady(): Boolean = false

    @JvmStatic
    fun loadAd() {
    }

    @JvmStatic
    fun release() {
    }
}
