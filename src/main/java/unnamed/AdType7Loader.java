/*
 * Loads and plays a rewarded video through the com.qq.e RewardVideoAD SDK. loadAd builds the ad
 * with a listener that signals onLoaded on onADLoad and sends onError to onLoadError. Exposure,
 * reward, click, video completion and close are forwarded to adListener when it is set. showAd
 * plays the stored ad without any container, so it only needs loadAd to have run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.Map;

/**
 * 广点通激励视频
 */
public class AdType7Loader extends AdLoader {
    /**
     * Created in loadAd and reused by showAd; null before the first load.
     */
    private RewardVideoAD rewardVideoAD;

    public AdType7Loader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem config,
                         AdListener3 listener, AdContainer container, String entry) {
        super(context, adRequest, config, listener, container, entry);
    }

    @Override
    protected void loadAd() {
        rewardVideoAD = new RewardVideoAD(context, getAdId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Readiness is signaled on onADLoad; the separate onVideoCached callback is not
                // waited for.
                onLoaded();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onReward(Map<String, Object> rewardMap) {
                // The reward map's contents are not passed on; listeners only learn that a reward
                // was granted.
                if (adListener != null) {
                    adListener.onAdRewarded();
                }
            }

            @Override
            public void onADClick() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                // Completion is reported apart from close, so a listener can tell a finished video
                // from one closed early.
                if (adListener != null) {
                    adListener.onAdCompleted();
                }
            }

            @Override
            public void onADClose() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                // SDK errors go through the base loader's load-error path with the SDK's own code
                // and message.
                onLoadError(adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        rewardVideoAD.loadAD();
    }

    @Override
    protected void showAd(Activity activity) {
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
