/*
 * Loads a Baidu native feed ad as a bidding loader and keeps the first response for display. The
 * constructor binds a BaiduNativeManager to the ad id. loadAd sizes the request to the container,
 * sets the app sid and registers a listener. Each failure callback reports an error and calls
 * loadNext. A successful load stores the response, may set a bid price, wraps the response in a
 * result object chosen by style type, then calls onLoaded. showAd and getAdObject later read that
 * stored state, and the static helpers give the anonymous listener access to base-class fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd2 extends BiddingAdLoader {

    /**
     * Created once in the constructor and reused by every loadAd call.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Holds the first response of the latest successful load and stays null until then; the result
     * wrappers, getAdObject and createAdObject read it.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdListener3 listener, AdContainer container, String adId) {
        super(context, request, positionConfigItem, listener, container, adId);
        nativeManager = new BaiduNativeManager(context, getAdId());
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder builder = buildRequestParameters();
        // Width stays 0 when there is no container, no view, or the view is not laid out yet; then
        // no width is sent and the SDK default applies. For example, a 1080 px wide container
        // gives setWidth(1080).
        int containerWidth = 0;
        AdContainer adContainer = this.adContainer;
        if(adContainer != null) {
            ViewGroup nativeView = adContainer.getContainer();
            if (nativeView != null) {
                containerWidth = nativeView.getWidth();
            }
        }
        if (containerWidth > 0) {
            builder.setWidth(containerWidth);
        }
        // The app sid is read from the SDK config again on each load, just before the request.
        nativeManager.setAppSid(SdkFacade.getConfig().getAppSid());
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNoAd(int code, String msg) {
                // The message joins the numeric code and the SDK message around a decoded
                // separator.
                String errorMsg = code + StringDecoder.decode("") + msg;
                LogUtil.error(BaiduFeedAd2.getErrorInfo(BaiduFeedAd2.this), StringDecoder.decode("") + errorMsg);
                setErrorMessageNoAd(BaiduFeedAd2.this, errorMsg);
                // On no fill, the error is recorded first, then loadNext passes the slot to the
                // next source.
                handleNoAd(BaiduFeedAd2.this);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> ads) {
                LogUtil.info(BaiduFeedAd2.getErrorMessage(BaiduFeedAd2.this), StringDecoder.decode(""));
                // A null or empty list is handled as a failure, so get(0) below never sees an
                // empty list.
                if (ads == null || ads.size() == 0) {
                    setErrorMessageEmpty(BaiduFeedAd2.this, StringDecoder.decode(""));
                    BaiduFeedAd2.handleEmptyLoad(BaiduFeedAd2.this);
                    return;
                }
                // Only the first response is kept, and any further responses are ignored.
                assignNativeResponse(BaiduFeedAd2.this, ads.get(0));
                // The bid price is set only while isLoadedState() holds; parsePrice turns the
                // SDK's ECPM level string into a double.
                if (BaiduFeedAd2.this.isLoadedState()) {
                    BaiduFeedAd2 adLoader = BaiduFeedAd2.this;
                    double ecpm = adLoader.parsePrice(getNativeResponse(BaiduFeedAd2.this).getECPMLevel());
                    applyEcpm(BaiduFeedAd2.this, ecpm);
                }

                // Style type 37 builds a FeedAdResult from context, response and listener. It then
                // preloads material through an XAdNativeResponse cast, which throws
                // ClassCastException if the response is another type.
                if (getNativeResponse(BaiduFeedAd2.this).getStyleType() == 37) { //视频
                    LogUtil.info(BaiduFeedAd2.getErrorSummary(BaiduFeedAd2.this), StringDecoder.decode(""));
                    setDisplayAd(BaiduFeedAd2.this,
                        new FeedAdResult(getContext(BaiduFeedAd2.this), getNativeResponse(BaiduFeedAd2.this),
                        getAdSlotSafe(BaiduFeedAd2.this)));
                    ((XAdNativeResponse) getNativeResponse(BaiduFeedAd2.this)).preloadVideoMaterial();
                } else {
                    LogUtil.info(BaiduFeedAd2.getErrorLabel(BaiduFeedAd2.this), StringDecoder.decode(""));
                    // Every other style type is wrapped as an ImageFeedAd.
                    setRenderedAd(BaiduFeedAd2.this, new ImageFeedAd(getNativeResponse(BaiduFeedAd2.this),
                        getAdSlotValue(BaiduFeedAd2.this)));
                }
                // Called only after adContent is set, so a later showAd finds content.
                onLoaded();
            }

            @Override
            public void onLpClosed() {
                LogUtil.info(BaiduFeedAd2.getErrorDetail(BaiduFeedAd2.this), StringDecoder.decode(""));
            }

            @Override
            public void onNativeFail(int code, String msg) {
                // Uses the same message format as onNoAd and also moves on with loadNext.
                String errorMsg = code + StringDecoder.decode("") + msg;
                LogUtil.error(BaiduFeedAd2.getFailDetail(BaiduFeedAd2.this), StringDecoder.decode("") + errorMsg);
                setErrorMessageFail(BaiduFeedAd2.this, errorMsg);
                handleNativeFail(BaiduFeedAd2.this);
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.info(BaiduFeedAd2.getErrorText(BaiduFeedAd2.this), StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.info(BaiduFeedAd2.getErrorReason(BaiduFeedAd2.this), StringDecoder.decode(""));
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity activity) {
        // With no content the block is skipped, but the state below is still set to shown.
        if (adContent != null) {
            if (adContent instanceof FeedAdResult) {
                ((FeedAdResult) adContent).show(activity);
            }
            // Replaces the content's listener with an adapter around adListener; the onAdClosed
            // override only calls super.
            adContent.setAdListener(new AdCallbackAdapter(adListener, null) {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
        setLoadState(STATE_SHOWN);
    }

    @Override
    public Object getAdObject() {
        return nativeResponse;
    }

    @Override
    public Object createAdObject() throws Throwable {
        // Reads a field of the stored response by reflection; a missing field or a null response
        // surfaces as the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }

    @Override
    public boolean isBidding() {
        return super.isBidding();
    }

    /**
     * handleNoAd, handleNativeFail and handleEmptyLoad all call loadNext, so no-fill, empty and
     * failed loads continue the same way.
     */
    public static void handleNoAd(BaiduFeedAd2 object) {
        object.loadNext();
    }

    /**
     * The four getAdSlot-style accessors all return adListener, not a slot.
     */
    public static AdListener3 getAdSlot(BaiduFeedAd2 object) {
        return object.adListener;
    }

    public static AdListener3 getAdSlotRef(BaiduFeedAd2 object) {
        return object.adListener;
    }

    /**
     * setDisplayAd and setRenderedAd both store into adContent and return the same object.
     */
    public static AdResult2 setDisplayAd(BaiduFeedAd2 object, AdResult2 ad) {
        object.adContent = ad;
        return ad;
    }

    /**
     * The double from parsePrice is boxed to Double here.
     */
    public static void applyEcpm(BaiduFeedAd2 object, Double ecpmValue) {
        object.setBidPrice(ecpmValue);
    }

    /**
     * All three setErrorMessage helpers forward to onLoadError.
     */
    public static void setErrorMessageNoAd(BaiduFeedAd2 object, String errorMessage) {
        object.onLoadError(errorMessage);
    }

    public static void setErrorMessageEmpty(BaiduFeedAd2 object, String errorMessage) {
        object.onLoadError(errorMessage);
    }

    public static NativeResponse assignNativeResponse(BaiduFeedAd2 object, NativeResponse response) {
        object.nativeResponse = response;
        return response;
    }

    public static void setErrorMessageFail(BaiduFeedAd2 object, String errorMessage) {
        object.onLoadError(errorMessage);
    }

    public static NativeResponse getNativeResponse(BaiduFeedAd2 object) {
        return object.nativeResponse;
    }

    /**
     * Every getError-style accessor returns logTag, which is used only as a log tag.
     */
    public static String getErrorMessage(BaiduFeedAd2 object) {
        return object.logTag;
    }

    public static String getErrorText(BaiduFeedAd2 object) {
        return object.logTag;
    }

    public static Context getContext(BaiduFeedAd2 object) {
        return object.context;
    }

    public static String getFailDetail(BaiduFeedAd2 object) {
        return object.logTag;
    }

    public static String getErrorDetail(BaiduFeedAd2 object) {
        return object.logTag;
    }

    public static String getErrorInfo(BaiduFeedAd2 object) {
        return object.logTag;
    }

    public static AdResult2 setRenderedAd(BaiduFeedAd2 object, AdResult2 ad) {
        object.adContent = ad;
        return ad;
    }

    public static String getErrorReason(BaiduFeedAd2 object) {
        return object.logTag;
    }

    public static AdListener3 getAdSlotSafe(BaiduFeedAd2 object) {
        return object.adListener;
    }

    public static void handleNativeFail(BaiduFeedAd2 object) {
        object.loadNext();
    }

    public static String getErrorLabel(BaiduFeedAd2 object) {
        return object.logTag;
    }

    public static AdListener3 getAdSlotValue(BaiduFeedAd2 object) {
        return object.adListener;
    }

    public static String getErrorSummary(BaiduFeedAd2 object) {
        return object.logTag;
    }

    public static void handleEmptyLoad(BaiduFeedAd2 object) {
        object.loadNext();
    }
}
