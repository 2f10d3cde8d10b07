/*
 * A thin wrapper that builds parameters with EventTracker.buildParams and tracks the event; the
 * two methods differ only in the fields they pass.
 */
package unnamed

/**
 * 埋点
 */
object EventLogger {

    fun logEvent(eventName: String, button: String, scene: String) {
        EventTracker.track(eventName, EventTracker.buildParams(button, scene))
    }

    fun logEventDetail(eventName: String, button: String, type: String, scene: String, result: String) {
        EventTracker.track(eventName, EventTracker.buildParams(button, type, scene, result))
    }
}
