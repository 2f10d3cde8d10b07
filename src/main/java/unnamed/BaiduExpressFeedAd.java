/*
 * Loads one Baidu express feed ad through the Baidu native manager, takes the first returned
 * response and renders it, reporting success only once rendering succeeds. Every failure along the
 * way (request error, no fill, empty result, render failure) calls onLoadError and then loadNext.
 * The response is kept in a field shared by the load callbacks, showAd, getAdObject and
 * createAdObject, so showAd works only after a load has produced a response. Showing attaches the
 * rendered view to the supplied container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduExpressFeedAd extends BiddingAdLoader {

    /**
     * Style type value compared against getStyleType() in showAd to choose the narrower layout
     * width.
     */
    private static final int expressStyleType = 41;

    /**
     * Bound to getAdId() at construction, so each instance always requests the same ad id.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list; each later load overwrites it.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressFeedAd(Context context, final AdRequest request, final PositionConfigBean.PositionConfigItem item, final AdListener3 listener, final AdContainer container, String appId) {
        super(context, request, item, listener, container, appId);
        nativeManager = new BaiduNativeManager(context, getAdId());
    }

    @Override
    public boolean isBidding() {
        return super.isBidding();
    }

    @Override
    public void loadAd() {
        RequestParameters parameters = buildRequestParameters().build();
        // The app SID is read from the shared SDK config on every load rather than once in the
        // constructor.
        nativeManager.setAppSid(SdkFacade.getConfig().getAppSid());
        nativeManager.loadExpressAd(parameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onNativeFail(int errorCode, String msg) {
                // The error code is prefixed onto the message before it is logged and passed to
                // onLoadError.
                msg = errorCode + StringDecoder.decode("") + msg;
                LogUtil.error(logTag, StringDecoder.decode("") + msg);
                onLoadError(msg);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> objects) {
                LogUtil.info(logTag, StringDecoder.decode(""));
                // A null or empty list is handled like a request failure, so the loader still
                // moves on to the next source.
                if(objects == null || objects.size() == 0){
                    onLoadError(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is used; any further responses in the list are ignored.
                expressResponse = objects.get(0);
                // The price is parsed from the ECPM level and recorded only when isLoadedState()
                // reports true; otherwise no bid price is set here.
                if (isLoadedState()) {
                    double priceDouble = parsePrice(expressResponse.getECPMLevel());
                    setBidPrice(priceDouble);
                }
                // The listener is attached before render() so the render outcome below can reach
                // it.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        LogUtil.error(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        LogUtil.error(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdExposed();
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String s, int i) {
                        s = i + StringDecoder.decode("") + s;
                        LogUtil.error(logTag, StringDecoder.decode("") + s);
                        // A render failure after a successful fetch still counts as a load error
                        // and moves on to the next source.
                        onLoadError(s);
                        loadNext();
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float v, float v1) {
                        LogUtil.error(logTag, StringDecoder.decode("") + v + StringDecoder.decode("") + v1);
                        // This is the only place the load is reported as finished; onNativeLoad
                        // alone does not signal success.
                        onLoaded();
                    }

                    @Override
                    public void onAdUnionClick() {
                        LogUtil.error(logTag, StringDecoder.decode(""));
                    }
                });
                expressResponse.render();
            }

            @Override
            public void onNoAd(int errorCode, String msg) {
                msg = errorCode + StringDecoder.decode("") + msg;
                LogUtil.error(logTag, StringDecoder.decode("") + msg);
                onLoadError(msg);
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity activity) {
        // Showing fails with code -100 when nothing was loaded or the SDK reports the ad as no
        // longer available.
        if (expressResponse == null || !expressResponse.isAdAvailable()) {
            notifyError(-100, StringDecoder.decode(""));
            return;
        }
        View adView = expressResponse.getExpressAdView();
        if (adContainer.getContainer() == null || adView == null) {
            notifyError(-100, StringDecoder.decode(""));
            return;
        }
        ViewGroup.LayoutParams layoutParams;
        // For the matching style the width is three quarters of the screen in integer pixels, e.g.
        // a 1080 px screen gives 1080 * 3 / 4 = 810; other styles fill the parent width.
        if (expressResponse.getStyleType() == expressStyleType) {
            layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The activity is bound before the view is added to the container.
        expressResponse.bindInteractionActivity(activity);
        adContainer.getContainer().addView(adView, layoutParams);
    }

    @Override
    public Object getAdObject() {
        return expressResponse;
    }

    @Override
    public Object createAdObject() throws Throwable {
        // Reads a named field from the response by reflection; any reflection failure propagates
        // to the caller as a Throwable.
        return ReflectUtils.reflect(expressResponse).field(StringDecoder.decode("")).get();
    }


}
