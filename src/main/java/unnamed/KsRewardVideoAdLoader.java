/*
 * Wraps one KsAdSDK rewarded-video ad in the bid adapter contract: loadAd asks the SDK load
 * manager for ads, keeps the first one and reports success or failure to the base class, and
 * showAd later attaches an interaction listener and plays that ad in the given activity. Playback
 * events are forwarded to adListener, while positionKey links the rules registered with
 * AdActivityWrapper just before showing to the key released when playback starts or fails. showAd
 * does nothing until a successful load has set rewardVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 快手的激励视频加载器，用于加载和管理快手的激励视频广告。
 */
public class KsRewardVideoAdLoader extends AbstractBidAdapter {

    /**
     * 激励视频对象
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * 广告位唯一key
     */
    private String positionKey;
    /**
     * 展示时随广告位key一起登记的标签列表
     */
    private ArrayList<String> tags;

    /**
     * 构造方法，初始化广告位key和标签列表。
     *
     * @param context  上下文
     * @param adContext 广告上下文
     * @param positionConfigItem 广告位配置项
     * @param adListener 广告回调
     * @param adContainer 广告容器
     * @param sceneId 场景id
     */
    public KsRewardVideoAdLoader(Context context, AdRequest adContext, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener, AdContainer adContainer, final String sceneId) {
        super(context, adContext, positionConfigItem, adListener, adContainer, sceneId);
        // The key joins a decoded prefix, the position type and this instance's hashCode, so two
        // loaders for the same position type normally get different keys, though hashCode values
        // are not guaranteed unique.
        positionKey = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        tags = new ArrayList<>();
        // The list holds exactly one entry, and showAd registers it under positionKey.
        tags.add(StringDecoder.decode(""));
    }

    /**
     * 播放出错时通知回调
     */
    public void onPlayFailed(int errorCode, String errorMsg) {
        // An AdLoadListener receives the code and message wrapped in an AdError2; any other
        // listener only gets onAdTimeout, so the code and message are lost; a null listener hears
        // nothing.
        if (adListener != null) {
            if (adListener instanceof AdLoadListener) {
                ((AdLoadListener) adListener).onAdError(new AdError2(errorCode, errorMsg));
            } else {
                adListener.onAdTimeout();
            }
        }
    }

