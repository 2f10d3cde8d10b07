/*
 * Keeps a process-wide set of placement and ad type keys, loaded as a JSON array from a key-value
 * store when the singleton is built. record, contains and count work on memory only. Nothing
 * reaches storage until save writes the whole set back in insertion order.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 记下出现过广告事件的广告位与广告类型，保存在本地，供预加载判断
 */
public class AdCacheStore {

    private static volatile AdCacheStore instance;

    private final Set<String> records = new LinkedHashSet<>();

    private final KeyValueStore store;

    private AdCacheStore() {
        store = new KeyValueStore(SdkFacade.getApplication(), StringDecoder.decode(""));
        String saved = store.getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(saved)) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    records.add(array.getString(i));
                }
            } catch (Exception e) {
                LogUtil.error(AdPreloader.logTag, e.getMessage());
            }
        }
    }

    public static AdCacheStore getInstance() {
        if (instance == null) {
            synchronized (AdCacheStore.class) {
                if (instance == null) {
                    instance = new AdCacheStore();
                }
            }
        }
        return instance;
    }

    private static String keyOf(String placement, String adType) {
        return placement + StringDecoder.decode("") + adType;
    }

    /**
     * source is not part of the key, so the same placement and type recorded from two sources
     * count once.
     */
    public synchronized void record(String source, String placement, String adType) {
        records.add(keyOf(placement, adType));
    }

    public synchronized boolean contains(String placement, String adType) {
        return records.contains(keyOf(placement, adType));
    }

    public synchronized int count() {
        return records.size();
    }

    public synchronized void save() {
        store.putString(StringDecoder.decode(""), new JSONArray(records).toString());
    }
}
