/*
 * Adapts KsAdSDK full-screen video ads to the AbstractBidAdapter flow. release() hands
 * loadFullScreenAd to runIfSdkReady. The asynchronous load callback either stores the first
 * returned ad in fullScreenAd and reports onAdLoaded, or calls loadNext and then onLoadError.
 * showAd attaches a fresh interaction listener that forwards click, exposure, reward, skip,
 * completion and close events to the inherited adListener. The static helpers read or write one
 * field of the given wrapper, or call loadNext or onLoadError on it, and they are what the
 * anonymous listeners call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenAdWrapper extends AbstractBidAdapter {
    /**
     * Holds the ad loaded most recently and is written only through setFullScreenAd from the load
     * callback. It is null until a load succeeds; showAd checks for that, and createAdObject needs
     * it to be non-null.
     */
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenAdWrapper(
            Context appContext,
            AdRequest adRequest,
            PositionConfigBean.PositionConfigItem positionItem,
            AdListener3 slotListener,
            AdContainer adContainer,
            String tag) {
        super(appContext, adRequest, positionItem, slotListener, adContainer, tag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * Builds a KsScene from buildScene() and starts an asynchronous load, then returns at once.
     * The result arrives only through the listener callbacks, so nothing that runs right after
     * this method can assume fullScreenAd has been set.
     */
    private void loadFullScreenAd() {
        long currentTimeMillis = System.currentTimeMillis();
        KsLoadManager adLoadManager = KsAdSDK.getLoadManager();
        KsScene adScene = buildScene().build();
        KsLoadManager.FullScreenVideoAdListener loadListener = new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.error(
                        getLoadTag(FullScreenAdWrapper.this),
                        StringDecoder.decode("")
                                + errorCode
                                + StringDecoder.decode("")
                                + errorMsg);
                clearAdState(FullScreenAdWrapper.this);
                logAndNotifyError(FullScreenAdWrapper.this, errorCode + StringDecoder.decode("") + errorMsg);
                long duration = System.currentTimeMillis() - currentTimeMillis;
                if (duration > 1728554215694L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                long now = System.currentTimeMillis();
                LogUtil.error(
                        getAdTag(FullScreenAdWrapper.this), StringDecoder.decode(""));
                // The short-circuit order matters: checking null first and then size keeps
                // adList.get(0) from being reached on a null or empty list.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                    resetAdState(FullScreenAdWrapper.this);
                    notifyNoAdError(
                            FullScreenAdWrapper.this,
                            StringDecoder.decode(""));
                } else {
                    // The ad must be stored before handleExtras runs, because handleExtras reads
                    // the media extra info back through getFullScreenAd. Swapping these two steps
                    // would read the previous ad, or null.
                    setFullScreenAd(FullScreenAdWrapper.this, adList.get(0));
                    handleExtras(getFullScreenAd(FullScreenAdWrapper.this)
                            .getMediaExtraInfo());
                    // onAdLoaded fires only when adListener is set. The null check and the call go
                    // through two different accessors, but both return the same adListener field.
                    if (getLoadedSlotConfig(FullScreenAdWrapper.this) != null) {
                        getPlaySlotConfig(FullScreenAdWrapper.this).onAdLoaded();
                    }
                }
                long duration = System.currentTimeMillis() - now;
                if (duration > 1728554215694L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> result) {
                long now = System.currentTimeMillis();
                // unused callback
                long duration = System.currentTimeMillis() - now;
                if (duration > 1728554215694L) {
                    System.out.println(duration + "");
                }
            }
        };
        // The call hands loadListener to the SDK. Whatever fullScreenAd holds once this line
        // returns still reflects the previous load.
        adLoadManager.loadFullScreenVideoAd(adScene, loadListener);
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return true;
    }

    @Override
    public boolean isCacheEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return true;
    }

    @Override
    public void release() {
        long currentTimeMillis = System.currentTimeMillis();
        runIfSdkReady(this::loadFullScreenAd);
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (fullScreenAd != null
                && fullScreenAd.isAdEnable()
                && activity != null) {
            // Playback is configured for portrait orientation through showLandscape(false); no
            // other option is set.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // Logs the inherited price under logTag, behind a decoded prefix, before the ad is
            // shown.
            LogUtil.debug(logTag,
                    StringDecoder.decode("")
                            + price);
            // A new listener is created on every showAd call. It is a local variable, so the
            // interactionListener field is not written here.
            KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener =
                    new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long now = System.currentTimeMillis();
                            LogUtil.info(
                                    getClickTagForListener(FullScreenAdWrapper.this),
                                    StringDecoder.decode(""));
                            if (getVideoEndSlotConfig(FullScreenAdWrapper.this) != null) {
                                getClickListener(FullScreenAdWrapper.this).onAdClicked();
                            }
                            long duration = System.currentTimeMillis() - now;
                            if (duration > 1728554215694L) {
                                System.out.println(duration + "");
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            long now = System.currentTimeMillis();
                            LogUtil.info(
                                    getCloseTag(FullScreenAdWrapper.this),
                                    StringDecoder.decode(""));
                            if (getSlotConfig(FullScreenAdWrapper.this) != null) {
                                getCloseListenerHolder(FullScreenAdWrapper.this).onAdCompleted();
                                getCloseListener(FullScreenAdWrapper.this).onAdClosed();
                            }
                            long duration = System.currentTimeMillis() - now;
                            if (duration > 1728554215694L) {
                                System.out.println(duration + "");
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            long now = System.currentTimeMillis();
                            LogUtil.info(
                                    getSkipTag(FullScreenAdWrapper.this),
                                    StringDecoder.decode(""));
                            if (getSkipListenerSlot(FullScreenAdWrapper.this) != null) {
                                getSkipListener(FullScreenAdWrapper.this).onSkippedVideo();
                            }
                            long duration = System.currentTimeMillis() - now;
                            if (duration > 1728554215695L) {
                                System.out.println(duration + "");
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            long now = System.currentTimeMillis();
                            LogUtil.info(
                                    getClickTag(FullScreenAdWrapper.this),
                                    StringDecoder.decode(""));
                            if (getVideoEndSlot(FullScreenAdWrapper.this) != null) {
                                getCloseSlotConfig(FullScreenAdWrapper.this).onAdRewarded();
                            }
                            long duration = System.currentTimeMillis() - now;
                            if (duration > 1728554215694L) {
                                System.out.println(duration + "");
                            }
                        }

                        @Override
                        public void onVideoPlayError(int what, int extra) {
                            long now = System.currentTimeMillis();
                            LogUtil.info(
                                    getErrorTagForPlay(FullScreenAdWrapper.this),
                                    StringDecoder.decode("")
                                            + what
                                            + StringDecoder.decode("")
                                            + extra);
                            long duration = System.currentTimeMillis() - now;
                            if (duration > 1728554215694L) {
                                System.out.println(duration + "");
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            long now = System.currentTimeMillis();
                            LogUtil.info(
                                    getPlayTag(FullScreenAdWrapper.this),
                                    StringDecoder.decode(""));
                            if (getSkipSlotConfig(FullScreenAdWrapper.this) != null) {
                                getPlaySlotListener(FullScreenAdWrapper.this).onAdExposed();
                            }
                            long duration = System.currentTimeMillis() - now;
                            if (duration > 1728554215694L) {
                                System.out.println(duration + "");
                            }
                        }
                    };
            // The listener is attached before showFullScreenVideoAd, so it is already in place
            // when the show call starts.
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, playConfig);
        }
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public Object createAdObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Field adInfoField = fullScreenAd.getClass().getDeclaredField(
                StringDecoder.decode(""));
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(fullScreenAd);
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return adInfo;
    }

    /**
     * Returns wrapper.adListener unchanged. Many helpers below do exactly the same; their names
     * differ only by the callback that uses them, so a change to the listener field affects all of
     * them.
     */
    public static AdListener3 getSlotConfig(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.logTag, which the load-success callback uses as its log tag.
     */
    public static String getAdTag(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String result = wrapper.logTag;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Writes the ad into the wrapper and returns the same reference it was given; the load
     * callback ignores that return value.
     */
    public static KsFullScreenVideoAd setFullScreenAd(
            FullScreenAdWrapper wrapper, KsFullScreenVideoAd fullScreenAd) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.fullScreenAd = fullScreenAd;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return fullScreenAd;
    }

    /**
     * Returns wrapper.logTag for the skip callback's log line.
     */
    public static String getSkipTag(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String result = wrapper.logTag;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.adListener and serves as the null check before onAdExposed.
     */
    public static AdListener3 getSkipSlotConfig(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.adListener, the target of onAdLoaded after a successful load.
     */
    public static AdListener3 getPlaySlotConfig(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Only calls loadNext on the wrapper; resetAdState has the same body. It runs before the error
     * is reported in onError.
     */
    public static void clearAdState(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.loadNext();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns wrapper.logTag for the play-start log line.
     */
    public static String getPlayTag(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String result = wrapper.logTag;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.adListener, which receives onAdRewarded when playback ends.
     */
    public static AdListener3 getCloseSlotConfig(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.logTag; onVideoPlayEnd uses it as its log tag.
     */
    public static String getClickTag(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String result = wrapper.logTag;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.adListener, which receives onAdCompleted on dismissal.
     */
    public static AdListener3 getCloseListenerHolder(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.adListener for the null check in onSkippedVideo.
     */
    public static AdListener3 getSkipListenerSlot(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Only passes the message to onLoadError and does no logging of its own; logAndNotifyError has
     * the same body.
     */
    public static void notifyNoAdError(FullScreenAdWrapper wrapper, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.onLoadError(message);
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns wrapper.adListener and serves as the null check before a click is forwarded.
     */
    public static AdListener3 getVideoEndSlotConfig(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.adListener for the null check before onAdLoaded.
     */
    public static AdListener3 getLoadedSlotConfig(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.logTag for the click log line.
     */
    public static String getClickTagForListener(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String result = wrapper.logTag;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.adListener, which receives onSkippedVideo.
     */
    public static AdListener3 getSkipListener(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.logTag, which the load-error callback uses.
     */
    public static String getLoadTag(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String result = wrapper.logTag;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.logTag for the playback-error log line.
     */
    public static String getErrorTagForPlay(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String result = wrapper.logTag;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Only calls loadNext, the same as clearAdState; it is used on the no-fill path.
     */
    public static void resetAdState(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.loadNext();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Only calls onLoadError with the message. Despite its name, it does no logging; the log line
     * is written by onError itself.
     */
    public static void logAndNotifyError(FullScreenAdWrapper wrapper, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        wrapper.onLoadError(message);
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns wrapper.logTag for the dismissal log line.
     */
    public static String getCloseTag(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        String result = wrapper.logTag;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.adListener for the null check in onVideoPlayEnd.
     */
    public static AdListener3 getVideoEndSlot(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the stored ad, which is null before the first successful load.
     */
    public static KsFullScreenVideoAd getFullScreenAd(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        KsFullScreenVideoAd result = wrapper.fullScreenAd;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.adListener, which receives onAdExposed at play start.
     */
    public static AdListener3 getPlaySlotListener(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.adListener, which receives onAdClicked.
     */
    public static AdListener3 getClickListener(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns wrapper.adListener, which receives onAdClosed after onAdCompleted.
     */
    public static AdListener3 getCloseListener(FullScreenAdWrapper wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener3 result = wrapper.adListener;
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1728554215695L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
