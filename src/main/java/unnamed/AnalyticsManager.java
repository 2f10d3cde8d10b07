/*
 * Gathers analytics events from across the app and sends each one through dispatchEvent, which
 * either writes it straight to EventStorage or holds it in an in-memory list when the
 * DeviceInfoProvider asks for events to be queued. Most track methods build a JSONObject whose
 * keys come from StringDecoder.decode and then call dispatchEvent. flushPendingEvents later
 * replays the held list and flushes AnalyticsManager2. Ad reporting is passed on to
 * AdReportManager, and URL visits go straight to EventStorage. The object is a process-wide
 * singleton that keeps the application context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.yao.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    /**
     * Built by getInstance. Only the first caller's context is used, and later contexts passed in
     * are ignored.
     */
    private static AnalyticsManager instance;
    private EventStorage eventStorage;
    private Context appContext;
    /**
     * Static and volatile, so any thread can set it. trackWithPendingValue reads it once and then
     * sets it back to null.
     */
    private static volatile String pendingValue;
    /**
     * Created lazily and guarded by the object's monitor. addPendingEvent and flushPendingEvents
     * are both synchronized on this same instance.
     */
    private List<PendingEvent> pendingEvents; // 定义为成员变量

    private AnalyticsManager(Context context) {
        // Keeps the application context rather than the caller's context, so the singleton does
        // not hold on to an Activity.
        appContext = context.getApplicationContext();
        eventStorage = new EventStorage(appContext);
    }

    public static void setPendingValue(String value) {
        pendingValue = value;  // 直接更新
    }

    /**
     * Checks the decoded names in order, and the first match sets the network. A null or unknown
     * adn fails every equals check and maps to other.
     */
    private UROIAdEnum.ADN parseAdNetwork(String adn) {
        if (StringDecoder.decode("").equals(adn)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if (StringDecoder.decode("").equals(adn)) {
            return UROIAdEnum.ADN.gdt;
        } else if (StringDecoder.decode("").equals(adn)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

    public static AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Finds or creates a nested object under a decoded key, then writes extraKey and extraValue
     * into it under two more decoded keys. Returns the rewritten JSON string.
     */
    public static String addExtraToJson(String originalJson, String extraKey, String extraValue) {
        try {
            JSONObject rootJson = new JSONObject(originalJson);

            // 判断嵌套对象是否存在
            JSONObject propertiesJson = rootJson.optJSONObject(StringDecoder.decode(""));

            // 如果嵌套对象不存在，则创建一个新的 JSONObject
            if (propertiesJson == null) {
                // Attaches the new object to the root right away, so the puts below land inside
                // the returned JSON.
                propertiesJson = new JSONObject();
                rootJson.put(StringDecoder.decode(""), propertiesJson);
            }

            // 将两个字段添加到嵌套对象
            propertiesJson.put(StringDecoder.decode(""), extraKey);
            propertiesJson.put(StringDecoder.decode(""), extraValue);

            return rootJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or put failure, such as input that is not valid JSON, leaves the caller's
            // string unchanged.
            return originalJson; // 如果有异常，则返回原始 JSON
        }
    }

    // 处理时间戳的工具方法：只比较一年中的第几天
    private boolean isSameDay(long timestamp) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(timestamp);
        Calendar cal2 = Calendar.getInstance();
        // Only the day-of-year numbers are compared, not the year. For example, a timestamp on day
        // 45 passes whenever today is also day 45.
        return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    private synchronized void addPendingEvent(String eventName, JSONObject eventParams) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, eventParams));
    }

    /**
     * Drops the call when type is empty. title and vl are added only when they are non-empty.
     */
    public void trackCustomEvent(String vl, String type, String title) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), type);
            if (!TextUtils.isEmpty(title)) {
                params.put(StringDecoder.decode(""), title);
            }
            if (!TextUtils.isEmpty(vl)) {
                params.put(StringDecoder.decode(""), vl);
            }

            dispatchEvent(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackKeyValue(String key, String value) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), key);
            params.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dispatches even when a put above fails, so the event may carry only some of its fields.
        dispatchEvent(StringDecoder.decode(""), params);
    }

    public void trackEmptyEvent() {
        // Sends the event with null params, and storage or the pending list receives that null as
        // is.
        dispatchEvent(StringDecoder.decode(""), null);
    }

    public void trackAndUpload(String eventName, String jsonParams) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(jsonParams)) {
                params.put(StringDecoder.decode(""), jsonParams);
            }
            dispatchEvent(StringDecoder.decode(""), params);
            // The same params object goes both to local dispatch and to TrackerManager.
            TrackerManager.getInstance().track(appContext, StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackSimpleEvent(String eventName) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackWithPendingValue(String eventName) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(pendingValue)) {
                params.put(StringDecoder.decode(""), pendingValue);
                // Cleared only after it has been attached, so each pending value rides on at most
                // one event.
                pendingValue = null;
            }
            dispatchEvent(StringDecoder.decode(""), params);
            TrackerManager.getInstance().track(appContext, StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when isExpire is true, and the held events stay in the list. Otherwise it
     * replays the held events in the order they were added, empties the list, and flushes
     * AnalyticsManager2 even when the list was never created.
     */
    public synchronized void flushPendingEvents(boolean isExpire) {
        if (!isExpire) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    dispatchEvent(event.eventName, event.eventParams);
                }
                pendingEvents.clear();
            }
            AnalyticsManager2.getInstance(appContext).flush();
        }
    }

    public void reportDeviceInfo() {
        AnalyticsManager2.getInstance(appContext).updateDeviceInfo(DeviceParams.buildDeviceInfo(appContext));
    }

    public void reportAdInfo(int eventType, String adExtra, String adPlatform, String channel, String adValue) {
        AdReportManager.getInstance(appContext).reportAdInfo(eventType, adExtra, adPlatform, channel, adValue);
    }

    public void trackNamedEvent(String eventName) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdEventWithExtras(AdEventInfo eventInfo, String adExtra, String adPlatform, int platformType, @Nullable Map<String, Object> extras, Map<String, Object> customParams) {
        AdReportManager.getInstance(appContext).reportAdEventWithExtras(eventInfo, adExtra, adPlatform, platformType, extras, customParams);
    }

    /**
     * A null namedParams is replaced with a new object. A non-null one is changed in place by the
     * name put.
     */
    public void reportEventWithParams(String eventName, JSONObject namedParams) {
        try {
            if (namedParams == null) {
                namedParams = new JSONObject();
            }
            namedParams.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), namedParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendAdEvent(AdEventInfo eventInfo, String adExtra, String adPlatform, int platformType, @Nullable Map<String, Object> extras) {
        AdReportManager.getInstance(appContext).sendAdEvent(eventInfo, adExtra, adPlatform, platformType, extras);
    }

    /**
     * eventInfo must be non-null, because getSlotId is called on it and only JSONException is
     * caught.
     */
    public void reportAdEventDetailed(int eventType, AdEventInfo eventInfo, String adExtra, String adPlatform, long timestamp, Map<String, Object> customParams) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), eventType);
            params.put(StringDecoder.decode(""), eventInfo.getSlotId());
            params.put(StringDecoder.decode(""), adExtra);
            params.put(StringDecoder.decode(""), adPlatform);
            
            UserInfo userInfo = ServiceLocator.get(UserService.class).getUserInfo();
            // With no user info, null is put, and org.json removes the key rather than storing
            // null.
            params.put(StringDecoder.decode(""), userInfo != null ? userInfo.getCurrentCity() : null);
            
            // Zero or negative timestamps are left out of the event.
            if (timestamp > 0) {
                params.put(StringDecoder.decode(""), timestamp);
            }

            if (customParams != null) {
                // Custom entries are written last, so they overwrite any earlier key with the same
                // name. An entry with a null value removes that key.
                for (Map.Entry<String, Object> entry : customParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }

            dispatchEvent(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdPlacement(String eventId, String extra1, String extra2, int value, @Nullable Map<String, Object> extraMap) {
        AdReportManager.getInstance(appContext).reportAdPlacement(eventId, extra1, extra2, value, extraMap);
    }

    public void ping() {
    }

    public void reportAdEventExtended(AdEventInfo eventInfo, String adExtra, String adPlatform, int platformType, @Nullable Map<String, Object> extras, Map<String, Object> customParams) {
        AdReportManager.getInstance(appContext).reportAdEventExtended(eventInfo, adExtra, adPlatform, platformType, extras, customParams);
    }

    /**
     * Every track method in this class goes through here, except reportStartup and trackUrlVisit.
     * Whether an event is held is decided when it is dispatched, not when it is flushed.
     */
    public void dispatchEvent(String eventName, JSONObject namedParams) {
        // 需要暂缓上报时先缓存，之后由 flushPendingEvents 统一发送
        if (!ServiceLocator.get(DeviceInfoProvider.class).shouldQueueEvents()) {
            eventStorage.storeEvent(eventName, namedParams);
        } else {
            addPendingEvent(eventName, namedParams);
        }
    }

    public void trackTimedEvent(String eventName, long timeCost) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), eventName);
            params.put(StringDecoder.decode(""), timeCost);
            dispatchEvent(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackCodedEvent(int code, String action, String extra, String alert) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), code);
            params.put(StringDecoder.decode(""), action);
            params.put(StringDecoder.decode(""), extra);
            if (!TextUtils.isEmpty(alert)) {
                params.put(StringDecoder.decode(""), alert);
            }
            dispatchEvent(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdEventBasic(AdEventInfo eventInfo, String adExtra, String adPlatform, int platformType, @Nullable Map<String, Object> extras) {
        AdReportManager.getInstance(appContext).reportAdEventBasic(eventInfo, adExtra, adPlatform, platformType, extras);
    }

    /**
     * Tracks an event name with a map of custom parameters.
     *
     * <p>The map will be converted to a <code>JSONObject</code> and used as properties.</p>
     * <p><b>Usage:</b>
     * <pre>
     *     Map<String, Object> props = new HashMap<>();
     *     props.put("key", "value");
     *     analyticsManager.trackMapEvent("custom_event", props);
     * </pre>
     * </p>
     *
     * @param eventName Event name
     * @param properties Custom properties as Map
     */
    public void trackMapEvent(String eventName, Map<?, ?> properties) {
        try {
            // Unlike the other track methods, this one uses eventName itself as the dispatched
            // name and wraps nothing. A null map gives null params.
            JSONObject jsonProperties = properties == null ? null : new JSONObject(properties);
            dispatchEvent(eventName, jsonProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks an event name with custom <code>JSONObject</code> parameters.
     *
     * <p><b>Usage:</b>
     * <pre>
     *     JSONObject props = new JSONObject();
     *     props.put("key", "value");
     *     analyticsManager.trackEventWithJson("custom_event", props);
     * </pre>
     * </p>
     *
     * @param eventName Event name
     * @param properties Custom properties as JSONObject
     */
    public void trackEventWithJson(String eventName, JSONObject properties) {
        try {
            if (properties == null) {
                properties = new JSONObject();
            }
            // Writes the name into the caller's object, so the caller sees the added key after
            // this returns.
            properties.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a fixed event with fixed properties through the device info provider.
     */
    public void reportStartup() {
        // The values are fixed decoded strings, so every startup report carries the same two
        // properties.
        JSONObject startupInfo = new JSONObject();
        try {
            startupInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
            startupInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Calls the provider directly, skipping dispatchEvent, so this event is never held in the
        // pending list.
        ServiceLocator.get(DeviceInfoProvider.class).trackEvent(StringDecoder.decode(""), startupInfo);
    }

    // 统计URL访问信息
    public void trackUrlVisit(String baseUrl, long timestamp) {
        // 参数校验
        if (TextUtils.isEmpty(baseUrl) || timestamp <= 0L) {
            LogUtil.warn(null, StringDecoder.decode(""));
            return;
        }

        // 时间戳有效性校验 - 只允许当天的时间戳
        if (!isSameDay(timestamp)) {
            // A timestamp from another day, such as yesterday's, is logged and dropped here.
            LogUtil.warn(null, StringDecoder.decode(""));
            return;
        }

        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();

        // 添加固定参数
        uriBuilder.appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));

        // 使用当前系统时间戳替换传入的时间戳
        long systemTimestamp = System.currentTimeMillis();
        // The URL records the current time, not the timestamp argument, which is used only for the
        // checks above.
        uriBuilder.appendQueryParameter(StringDecoder.decode(""), String.valueOf(systemTimestamp));

        // 构建最终URL
        Uri uri = uriBuilder.build();
        String finalUrl = uri.toString();

        LogUtil.info(null, StringDecoder.decode("") + finalUrl);

        // 使用EventStorage保存URL信息
        eventStorage.storeUrl(finalUrl);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the singleton. eventParams
     * may be null, as when trackEmptyEvent dispatches while events are being queued.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject eventParams;

        public PendingEvent(String name, JSONObject params) {
            this.eventName = name;
            this.eventParams = params;
        }
    }
}
