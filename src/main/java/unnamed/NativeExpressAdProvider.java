/*
 * Loads one native express ad through the com.qq.e SDK, takes part in price bidding with it and
 * places it in the ad container. release() starts the load. The listener it builds stores the
 * first returned view in adView, reports that view's eCPM and extras, and signals success, or
 * moves on with loadNext when the result is empty or failed. The bid callbacks and showAd act only
 * once adView is set, so showAd has to follow a successful load. showAd also hands destroyAdView
 * to ViewUtils.observeDetach for cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdProvider extends AbstractBiddingRewardVideo {

    /**
     * Set only by onADLoaded, to the first view of the result, and null until then; the bid, show
     * and extra-info methods all read it.
     */
    private NativeExpressADView adView;

    public NativeExpressAdProvider(Context context, AdRequest adActivityToken, PositionConfigBean.PositionConfigItem config, AdListener3 adListener, AdContainer adContainer, String placementId) {
        super(context, adActivityToken, config, adListener, adContainer, placementId);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onBidSuccess() {
        if (adView != null) {
            // Reports this provider's own myPrice to the SDK as the winning price; nothing is sent
            // if no ad has loaded.
            adView.sendWinNotification(myPrice);
        }
    }

    @Override
    public void onBidFailure(String placementId, int winPrice) {
        if (adView != null) {
            LogUtil.debug(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + getAdId() + StringDecoder.decode("") + placementId + StringDecoder.decode("") + winPrice);
            // Passes the winning price and the winner's placement id to the SDK, with a fixed
            // reason code of 1.
            adView.sendLossNotification(winPrice, 1, placementId);
        }
    }

    @Override
    public void release() {
        // Each callback logs through logTag. Clicks, closes and exposures are forwarded to
        // adListener when one is set, while leaving the app and render results are only logged.
        final NativeExpressAD.NativeExpressADListener openAdEvent = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADClicked(NativeExpressADView view) {
                LogUtil.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                LogUtil.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                LogUtil.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtil.info(logTag, StringDecoder.decode(""));
                if (list != null && !list.isEmpty()) {
                    // Only the first view is kept because loadAD below asks for a count of one.
                    adView = list.get(0);
                    AdData boundData = adView.getBoundData();
                    if (boundData != null) {
                        // Price and level are passed on before loadSucceeded and onLoaded, so they
                        // are already set when success is announced.
                        onPriceResult(boundData.getECPM(), boundData.getECPMLevel());
                    }
                    applyExtras(adView.getExtraInfo());
                    loadSucceeded = true;
                    onLoaded();
                } else {
                    // A null or empty list is treated as a failure and moves on through loadNext,
                    // without calling onLoadError.
                    loadNext();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtil.info(logTag, StringDecoder.decode(""));
                // A zero price is reported for this bid. Then loadNext runs, and the error text
                // goes to onLoadError, with the code followed by the message.
                reportBidPrice("", 0, 3);
                loadNext();
                onLoadError(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }
        };
        // The SDK gets the top activity as its context when there is one, and falls back to the
        // stored context otherwise.
        ContextWrapper cw = SdkFacade.getTopActivity();
        Context context = (cw != null ? cw : this.context);
        // ADSize 使用容器的具体宽度（dp）
        int adWith = 320;
        if (adContainer != null && adContainer.getContainer() != null) {
            ViewGroup adLayout = adContainer.getContainer();
            // Usable width is the container width minus left and right padding, in pixels. For
            // example, 1080 px with 30 px padding on each side gives 1020 px, which px2dp turns
            // into 340 dp at density 3. A result of zero or less, as before layout, keeps the 320
            // dp default.
            int adWithTemp = adLayout.getWidth() - adLayout.getPaddingLeft() - adLayout.getPaddingRight();
            if (adWithTemp > 0) {
                adWith = SizeUtils.px2dp(adWithTemp);
            }
        }

        NativeExpressAD qNativeExpressAdLoader;
        // Without a request id the four-argument constructor is used; otherwise requestId is
        // passed on as well.
        if (TextUtils.isEmpty(this.requestId)) {
            qNativeExpressAdLoader = new NativeExpressAD(context, new ADSize(adWith, ADSize.AUTO_HEIGHT), getAdId(), openAdEvent);
        } else {
            qNativeExpressAdLoader = new NativeExpressAD(context, new ADSize(adWith, ADSize.AUTO_HEIGHT), getAdId(), openAdEvent, this.requestId);
        }
        // Video ads are set to start muted, with autoplay policy 0.
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build();
        qNativeExpressAdLoader.setVideoOption(videoOption);
        // Asks for one ad; the result arrives in openAdEvent.
        qNativeExpressAdLoader.loadAD(1);
    }

    public JSONObject getExtraJson() throws Throwable {
        // Builds the JSON from the loaded view through parseResponse; getAdInfo returns this same
        // result.
        return parseResponse(adView);
    }

    @Override
    public void showAd(Activity activity) {
        // The parent check keeps an already attached view from being added a second time, which
        // Android rejects with an exception.
        if (adView != null && adView.getParent() == null && adContainer != null) {
            ViewGroup adContainerView = adContainer.getContainer();
            if (adContainerView != null) {
                // The view is rendered and then wrapped in a full-width, wrap-height FrameLayout
                // centred in the container, with the ad itself centred inside that wrapper.
                adView.render();
                FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout adParent = new FrameLayout(activity);
                lpParent.gravity = Gravity.CENTER;
                adContainerView.addView(adParent, lpParent);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                adParent.addView(adView, lp);
                // destroyAdView is registered with ViewUtils.observeDetach for the wrapper and the
                // ad view.
                ViewUtils.observeDetach(adParent, adView, this::destroyAdView);
            }
        }
    }

    /**
     * Frees the SDK view if one was loaded.
     */
    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return getExtraJson();
    }
}
