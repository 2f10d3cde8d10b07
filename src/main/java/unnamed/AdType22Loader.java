/*
 * Loads a banner ad through the com.qq.e UnifiedBannerView SDK and places the banner view in the
 * container from the base AdLoader. The banner view is built from an Activity, taken from the
 * context or from SdkFacade's top activity, and without one the load fails at once. SDK callbacks
 * map receive to onLoaded, no-ad to onLoadError, and exposure, close and click to adListener when
 * it is set. showAd only attaches the view and does nothing until loadAd has built bannerView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 广点通横幅
 */
public class AdType22Loader extends AdLoader {
    /**
     * Assigned when loadAd constructs it, before loadAD runs; stays null if no Activity was found.
     */
    private UnifiedBannerView bannerView;

    public AdType22Loader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem config,
                          AdListener3 listener, AdContainer container, String entry) {
        super(context, adRequest, config, listener, container, entry);
    }

    @Override
    protected void loadAd() {
        // The context is used directly when it is an Activity; otherwise the top activity from
        // SdkFacade is tried.
        Activity activity = context instanceof Activity ? (Activity) context : SdkFacade.getTopActivity();
        if (activity == null) {
            // With no Activity the load ends with error code -1 and no banner is created, so a
            // later showAd finds bannerView null and returns.
            onLoadError(-1, StringDecoder.decode(""));
            return;
        }
        bannerView = new UnifiedBannerView(activity, getAdId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                onLoadError(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                onLoaded();
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }
        });
        // Starts the request; onADReceive or onNoAD reports the outcome.
        bannerView.loadAD();
    }

    @Override
    protected void showAd(Activity activity) {
        ViewGroup container = adContainer != null ? adContainer.getContainer() : null;
        if (bannerView != null && container != null) {
            // Clearing first keeps only one banner in the container when showAd runs more than
            // once.
            container.removeAllViews();
            container.addView(bannerView);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }
}
