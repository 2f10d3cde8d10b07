package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class RewardVideoAdapter extends AbstractBidAdapter {

    private KsFullScreenVideoAd ad;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public RewardVideoAdapter(Context ctx, AdRequest request,
                              PositionConfigBean.PositionConfigItem confItem,
                              AdListener3 callback,
                              AdContainer adContainer,
                              String posId) {
        super(ctx, request, confItem, callback, adContainer, posId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void release() {
        runIfSdkReady(this::requestAd);
    }

    private void requestAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.error(posId, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                releaseAd();
                notifyLoadFailed(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtil.error(posId, StringDecoder.decode(""));
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    releaseAd();
                    notifyLoadFailed(StringDecoder.decode(""));
                    return;
                }
                ad = list.get(0);
                handleExtras(ad.getMediaExtraInfo());
                if (ad.getECPM() > 0) setEcpm(ad.getECPM() / 100d);
                if (callback != null) callback.onAdLoaded();
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void show(Activity activity) {
        if (ad != null && ad.isAdEnable() && activity != null) {
            ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtil.info(posId, StringDecoder.decode(""));
                    if (callback != null) callback.onAdClicked();
                }

                @Override
                public void onPageDismiss() {
                    LogUtil.info(posId, StringDecoder.decode(""));
                    if (callback != null) {
                        callback.onAdCompleted();
                        callback.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.info(posId, StringDecoder.decode(""));
                    if (callback != null) callback.onSkippedVideo();
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtil.info(posId, StringDecoder.decode(""));
                    if (callback != null) callback.onAdRewarded();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtil.info(posId, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtil.info(posId, StringDecoder.decode(""));
                    if (callback != null) callback.onAdExposed();
                }
            });
            KsVideoPlayConfig.Builder cfg = new KsVideoPlayConfig.Builder();
            KsVideoPlayConfig version = cfg.showLandscape(false).build();
            // 0 keeps the SDK default, 1 mutes the video
            if (soundMode != 0) version.setVideoSoundEnable(soundMode != 1);
            LogUtil.debug(posId, StringDecoder.decode("") + ownPrice);
            ad.showFullScreenVideoAd(activity, version);
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        Field adInfo = ad.getClass().getDeclaredField(StringDecoder.decode(""));
        adInfo.setAccessible(true);
        final AdInfo o = (AdInfo) adInfo.get(ad);
        return o;
    }

}
