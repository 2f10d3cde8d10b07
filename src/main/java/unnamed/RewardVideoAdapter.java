/*
 * Adapts the ad SDK's full-screen video ad to the bidding adapter base. release starts a load, and
 * the load callback stores the first returned ad, records its eCPM as the bid price and signals
 * adListener. showAd later plays that stored ad and forwards playback events to adListener. The ad
 * field is shared by loading, showing and createAdObject, so the last two depend on a successful
 * load having run first.
 */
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
        // Loading goes through runIfSdkReady instead of being done directly. requestAd is what
        // issues the SDK request.
        runIfSdkReady(this::requestAd);
    }

    private void requestAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.error(logTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // On failure the adapter moves on with loadNext before reporting, with the code
                // and message joined into the error text.
                loadNext();
                onLoadError(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtil.error(logTag, StringDecoder.decode(""));
                // A null list, an empty list or a null first element all count as a failed load
                // and take the same path as onError.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    onLoadError(StringDecoder.decode(""));
                    return;
                }
                ad = list.get(0);
                handleExtras(ad.getMediaExtraInfo());
                // eCPM is divided by 100 for the bid price, so 1500 becomes 15.0. A zero or
                // negative eCPM leaves the bid price unset.
                if (ad.getECPM() > 0) setBidPrice(ad.getECPM() / 100d);
                if (adListener != null) adListener.onAdLoaded();
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    public boolean isReady() {
        // Always reports ready, whether or not an ad has loaded. showAd does its own null and
        // enable checks.
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing happens, and no listener is notified, when no ad is loaded, the SDK reports the
        // ad disabled, or the activity is null.
        if (ad != null && ad.isAdEnable() && activity != null) {
            ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    if (adListener != null) adListener.onAdClicked();
                }

                @Override
                public void onPageDismiss() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    // Dismissing the page reports completion first and then close.
                    if (adListener != null) {
                        adListener.onAdCompleted();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    if (adListener != null) adListener.onSkippedVideo();
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    // The reward is granted only when playback reaches the end. Skipping calls
                    // onSkippedVideo instead.
                    if (adListener != null) adListener.onAdRewarded();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtil.info(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    if (adListener != null) adListener.onAdExposed();
                }
            });
            KsVideoPlayConfig.Builder cfg = new KsVideoPlayConfig.Builder();
            // showLandscape(false) keeps playback in portrait.
            KsVideoPlayConfig version = cfg.showLandscape(false).build();
            // 0 keeps the SDK default, 1 mutes the video
            if (soundMode != 0) version.setVideoSoundEnable(soundMode != 1);
            LogUtil.debug(logTag, StringDecoder.decode("") + myPrice);
            ad.showFullScreenVideoAd(activity, version);
        }
    }

    @Override
    public Object createAdObject() throws Throwable {
        // Reads a private field of the loaded ad by reflection and casts it to AdInfo. A missing
        // field or wrong type throws, and the declared Throwable passes that to the caller.
        Field adInfo = ad.getClass().getDeclaredField(StringDecoder.decode(""));
        adInfo.setAccessible(true);
        final AdInfo o = (AdInfo) adInfo.get(ad);
        return o;
    }

}
