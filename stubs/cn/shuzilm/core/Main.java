// Stand-in for the Shuzilm device-ID SDK (cn.shuzilm.core, not served): no device label or query id is available.
package cn.shuzilm.core;

import android.content.Context;

public class Main {
    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }

    public static void getDeviceLabel(int type, Listener listener) {
        if (listener != null) {
            listener.handler(null);
        }
    }
}
