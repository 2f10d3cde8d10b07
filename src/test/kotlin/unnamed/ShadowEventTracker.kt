package unnamed

import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// Test shadow, set for all tests in robolectric.properties: the event cache's statements are hidden strings
// (StatDaoImpl.java:33-72), so its thread dies on the first event and the app with it (EventTrackerTest shows it);
// the pages' tests check their own steps.
@Implements(EventTracker::class)
class ShadowEventTracker {
    companion object {
        @JvmStatic
        @Implementation
        fun track(eventName: String, properties: JSONObject) {
        }
    }
}
