package unnamed

// Minimal AdRules until the ad chain builds (the pending unnamed/AdRules.kt replaces it then, and this file goes):
// with no ad config cached, AdConfigManager2.isSwitchOn answers false, and so does this.
object AdRules {

    fun isEnabled(): Boolean = false
}
