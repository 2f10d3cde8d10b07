/*
 * Fetches a splash ad with the com.qq.e SplashAD SDK and later shows it in the container from the
 * base AdLoader. loadAd only fetches; onADLoaded signals onLoaded, onNoAD routes to onLoadError,
 * and dismiss, click and exposure go to adListener when it is set. showAd displays the ad fetched
 * earlier, so it does something only after loadAd has created splashAD and while a container is
 * available.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 广点通开屏
 */
public class AdType13Loader extends AdLoader {
    /**
     * Created in loadAd and kept so showAd can display the ad that was fetched earlier.
     */
    private SplashAD splashAD;

    public AdType13Loader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem config,
                          AdListener3 listener, AdContainer container, String entry) {
        super(context, adRequest, config, listener, container, entry);
    }

    @Override
    protected void loadAd() {
        // The base loader's timeout is cast to int and passed to the SDK as the fetch timeout.
        splashAD = new SplashAD(context, getAdId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Dismissal of the splash is reported as a close, the same event the other loaders
                // send from their close callbacks.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                onLoadError(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                onLoaded();
            }
        }, (int) getTimeout());
        // fetchAdOnly loads without displaying, which keeps loading separate from showAd;
        // onADLoaded or onNoAD reports how the fetch ended.
        splashAD.fetchAdOnly();
    }

    @Override
    protected void showAd(Activity activity) {
        ViewGroup container = adContainer != null ? adContainer.getContainer() : null;
        if (splashAD != null && container != null) {
            splashAD.showAd(container);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
