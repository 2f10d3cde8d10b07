package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAdLoader extends BiddingAdLoader {

    private final BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener, AdContainer adContainer, String adKey) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, adKey);
        nativeManager = new BaiduNativeManager(context, appId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParameters().build();
        nativeManager.setAppSid(SdkFacade.getConfig().getAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtil.info(slotId, StringDecoder.decode(""));
                if (list == null || list.size() == 0) {
                    reportFailure(StringDecoder.decode(""));
                    notifyFinished();
                    return;
                }
                nativeResponse = list.get(0);
                if (isLoadedState()) {
                    double loadPrice = parsePrice(nativeResponse.getECPMLevel());
                    updateEcpm(loadPrice);
                }
                adResult = new BaiduNativeAd(context, nativeResponse, slotId);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int reasonCode, String message) {
                String errorMessage = reasonCode + StringDecoder.decode("") + message;
                LogUtil.error(slotId, StringDecoder.decode("") + errorMessage);
                reportFailure(errorMessage);
                notifyFinished();
            }

            @Override
            public void onNoAd(int reasonCode, String message) {
                String errorMessage = reasonCode + StringDecoder.decode("") + message;
                LogUtil.error(slotId, StringDecoder.decode("") + errorMessage);
                reportFailure(errorMessage);
                notifyFinished();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.info(slotId, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.error(slotId, StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {
            }
        });
    }

    @Override
    public boolean isBiddingEnabled() {
        return super.isBiddingEnabled();
    }

    @Override
    public void show(Activity activity) {
        if (adResult != null) {
            if (adResult instanceof BaiduNativeAd) {
                ((BaiduNativeAd)adResult).setContext(activity);
            }
            adResult.setListener(new AdCallbackAdapter(adListener, null) {
                @Override
                public void onAdDismissed() {
                    super.onAdDismissed();
                }
            });
        }
        showAd(activity);
    }

    @Override
    public Object getAdObject() {
        return nativeResponse;
    }

    @Override
    public Object createAdObject() throws Throwable {
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }
}
