/*
 * Turns ad events into JSON parameter objects and passes each one, under a fixed event name, to
 * AnalyticsManager. reportAdInfo and reportAdPlacement build their own keys. The four ad_event
 * methods share buildParams and differ only in whether custom parameters are merged. A
 * JSONException is printed and the partly filled object is still dispatched. One instance is kept
 * per process and holds the application context.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报：把广告位、平台与附加参数整理成一条统计事件
 */
public class AdReportManager {
    private static volatile AdReportManager instance;

    private final Context context;

    private AdReportManager(Context context) {
        // Keeping the application context stops an Activity passed to getInstance from being held
        // for the life of the singleton.
        this.context = context.getApplicationContext();
    }

    public static AdReportManager getInstance(Context context) {
        // Double-checked locking on the volatile field. Only the first caller's context is used,
        // and contexts passed later are ignored.
        if (instance == null) {
            synchronized (AdReportManager.class) {
                if (instance == null) {
                    instance = new AdReportManager(context);
                }
            }
        }
        return instance;
    }

    public void reportAdInfo(int eventType, String adExtra, String adPlatform, String channel, String adValue) {
        JSONObject params = new JSONObject();
        try {
            params.put("event_type", eventType);
            params.put("ad_extra", adExtra);
            params.put("ad_platform", adPlatform);
            params.put("channel", channel);
            params.put("ad_value", adValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatch("ad_info", params);
    }

    public void reportAdEventWithExtras(AdEventInfo eventInfo, String adExtra, String adPlatform, int platformType,
                                        Map<String, Object> extras, Map<String, Object> customParams) {
        dispatch("ad_event", buildParams(eventInfo, adExtra, adPlatform, platformType, extras, customParams));
    }

    public void sendAdEvent(AdEventInfo eventInfo, String adExtra, String adPlatform, int platformType,
                            Map<String, Object> extras) {
        dispatch("ad_event", buildParams(eventInfo, adExtra, adPlatform, platformType, extras, null));
    }

    public void reportAdPlacement(String eventId, String extra1, String extra2, int value, Map<String, Object> extraMap) {
        JSONObject params = new JSONObject();
        try {
            params.put("event_id", eventId);
            params.put("extra1", extra1);
            params.put("extra2", extra2);
            params.put("value", value);
            // The extra map is merged last, so a key such as "value" in extraMap replaces the int
            // value put above.
            putAll(params, extraMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatch("ad_placement", params);
    }

    public void reportAdEventExtended(AdEventInfo eventInfo, String adExtra, String adPlatform, int platformType,
                                      Map<String, Object> extras, Map<String, Object> customParams) {
        dispatch("ad_event", buildParams(eventInfo, adExtra, adPlatform, platformType, extras, customParams));
    }

    public void reportAdEventBasic(AdEventInfo eventInfo, String adExtra, String adPlatform, int platformType,
                                   Map<String, Object> extras) {
        dispatch("ad_event", buildParams(eventInfo, adExtra, adPlatform, platformType, extras, null));
    }

    private JSONObject buildParams(AdEventInfo eventInfo, String adExtra, String adPlatform, int platformType,
                                   Map<String, Object> extras, Map<String, Object> customParams) {
        JSONObject params = new JSONObject();
        try {
            // org.json removes a key when it is put with a null value, so a null eventInfo, or a
            // null adExtra or adPlatform, leaves that key out of the event instead of sending a
            // null.
            params.put("slot_id", eventInfo != null ? eventInfo.getSlotId() : null);
            params.put("ad_extra", adExtra);
            params.put("ad_platform", adPlatform);
            params.put("platform_type", platformType);
            // Extras go in before custom parameters, so on a clash custom parameters win. Both
            // maps can also overwrite the fixed keys put above.
            putAll(params, extras);
            putAll(params, customParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private static void putAll(JSONObject params, Map<String, Object> values) throws JSONException {
        // A null map adds nothing. A null value inside the map removes that key, following the
        // same org.json put rule.
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private void dispatch(String eventName, JSONObject params) {
        AnalyticsManager.getInstance(context).dispatchEvent(eventName, params);
    }
}
