// Stands in for the Baidu Mobads SDK's XAdNativeResponse (com.baidu.mobads.sdk.api), not served by any public repository:
// a blank feed ad with no material; it reports its exposure once its view is attached, and clicks on the given views.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every getter answers an empty string, zero or a new empty list, so there is no material to show.
 * registerViewForInteraction reports exposure at once if the container is attached, on its first
 * attach otherwise, and reports failure with reason 0 for a null container.
 */
public class XAdNativeResponse implements NativeResponse {

    XAdNativeResponse() {
    }

    public void preloadVideoMaterial() {
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public int getAdActionType() {
        return 0;
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public void recordImpression(View view) {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        if (container == null) {
            listener.onADExposureFailed(0);
        } else if (container.isAttachedToWindow()) {
            listener.onADExposed();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onADExposed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    @Override
    public void biddingSuccess(String token, LinkedHashMap<String, Object> params) {
    }

    @Override
    public void biddingFail(String token, LinkedHashMap<String, Object> params) {
    }
}
