/*
 * Fits a Baidu native feed ad into the bidding loader lifecycle. The constructor builds one
 * manager for the ad id. loadAd asks for a 16:9 feed ad as wide as the screen, keeps the first
 * response, sets a bid price when in the loaded state, wraps the response in FeedAdResult,
 * preloads its video and reports it loaded. Each load failure reports an error and hands over to
 * the next loader through loadNext. showAd needs a container, shows the content and marks the
 * loader shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduNativeFeedAd extends BiddingAdLoader {

    private final BaiduNativeManager baiduNativeManager;
    private NativeResponse nativeResponse;

    public BaiduNativeFeedAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionId,
                             AdListener3 listener, AdContainer container,
                             String unitId) {
        super(context, adRequest, positionId, listener, container, unitId);
        // Built once per loader, so every loadAd call reuses this manager bound to getAdId().
        baiduNativeManager = new BaiduNativeManager(context, getAdId(), true);
    }

    @Override
    public void loadAd() {
        int width = ScreenUtils.getAppScreenWidth();
        // Height keeps a 16:9 ratio, for example width 1080 gives 1080 / 1.777… = 607.5, which the
        // cast truncates to 607.
        RequestParameters requestParameters = buildRequestParameters()
                .setWidth(width)
                .setHeight((int) (width / (16f / 9)))
                .build();

        baiduNativeManager.setAppSid(SdkFacade.getConfig().getAppSid());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtil.info(logTag, StringDecoder.decode(""));

                // A null or empty list counts as a failure, and the return leaves nativeResponse
                // and adContent as they were.
                if (list == null || list.size() == 0) {
                    String msg = StringDecoder.decode("");
                    onLoadError(msg);
                    loadNext();
                    return;
                }

                // Only the first response is used and any others are ignored.
                nativeResponse = list.get(0);
                // The price is parsed only in the loaded state, and otherwise the bid price stays
                // unchanged.
                if (isLoadedState()) {
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    setBidPrice(price);
                }

                adContent = new FeedAdResult(context, nativeResponse, adListener);

                // 预下载视频物料
                XAdNativeResponse response = (XAdNativeResponse) nativeResponse;
                // The cast above throws ClassCastException for any other NativeResponse type,
                // before onLoaded is reached.
                response.preloadVideoMaterial();

                // Called last so the content and bid price are set before listeners hear of the
                // load.
                onLoaded();
            }

            @Override
            public void onNativeFail(int code, String msg) {
                String errorMsg = code + StringDecoder.decode("") + msg;
                LogUtil.error(logTag, StringDecoder.decode("") + errorMsg);
                onLoadError(errorMsg);
                loadNext();
            }

            @Override
            public void onNoAd(int code, String msg) {
                String errorMsg = code + StringDecoder.decode("") + msg;
                LogUtil.error(logTag, StringDecoder.decode("") + errorMsg);
                onLoadError(errorMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }
        });
    }

    @Override
    public boolean isReady() {
        // Reports ready whether or not a response was loaded.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity activity) {
        // A missing container is handled as a load error and skips setting the shown state.
        if (adContainer == null || adContainer.getContainer() == null) {
            String errorMsg = StringDecoder.decode("");
            LogUtil.error(logTag, errorMsg);
            onLoadError(errorMsg);
            loadNext();
            return;
        }

        if (adContent != null) {
            if (adContent instanceof FeedAdResult) {
                ((FeedAdResult) adContent).show(activity);
            }

            // 注册广告行为监听
            adContent.setAdListener(new AdCallbackAdapter(adListener, null) {
                @Override
                public void onAdExposed() {
                    super.onAdExposed();
                }
            });
        }
        // Reached even when adContent is null.
        setLoadState(STATE_SHOWN);
    }

    @Override
    public Object getAdObject() {
        return nativeResponse;
    }

    @Override
    public Object createAdObject() throws Throwable {
        // Reads a field of the response by reflection, and this throws if no ad was loaded or the
        // field is absent.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }
}
