/*
 * Loads one feed ad through KsAdSDK and adds its view to the adapter's container. release builds a
 * scene for a single ad sized to the container width and hands loadAd to runIfSdkReady. The SDK
 * listener then either stores the first returned ad with a new interaction listener and calls
 * onLoaded, or calls loadNext and onLoadError. showAd later adds the stored ad's view to the
 * container, and the interaction listener forwards exposure, click and close events to adListener.
 * The static helpers read or write this instance's fields for the anonymous listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Feed-type bidding adapter whose own state is the loaded ad and the listener made for it, both
 * null until a load succeeds.
 */
public class KsFeedAdPresenter extends AbstractBidAdapter {

    /**
     * Created in onFeedAdLoad on each successful load and set on the ad again in showAd before its
     * view is attached.
     */
    private KsFeedAd.AdInteractionListener adInteractionListener;

    /**
     * Holds the first ad of the latest successful load; a later load replaces it, and showAd and
     * getAdInfo read it.
     */
    private KsFeedAd feedAd;

    public KsFeedAdPresenter(Context context, AdRequest adContext, PositionConfigBean.PositionConfigItem adPosition, AdListener3 adEvent, AdContainer adContainer, String slotId) {
        super(context, adContext, adPosition, adEvent, adContainer, slotId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void release() {
        long startTime = System.currentTimeMillis();
        KsScene.Builder sceneBuilder = buildScene();
        // Exactly one ad is requested, matching onFeedAdLoad, which uses only the first list
        // entry.
        sceneBuilder.adNum(1);
        if (adContainer != null && adContainer.getContainer() != null) {
            int viewWidth = adContainer.getContainer().getWidth();
            // A container that has not been laid out reports width 0; in that case no width is set
            // on the scene.
            if (viewWidth != 0) {
                // 使用容器宽度作为广告宽度
                sceneBuilder.width(viewWidth);
            }
        }
        // The request goes out only when runIfSdkReady runs the lambda; the captured builder
        // already carries the ad count and width set above.
        runIfSdkReady(() -> loadAd(sceneBuilder));
        long endTime = System.currentTimeMillis() - startTime;
        if(endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Builds the scene from the given builder, so each call sends a fresh request with the
     * settings made in release.
     */
    private void loadAd(KsScene.Builder sceneBuilder) {
        long startTime = System.currentTimeMillis();
        // 请求信息流广告
        KsAdSDK.getLoadManager().loadConfigFeedAd(sceneBuilder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                long startTime = System.currentTimeMillis();
                LogUtil.error(getSlotId(KsFeedAdPresenter.this), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // On error the adapter first calls loadNext through resetAd, then reports "code +
                // text + message" to onLoadError through reportError.
                resetAd(KsFeedAdPresenter.this);
                reportError(KsFeedAdPresenter.this, code + StringDecoder.decode("") + msg);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1728554215697L) {
                    System.out.println(endTime + "");
                }
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> feedAdList) {
                long startTime = System.currentTimeMillis();
                LogUtil.error(getPlacementId(KsFeedAdPresenter.this), StringDecoder.decode(""));
                // A null or empty list, or a null first entry, counts as a failed load and goes to
                // the else branch.
                if (feedAdList != null && feedAdList.size() > 0 && feedAdList.get(0) != null) {
                    setFeedAd(KsFeedAdPresenter.this, feedAdList.get(0));
                    // handleExtras receives the media extra info of the ad just stored, before any
                    // listener is attached to it.
                    handleExtras(getFeedAd(KsFeedAdPresenter.this).getMediaExtraInfo());
                    // Video sound is turned off on every loaded ad.
                    getFeedAd(KsFeedAdPresenter.this).setVideoSoundEnable(false);
                    // The listener is kept on this instance as well as on the ad, so showAd can
                    // set it again on the same ad.
                    setAdInteractionListener2(KsFeedAdPresenter.this, new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onDownloadTipsDialogDismiss() {  // 关闭AppDownloadTips时回调
                            long startTime = System.currentTimeMillis();
                            long endTime = System.currentTimeMillis() - startTime;
                            if (endTime > 1728554215697L) {
                                System.out.println(endTime + "");
                            }
                        }
                        @Override
                        public void onAdShow() {// 信息流广告的展示曝光
                            long startTime = System.currentTimeMillis();
                            LogUtil.info(getRequestId(KsFeedAdPresenter.this), StringDecoder.decode(""));
                            // getPageListener and getAdCallback both return adListener, so the
                            // null check guards the same object that is called.
                            if (getPageListener(KsFeedAdPresenter.this) != null) {
                                getAdCallback(KsFeedAdPresenter.this).onAdExposed();
                            }
                            long endTime = System.currentTimeMillis() - startTime;
                            if (endTime > 1728554215697L) {
                                System.out.println(endTime + "");
                            }
                        }

                        @Override
                        public void onAdClicked() {// 信息流广告的点击事件
                            long startTime = System.currentTimeMillis();
                            LogUtil.info(getPosId(KsFeedAdPresenter.this), StringDecoder.decode(""));
                            // Same pattern: getAdShowListener and getAdEventListener both read
                            // adListener.
                            if (getAdShowListener(KsFeedAdPresenter.this) != null) {
                                getAdEventListener(KsFeedAdPresenter.this).onAdClicked();
                            }
                            long endTime = System.currentTimeMillis() - startTime;
                            if (endTime > 1728554215697L) {
                                System.out.println(endTime + "");
                            }
                        }

                        @Override
                        public void onDislikeClicked() {// 信息流广告的关闭事件
                            long startTime = System.currentTimeMillis();
                            LogUtil.info(getAdId(KsFeedAdPresenter.this), StringDecoder.decode(""));
                            // A dislike click is reported to adListener as onAdClosed, again after
                            // a null check on that same field.
                            if (getAdEventCallback(KsFeedAdPresenter.this) != null) {
                                getAdListener(KsFeedAdPresenter.this).onAdClosed();
                            }
                            long endTime = System.currentTimeMillis() - startTime;
                            if (endTime > 1728554215697L) {
                                System.out.println(endTime + "");
                            }

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {// 打开AppDownloadTips时回调
                            long startTime = System.currentTimeMillis();
                            long endTime = System.currentTimeMillis() - startTime;
                            if (endTime > 1728554215697L) {
                                System.out.println(endTime + "");
                            }
                        }
                    });
                    // Attached before onLoaded, so when the load is announced the ad already
                    // forwards its events.
                    getFeedAd(KsFeedAdPresenter.this).setAdInteractionListener(getAdInteractionListener(KsFeedAdPresenter.this));
                    onLoaded();
                } else {
                    // With no usable ad the same two steps as onError run: loadNext through
                    // clearAd, then onLoadError through showError.
                    clearAd(KsFeedAdPresenter.this);
                    showError(KsFeedAdPresenter.this, StringDecoder.decode(""));
                }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1728554215697L) {
                    System.out.println(endTime + "");
                }
            }
        });
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        // Always true; readiness is not tied to feedAd, so showAd does its own null checks.
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // A feed view that already has a parent is skipped, because ViewGroup.addView throws
        // IllegalStateException for a child that already has a parent.
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null) {
            // If the container or its view group is missing, nothing is added and no error is
            // raised.
            if (adContainer != null && adContainer.getContainer() != null) {
                // 渲染广告，将广告view传入您的布局中
                LogUtil.debug(logTag, StringDecoder.decode("") + positionItem);
                feedAd.setAdInteractionListener(adInteractionListener);
                adContainer.getContainer().addView(feedAd.getFeedView(activity));
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // 通过反射读取广告对象内部的AdInfo
        Field f = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
        f.setAccessible(true);
        // The cast throws ClassCastException if the field holds anything other than an AdInfo; the
        // value is still returned as Object.
        Object adInfo = (AdInfo) f.get(feedAd);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return adInfo;
    }

    /**
     * Static helpers like this one let the anonymous SDK listeners reach this instance's fields
     * and methods.
     */
    public static KsFeedAd getFeedAd(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        KsFeedAd ksFeedAd = ksFeedAdPresenter.feedAd;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return ksFeedAd;
    }

    /**
     * Read in onFeedAdLoad right after setAdInteractionListener2, so it returns the listener just
     * created there.
     */
    public static KsFeedAd.AdInteractionListener getAdInteractionListener(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        KsFeedAd.AdInteractionListener adInteractionListener = ksFeedAdPresenter.adInteractionListener;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return adInteractionListener;
    }

    /**
     * getAdListener, getAdCallback, getPageListener, getAdStateListener, getAdEventListener,
     * getAdLoadListener, getAdShowListener and getAdEventCallback all return the same adListener
     * field.
     */
    public static AdListener3 getAdListener(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        AdListener3 adCallback = ksFeedAdPresenter.adListener;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return adCallback;
    }

    /**
     * getAdId, getPosId, getSlotId, getRequestId and getPlacementId all return logTag, which the
     * listeners pass as the first argument to LogUtil.
     */
    public static String getAdId(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        String str = ksFeedAdPresenter.logTag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return str;
    }

    public static String getPosId(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        String str = ksFeedAdPresenter.logTag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return str;
    }

    /**
     * showError and reportError both pass the message to onLoadError unchanged.
     */
    public static void showError(KsFeedAdPresenter ksFeedAdPresenter, String str) {
        long startTime = System.currentTimeMillis();
        ksFeedAdPresenter.onLoadError(str);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
    }

    public static AdListener3 getAdCallback(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        AdListener3 adCallback = ksFeedAdPresenter.adListener;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return adCallback;
    }

    public static AdListener3 getPageListener(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        AdListener3 adCallback = ksFeedAdPresenter.adListener;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return adCallback;
    }

    public static AdListener3 getAdStateListener(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        AdListener3 adCallback = ksFeedAdPresenter.adListener;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return adCallback;
    }

    public static AdListener3 getAdEventListener(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        AdListener3 adCallback = ksFeedAdPresenter.adListener;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return adCallback;
    }

    /**
     * resetAd and clearAd both do nothing but call loadNext.
     */
    public static void resetAd(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        ksFeedAdPresenter.loadNext();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Returns the listener it stored so a call can be chained; onFeedAdLoad ignores the return
     * value.
     */
    public static KsFeedAd.AdInteractionListener setAdInteractionListener2(KsFeedAdPresenter ksFeedAdPresenter, KsFeedAd.AdInteractionListener adInteractionListener) {
        long startTime = System.currentTimeMillis();
        ksFeedAdPresenter.adInteractionListener = adInteractionListener;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return adInteractionListener;
    }

    public static String getSlotId(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        String str = ksFeedAdPresenter.logTag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return str;
    }

    public static AdListener3 getAdLoadListener(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        AdListener3 adCallback = ksFeedAdPresenter.adListener;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return adCallback;
    }

    public static void clearAd(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        ksFeedAdPresenter.loadNext();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
    }

    public static AdListener3 getAdShowListener(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        AdListener3 adCallback = ksFeedAdPresenter.adListener;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return adCallback;
    }

    public static void reportError(KsFeedAdPresenter ksFeedAdPresenter, String str) {
        long startTime = System.currentTimeMillis();
        ksFeedAdPresenter.onLoadError(str);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
    }

    public static String getRequestId(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        String str = ksFeedAdPresenter.logTag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return str;
    }

    /**
     * Returns the ad it stored; onFeedAdLoad ignores the result and reads the field back through
     * getFeedAd.
     */
    public static KsFeedAd setFeedAd(KsFeedAdPresenter ksFeedAdPresenter, KsFeedAd ksFeedAd) {
        long startTime = System.currentTimeMillis();
        ksFeedAdPresenter.feedAd = ksFeedAd;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return ksFeedAd;
    }

    public static AdListener3 getAdEventCallback(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        AdListener3 adCallback = ksFeedAdPresenter.adListener;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return adCallback;
    }

    public static String getPlacementId(KsFeedAdPresenter ksFeedAdPresenter) {
        long startTime = System.currentTimeMillis();
        String str = ksFeedAdPresenter.logTag;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1728554215698L) {
            System.out.println(endTime + "");
        }
        return str;
    }
}
