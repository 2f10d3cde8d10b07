/*
 * Reports statistics and error events through static entry points. Statistics go through one
 * lazily created, process-wide instance, whose StatCacheHandler is built from the configured
 * server address and initialised in the constructor. track() stores each stat and then asks for a
 * flush. The report methods skip that instance and hand a JSONObject straight to
 * ErrorReporter.postJsonStatic. buildParams packs positional values into a JSONObject keyed by
 * index.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built tracker from any
     * thread.
     */
    private static volatile EventTracker instance;
    private final StatCacheHandler statCacheHandler;

    private EventTracker(Context context) {
        // scheduleInit runs here only, so the handler is initialised once, when the singleton is
        // first built.
        statCacheHandler = new StatCacheHandler(new StatConfig(AnalyticsConfig.INSTANCE.getServerAddress()), null);
        statCacheHandler.scheduleInit();
    }

    public static EventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two trackers.
                if (instance == null) {
                    instance = new EventTracker(context);
                }
            }
        }
        return instance;
    }

    public static void track(String eventName, JSONObject properties) {
        EventTracker tracker = getInstance(SdkFacade.getAppContext());
        tracker.statCacheHandler.saveStat(eventName, properties);
        // A flush is requested after every save rather than left to a later call.
        tracker.statCacheHandler.flush();
    }

    /**
     * Keys are positions as strings: buildParams("a", 5) gives {"0":"a","1":5}. A value that put
     * rejects, such as a NaN double, is logged and skipped, and later indexes are still filled.
     */
    public static JSONObject buildParams(Object... values) {
        JSONObject params = new JSONObject();
        for (int i = 0; i < values.length; i++) {
            try {
                params.put(String.valueOf(i), values[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    public static void reportEmptyEvent() {
        long currentTimeMillis = System.currentTimeMillis();
        final JSONObject errorMap = new JSONObject();
        // The posted object is empty, so the report carries nothing beyond the decoded first
        // argument.
        ErrorReporter.postJsonStatic(StringCodec.decodeString(""), errorMap);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216669L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
    }

    public static void reportEvent(String eventName, String eventMessage, long eventCode) {
        long currentTimeMillis = System.currentTimeMillis();
        final JSONObject error = new JSONObject();
        try {
            // Three fields carry the name, numeric code and message. A JSONException skips the
            // rest, but the partial object is still posted.
            error.put(StringCodec.decodeString(""), eventName);
            error.put(StringCodec.decodeString(""), eventCode);
            error.put(StringCodec.decodeString(""), eventMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ErrorReporter.postJsonStatic(StringCodec.decodeString(""), error);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216669L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
    }


    public static void reportFlagsAndValues(Map<String, Boolean> flags, Map<String, String> values) {
        long currentTimeMillis = System.currentTimeMillis();
        final JSONObject error = new JSONObject();
        try {
            // One try wraps the whole loop, so a JSONException drops the remaining flags, yet the
            // values map below is still processed.
            for (Map.Entry<String, Boolean> entry : flags.entrySet()) {
                String key = entry.getKey();
                boolean value = entry.getValue();
                // Each key is stored behind a decoded prefix, with its value kept as a JSON
                // boolean.
                error.put(StringCodec.decodeString("") + key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                error.put(StringCodec.decodeString("") + key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ErrorReporter.postJsonStatic(StringCodec.decodeString(""), error);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216669L) {
            System.out.println(endTime - currentTimeMillis + "");
        }
    }

}
