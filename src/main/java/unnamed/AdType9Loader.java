/*
 * Loads a full-screen video ad through the com.qq.e UnifiedInterstitialAD SDK and shows it over an
 * Activity. loadAd needs an Activity from the context or from SdkFacade's top activity and fails
 * with code -1 without one. The listener signals onLoaded on onADReceive, sends onNoAD to
 * onLoadError, and forwards exposure, click and close to adListener when it is set. showAd plays
 * the stored ad only if loadAd got far enough to create it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 广点通全屏视频
 */
public class AdType9Loader extends AdLoader {
    /**
     * Built in loadAd and reused by showAd; null when loadAd found no Activity.
     */
    private UnifiedInterstitialAD fullScreenAD;

    public AdType9Loader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem config,
                         AdListener3 listener, AdContainer container, String entry) {
        super(context, adRequest, config, listener, container, entry);
    }

    @Override
    protected void loadAd() {
        // The ad object is built from an Activity, so a non-Activity context falls back to the top
        // activity from SdkFacade.
        Activity activity = context instanceof Activity ? (Activity) context : SdkFacade.getTopActivity();
        if (activity == null) {
            // Fails before creating fullScreenAD, so showAd later sees null and does nothing.
            onLoadError(-1, StringDecoder.decode(""));
            return;
        }
        fullScreenAD = new UnifiedInterstitialAD(activity, getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                onLoaded();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                onLoadError(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdExposed();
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

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        });
        // Requests the full-screen variant, matching showFullScreenAD in showAd and the FULL_VIDEO
        // source type.
        fullScreenAD.loadFullScreenAD();
    }

    @Override
    protected void showAd(Activity activity) {
        if (fullScreenAD != null) {
            // Shows on the Activity passed to showAd, which may differ from the one used while
            // loading.
            fullScreenAD.showFullScreenAD(activity);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }
}
