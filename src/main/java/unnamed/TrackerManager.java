/*
 * One instance, created eagerly when the class loads, passes each event name and its JSON
 * properties to the SensorsDataAPI shared instance for the given context.
 */
package unnamed;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 同时上报到神策统计的事件
 */
public final class TrackerManager {
    private static final TrackerManager instance = new TrackerManager();

    private TrackerManager() {
    }

    public static TrackerManager getInstance() {
        return instance;
    }

    public void track(Context context, String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance(context).track(event, properties);
    }
}
