/*
 * Events go to the analytics writer that AnalyticsManager2 provides for this context. The last URL
 * is kept in a KeyValueStore named after this class under one key, so each new URL overwrites the
 * previous one.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 统计事件的本地存储：事件进 SDK 的事件缓存，随缓存一起上报；访问地址记在本地
 */
public class EventStorage {
    private static final String KEY_LAST_URL = "last_url";

    private final Context context;
    private final KeyValueStore store;

    public EventStorage(Context context) {
        this.context = context;
        this.store = new KeyValueStore(context, EventStorage.class.getName());
    }

    public void storeEvent(String eventName, JSONObject params) {
        AnalyticsManager2.getInstance(context).getWriter().write(eventName, params);
    }

    public void storeUrl(String url) {
        store.putString(KEY_LAST_URL, url);
    }
}
