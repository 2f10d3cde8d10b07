/*
 * Implements each AdListener3 callback by appending a fixed short label to events, so tests can
 * compare the whole ordered list with listOf(...).
 */
package unnamed

/** Records a loader's listener callbacks in order, for the network loader tests. */
class RecordingAdListener : AdListener3 {
    /**
     * The list is never cleared. JUnit creates a new test class instance per test, so each test
     * gets its own list.
     */
    val events = mutableListOf<String>()

    override fun onAdLoaded() { events += "loaded" }
    override fun onAdFailed(message: String?) { events += "failed" }
    override fun onAdTimeout() { events += "timeout" }
    override fun onAdClicked() { events += "clicked" }
    override fun onAdExposed() { events += "shown" }
    override fun onAdClosed() { events += "closed" }
    override fun onAdReady() { events += "ready" }
    override fun onAdRewarded() { events += "reward" }
    override fun onSkippedVideo() { events += "skipped" }
    override fun onAdCompleted() { events += "completed" }
}
