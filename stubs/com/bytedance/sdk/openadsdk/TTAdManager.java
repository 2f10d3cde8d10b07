// Stands in for the Pangle (CSJ) ad SDK's TTAdManager (com.bytedance.sdk.openadsdk), not served by any public repository.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getBiddingToken(AdSlot adSlot, boolean isNativeExpress, int adType) {
        return "";
    }

    public String getPluginVersion() {
        return "";
    }
}
