/*
 * Loads one template-style native feed ad through the com.qq.e NativeExpressAD SDK and shows it in
 * the container supplied by the base AdLoader. loadAd registers a listener that keeps the first
 * returned view in adView and signals onLoaded, or routes SDK failures to onLoadError. Exposure,
 * click and close events are forwarded to adListener when it is set. showAd depends on that stored
 * view, so it has an effect only after a successful load; before that it returns without touching
 * the container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 广点通模板信息流
 */
public class AdType11Loader extends AdLoader {
    /**
     * Set by onADLoaded from the first view of the result list and null until a load succeeds,
     * which showAd checks before using it.
     */
    private NativeExpressADView adView;

    public AdType11Loader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem config,
                          AdListener3 listener, AdContainer container, String entry) {
        super(context, adRequest, config, listener, container, entry);
    }

    @Override
    protected void loadAd() {
        // FULL_WIDTH with AUTO_HEIGHT sizes the ad to the container width and leaves the height to
        // the SDK; getAdId supplies the placement id held by the base loader.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                getAdId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                onLoadError(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // A null or empty list is treated as a failed load with code -1, so onLoaded is
                // never signaled without a view to show.
                if (list == null || list.isEmpty()) {
                    onLoadError(-1, StringDecoder.decode(""));
                    return;
                }
                adView = list.get(0);
                onLoaded();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }
        });
        // Requests exactly one ad, which is why only index 0 of the loaded list is used.
        nativeExpressAD.loadAD(1);
    }

    @Override
    protected void showAd(Activity activity) {
        ViewGroup container = adContainer != null ? adContainer.getContainer() : null;
        if (adView == null || container == null) {
            return;
        }
        // Clearing the container first leaves a single ad view in it even when showAd runs more
        // than once.
        container.removeAllViews();
        container.addView(adView);
        adView.render();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