    @Override
    public boolean isReady() {
        // Returns true whether or not an ad has been loaded; showAd makes its own null and
        // isAdEnable checks before playing.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    /**
     * 加载广告
     */
    @Override
    protected void loadAd() {
        // The request comes from buildScene, and results arrive on the anonymous listener below.
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {

            /**
             * 广告加载失败
             * @param i 错误码
             * @param s 错误信息
             */
            @Override
            public void onError(int i, String s) {
                LogUtil.error(logTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // loadNext runs before onLoadError here and in the empty-result path, so the next
                // source is started before this failure is reported.
                loadNext();
                onLoadError(i + StringDecoder.decode("") + s);
            }

            /**
             * 广告加载成功回调
             * @param list 加载的广告封装成列表形式返回
             */
            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogUtil.error(logTag, StringDecoder.decode(""));
                // A null list, an empty list or a null first element all count as failure; when
                // several ads arrive only the first is kept.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    onLoadError(StringDecoder.decode(""));
                    return;
                }

                rewardVideoAd = list.get(0);
                // handleExtras runs before onLoaded, so whatever it records from the media extra
                // info is in place when success is reported.
                handleExtras(rewardVideoAd.getMediaExtraInfo());
                onLoaded();
            }

            /**
             * 异步加载结果回调，此处不处理
             * @param list 异步加载广告返回
             */
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }
        });
    }

    /**
     * 通过 runIfSdkReady 加载激励视频
     */
    @Override
    public void release() {
        // Nothing is freed here: loadAd is handed to runIfSdkReady, which decides when it runs, so
        // calling this starts a new load request.
        runIfSdkReady(this::loadAd);
    }

    @Override
    public void showAd(Activity activity) {
        // If any of the three checks fails, the method returns without showing anything and
        // without calling any listener.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                /**
                 * 广告被点击
                 */
                @Override
                public void onAdClicked() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    if (adListener != null) {
                        // The size-stable flag is copied from AdActivityWrapper into the position
                        // config before the click is forwarded; onPageDismiss does the same before
                        // its callbacks.
                        getPositionConfig().setSizeStable(AdActivityWrapper.getInstance().isSizeStable());
                        adListener.onAdClicked();
                    }
                }

                /**
                 * 视频播放结束,可能有额外三方激励，会通过此回调返回
                 * @param i 额外激励类型
                 */
                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int i) {
                    LogUtil.info(logTag, StringDecoder.decode("") + i);
                    // Only type 1 is forwarded, as onAdLoaded2 with a new AdLoadedEvent and only
                    // to an AdLoadListener; any other type is just logged as a warning.
                    if (i == 1) {
                        if (adListener != null) {
                            if (adListener instanceof AdLoadListener) {
                                ((AdLoadListener) adListener).onAdLoaded2(new AdLoadedEvent());
                            }
                        }
                    } else {
                        LogUtil.warn(logTag, StringDecoder.decode("") + i + StringDecoder.decode(""));
                    }
                }

                /**
                 * 视频页关闭
                 */
                @Override
                public void onPageDismiss() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    if (adListener != null) {
                        getPositionConfig().setSizeStable(AdActivityWrapper.getInstance().isSizeStable());
                        // Completion is always reported before closing, and both come from the
                        // page dismissal rather than from the end of the video.
                        adListener.onAdCompleted();
                        adListener.onAdClosed();
                    }
                }

                /**
                 * 激励行为触发
                 * @param i 回调参数
                 * @param i1 回调参数
                 */
                @Override
                public void onRewardStepVerify(int i, int i1) {

                }

                /**
                 * 广告激励触发,达到激励条件
                 */
                @Override
                public void onRewardVerify() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    if (adListener != null) {
                        // onVideoPlayEnd makes the same call, so a listener may receive
                        // onAdRewarded from either event or from both.
                        adListener.onAdRewarded();
                    }
                }

                /**
                 * 视频正常播放结束
                 */
                @Override
                public void onVideoPlayEnd() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdRewarded();
                    }
                }

                /**
                 * 视频播放出错
                 */
                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Releases the key registered in showAd, then reports the failure twice: as a
                    // load error to the base class and through onPlayFailed to the listener, with
                    // the second code turned into message text.
                    AdActivityWrapper.getInstance().forgetKey(positionKey);
                    LogUtil.info(logTag, StringDecoder.decode("") + i + StringDecoder.decode("") + i1);
                    onLoadError(i + StringDecoder.decode("") + i1);
                    onPlayFailed(i, StringDecoder.decode("") + i1);
                }

                /**
                 * 视频开始播放
                 */
                @Override
                public void onVideoPlayStart() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    // The boolean from forgetKey becomes the config's enabled flag and the boolean
                    // from markSeen becomes its visible flag, both set before exposure is
                    // reported.
                    boolean isProperShowTime = AdActivityWrapper.getInstance().forgetKey(positionKey);
                    getPositionConfig().setEnabled(isProperShowTime);
                    boolean isNotProhibited = AdActivityWrapper.getInstance().markSeen(StringDecoder.decode(""), getPositionConfig().getSummary6());
                    getPositionConfig().setVisible(isNotProhibited);
                    if (adListener != null) {
                        adListener.onAdExposed();
                    }
                }

                /**
                 * 视频跳过
                 */
                @Override
                public void onVideoSkipToEnd(long l) {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }
            });

            LogUtil.debug(logTag, StringDecoder.decode("") + getAdType());
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // Mode 0 leaves the SDK default, mode 1 turns sound off, and any other value turns it
            // on; for example, mode 2 gives setVideoSoundEnable(true).
            if (videoSoundMode != 0) {
                playConfig.setVideoSoundEnable(!(videoSoundMode == 1));
            }
            // Rules are registered right before showing so that onVideoPlayStart and
            // onVideoPlayError can clear them by the same positionKey.
            AdActivityWrapper.getInstance().putRules(positionKey, tags);
            rewardVideoAd.showRewardVideoAd(activity, playConfig);
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // getDeclaredField searches only the ad object's runtime class, not its superclasses; a
        // missing field or a value that is not an AdInfo surfaces as an exception through the
        // throws clause.
        Field field = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        return (AdInfo) field.get(rewardVideoAd);
    }
}
