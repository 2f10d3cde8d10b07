/*
 * Keeps a device id and an OAID in the sdk_local_ids preference file; reads are public, while
 * writes and construction stay package-private.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * SDK 本地保存的设备标识：匹配到的设备 id 与读到的 OAID
 */
public final class LocalIdStore {
    private static final String STORE_NAME = "sdk_local_ids";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_OAID = "oaid";

    private final KeyValueStore store;

    LocalIdStore(Context context) {
        store = new KeyValueStore(context, STORE_NAME);
    }

    public String getDeviceId() {
        return store.getString(KEY_DEVICE_ID);
    }

    public String getOaid() {
        return store.getString(KEY_OAID);
    }

    /**
     * Unset ids print as null, e.g. device_id=null, oaid=null.
     */
    public String getStatusText() {
        return KEY_DEVICE_ID + "=" + getDeviceId() + ", " + KEY_OAID + "=" + getOaid();
    }

    void setDeviceId(String deviceId) {
        // Empty or null ids are ignored, so these setters never clear a stored value.
        if (!TextUtils.isEmpty(deviceId)) {
            store.putString(KEY_DEVICE_ID, deviceId);
        }
    }

    void setOaid(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            store.putString(KEY_OAID, oaid);
        }
    }
}
