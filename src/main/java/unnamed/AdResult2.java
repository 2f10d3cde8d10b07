/*
 * Wraps one platform's native ad response of type T and leaves the creative getters and click
 * registration to subclasses. bindAdView treats the ad view as the only clickable view, with the
 * parent used for impressions. Exposure and click notices go to the current listener, and are
 * dropped when none is set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条自渲染广告的素材（标题、描述、图片、图标…），由广告视图取来展示，并把曝光、点击报给广告回调
 */
public abstract class AdResult2<T> {

    protected T response;
    protected List<String> imageUrls;
    /**
     * Can be replaced or cleared with setAdListener at any time. Notices read the field when they
     * fire, so they reach whichever listener is current at that moment.
     */
    private AdListener3 adListener;

    public AdResult2(T response, AdListener3 adListener) {
        this.response = response;
        this.adListener = adListener;
    }

    public AdListener3 getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener3 adListener) {
        this.adListener = adListener;
    }

    public abstract List<String> getImageUrls();

    public abstract String getIconUrl();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getBrandName();

    public abstract String getButtonText();

    public abstract String getEmptyText();

    public abstract String getBaiduLogoUrl();

    public abstract int getLogoResId();

    public abstract boolean isDownloadAd();

    public abstract View getAdView();

    public void onShown() {
    }

    /**
     * Registers exactly one clickable view, the ad view itself. Subclasses that need more click
     * targets should call registerClickViews directly with their own list.
     */
    public void bindAdView(@NonNull ViewGroup parentView, @NonNull View adView) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        registerClickViews(parentView, clickViews);
    }

    public abstract void registerClickViews(@NonNull ViewGroup impressionView, @NonNull List<View> clickableViews);

    protected void notifyExposed() {
        if (adListener != null) {
            adListener.onAdExposed();
        }
    }

    protected void notifyClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }
}
