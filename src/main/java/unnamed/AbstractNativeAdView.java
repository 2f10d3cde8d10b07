/*
 * Extends the base native ad view so that, once ad data is bound, an optional extra view becomes a
 * close control. Tapping it detaches the ad's root view, and also its parent when that parent's
 * class matches one of four names, then tells the ad's listener the ad closed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractNativeAdView extends BaseNativeAdView {
    public AbstractNativeAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Removal errors are swallowed so onAdClosed still runs. The parent is read first because
     * removing rootView would detach it from that parent.
     */
    private void onAdClicked(AdResult2 nativeAdCommon, View view) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            try {
                String viewClassName = parent.getClass().getName();
                if (StringDecoder.decode("").equals(viewClassName) ||
                        StringDecoder.decode("").equals(viewClassName) ||
                        StringDecoder.decode("").equals(viewClassName) ||
                        StringDecoder.decode("").equals(viewClassName)) {
                    ViewVisibilityUtils.remove(parent);
                }
            } catch (Exception e) {
            }
        }
        try {
            ViewVisibilityUtils.remove(rootView);
        } catch (Exception e) {
        }
        AdListener3 mAdListener = nativeAdCommon.getAdListener();
        if (mAdListener != null) {
            mAdListener.onAdClosed();
        }
    }

    @Override
    public void setNativeDate(final AdResult2<?> nativeAdCommon) {
        super.setNativeDate(nativeAdCommon);
        final View view = getExtraView();
        // A subclass whose getExtraView returns null gets no close control.
        if (nativeAdCommon != null && view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(view1 -> onAdClicked(nativeAdCommon, view1));
        }
    }
}
