// Stands in for the Baidu Mobads SDK's NativeResponse (com.baidu.mobads.sdk.api), not served by any public repository.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Declares only the getters and callbacks that XAdNativeResponse implements, and it answers them
 * with empty values.
 */
public interface NativeResponse {

    String getECPMLevel();

    int getStyleType();

    int getAdActionType();

    String getBaiduLogoUrl();

    String getBrandName();

    String getDesc();

    int getDuration();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getTitle();

    String getVideoUrl();

    void recordImpression(View view);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    void biddingSuccess(String token, LinkedHashMap<String, Object> params);

    void biddingFail(String token, LinkedHashMap<String, Object> params);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
