// Stands in for the Baidu Mobads SDK's shared answering of loads (com.baidu.mobads.sdk.api), not served by any public repository:
// loads answer on the main thread; an empty ad place id gets no ad.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class BaiduAds {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int ERROR_NO_AD = 200000;
    static final String NO_AD = "no ad for an empty ad place id";

    private BaiduAds() {
    }

    static boolean hasPlace(String adPlaceId) {
        return !TextUtils.isEmpty(adPlaceId);
    }
}
