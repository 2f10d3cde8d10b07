/*
 * Loads one draw video ad through KsAdSDK and puts its view into the host container. release hands
 * requestDrawAd to runIfSdkReady. The SDK's load callback then either marks loading finished and
 * reports a failure, or keeps the first ad returned, attaches an interaction listener that passes
 * clicks and exposures to the shared adListener, and calls onLoaded. showAd later adds the ad's
 * view to the container, and getAdInfo reads the first AdInfo out of the ad by reflection. The
 * callbacks reach the loader's fields through static accessors, and several of these return the
 * same logTag or adListener field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * logTag, adListener, adContainer, myPrice, loadCompleted, onLoadError, onLoaded, handleExtras,
 * buildScene and runIfSdkReady are not declared here, so they come from AbstractBidAdapter or its
 * ancestors. This class adds only the draw-specific load and show steps.
 */
public class DrawAdLoader extends AbstractBidAdapter {


    /**
     * Holds the first ad from the latest accepted load. It stays null until onDrawAdLoad accepts a
     * list, and both showAd and getAdInfo depend on it being set.
     */
    private KsDrawAd drawAd;
    /**
     * Built in onDrawAdLoad and kept so that showAd can attach the same listener again before it
     * adds the view.
     */
    private KsDrawAd.AdInteractionListener interactionListener;
    public DrawAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem config, AdListener3 customListener, AdContainer container, String adEntry) {
        super(context, adRequest, config, customListener, container, adEntry);
    }

    /**
     * Each static accessor below only reads or writes one field of the given loader, and the
     * anonymous callbacks go through them. Every get...LogTag variant returns the same logTag, so
     * all log lines share one tag.
     */
    public static String getPlayResumeLogTag(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        String tag = loader.logTag;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return tag;
    }

    /**
     * Reports a load failure with the fixed code -1 through the inherited onLoadError. The static
     * onLoadError further down does exactly the same.
     */
    public static void notifyLoadFailed(DrawAdLoader loader, String msg) {
        long s_ = System.currentTimeMillis();
        loader.onLoadError(-1, msg);

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
    }

    public static KsDrawAd getDrawAd(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        KsDrawAd ad = loader.drawAd;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return ad;
    }

    public static String getShowLogTag(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        String tag = loader.logTag;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return tag;
    }

    /**
     * Every listener getter here returns the same adListener field, so a null check made through
     * one getter also guards a call made through another.
     */
    public static AdListener3 getClickCallback(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        AdListener3 listener = loader.adListener;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return listener;
    }

    public static KsDrawAd.AdInteractionListener getInteractionListener(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        KsDrawAd.AdInteractionListener listener = loader.interactionListener;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return listener;
    }

    public static AdListener3 getLoadCallback(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        AdListener3 listener = loader.adListener;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return listener;
    }

    public static String getClickLogTag(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        String tag = loader.logTag;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return tag;
    }

    public static String getPlayErrorLogTag(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        String tag = loader.logTag;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return tag;
    }

    public static String getPlayEndLogTag(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        String tag = loader.logTag;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return tag;
    }

    public static AdListener3 getShowCallback(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        AdListener3 listener = loader.adListener;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return listener;
    }

    public static String getPlayStartLogTag(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        String tag = loader.logTag;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return tag;
    }

    /**
     * Both reset methods set loadCompleted to true, not false. They mark the load attempt as
     * finished, whether it ended in an SDK error or an empty result.
     */
    public static void resetLoadStateOnError(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        loader.loadCompleted = true;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
    }

    /**
     * The setters return the value they stored, but the callbacks below ignore that result.
     */
    public static KsDrawAd setDrawAd(DrawAdLoader loader, KsDrawAd ad) {
        long s_ = System.currentTimeMillis();
        loader.drawAd = ad;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return ad;
    }

    public static String getErrorLogTag(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        String tag = loader.logTag;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return tag;
    }

    public static AdListener3 getCallback(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        AdListener3 listener = loader.adListener;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return listener;
    }

    public static AdListener3 getRenderCallback(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        AdListener3 listener = loader.adListener;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return listener;
    }

    public static KsDrawAd.AdInteractionListener setInteractionListener(DrawAdLoader loader, KsDrawAd.AdInteractionListener listener) {
        long s_ = System.currentTimeMillis();
        loader.interactionListener = listener;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return listener;
    }

    public static void resetLoadState(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        loader.loadCompleted = true;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
    }

    public static String getPlayPauseLogTag(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        String tag = loader.logTag;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return tag;
    }

    public static String getLoadLogTag(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        String tag = loader.logTag;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return tag;
    }

    public static AdListener3 getClickListener(DrawAdLoader loader) {
        long s_ = System.currentTimeMillis();
        AdListener3 listener = loader.adListener;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
        return listener;
    }

    /**
     * Its argument types, a loader first and then a String, let callers pick this static form over
     * the inherited onLoadError(int, String).
     */
    public static void onLoadError(DrawAdLoader loader, String msg) {
        long s_ = System.currentTimeMillis();
        loader.onLoadError(-1, msg);

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215700L) {
            System.out.println((e_ - s_) + "");
        }
    }

    /**
     * Builds a scene from buildScene and asks the SDK for draw ads. The outcome arrives in one of
     * the two callbacks below, not as a return value.
     */
    private void requestDrawAd() {
        long s_ = System.currentTimeMillis();

        KsScene scene = buildScene().build();

        // 加载信息流视频广告
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                long s_ = System.currentTimeMillis();
                LogUtil.error(getErrorLogTag(DrawAdLoader.this), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);

                resetLoadStateOnError(DrawAdLoader.this);

                onLoadError(DrawAdLoader.this, code + StringDecoder.decode("") + msg);


                long e_ = System.currentTimeMillis();
                if (e_ - s_ > 1728554215699L) {
                    System.out.println((e_ - s_) + "");
                }
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                long s_ = System.currentTimeMillis();
                LogUtil.error(getLoadLogTag(DrawAdLoader.this), StringDecoder.decode(""));

                // A null list, an empty list or a null first element all count as no fill. In each
                // case loading is marked finished, a failure is reported with code -1, and neither
                // an ad nor a listener is stored.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {

                    resetLoadState(DrawAdLoader.this);

                    notifyLoadFailed(DrawAdLoader.this, StringDecoder.decode(""));
                    return;
                }

                // Only element 0 is kept; any further ads in the list are dropped.
                setDrawAd(DrawAdLoader.this, adList.get(0));
                // The accepted ad's media extra info goes to handleExtras before the listener is
                // attached and before onLoaded fires.
                handleExtras(getDrawAd(DrawAdLoader.this).getMediaExtraInfo());

                // Only clicks and exposures are passed on to adListener. The five video playback
                // events are logged and nothing more.
                setInteractionListener(DrawAdLoader.this, new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        long s_ = System.currentTimeMillis();
                        LogUtil.info(getClickLogTag(DrawAdLoader.this), StringDecoder.decode(""));
                        if (getClickCallback(DrawAdLoader.this) != null) {
                            getClickListener(DrawAdLoader.this).onAdClicked();
                        }


                        long e_ = System.currentTimeMillis();
                        if (e_ - s_ > 1728554215699L) {
                            System.out.println((e_ - s_) + "");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long s_ = System.currentTimeMillis();
                        LogUtil.info(getShowLogTag(DrawAdLoader.this), StringDecoder.decode(""));
                        if (getShowCallback(DrawAdLoader.this) != null) {
                            // A show event from the SDK reaches the listener as an exposure.
                            getCallback(DrawAdLoader.this).onAdExposed();
                        }

                        long e_ = System.currentTimeMillis();
                        if (e_ - s_ > 1728554215699L) {
                            System.out.println((e_ - s_) + "");
                        }
                    }


                    @Override
                    public void onVideoPlayError() {
                        long s_ = System.currentTimeMillis();
                        LogUtil.info(getPlayErrorLogTag(DrawAdLoader.this), StringDecoder.decode(""));


                        long e_ = System.currentTimeMillis();
                        if (e_ - s_ > 1728554215699L) {
                            System.out.println((e_ - s_) + "");
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        long s_ = System.currentTimeMillis();
                        LogUtil.info(getPlayStartLogTag(DrawAdLoader.this), StringDecoder.decode(""));


                        long e_ = System.currentTimeMillis();
                        if (e_ - s_ > 1728554215699L) {
                            System.out.println((e_ - s_) + "");
                        }
                    }

                    @Override
                    public void onVideoPlayPause() {
                        long s_ = System.currentTimeMillis();
                        LogUtil.info(DrawAdLoader.getPlayPauseLogTag(DrawAdLoader.this), StringDecoder.decode(""));


                        long e_ = System.currentTimeMillis();
                        if (e_ - s_ > 1728554215699L) {
                            System.out.println((e_ - s_) + "");
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        long s_ = System.currentTimeMillis();
                        LogUtil.info(DrawAdLoader.getPlayEndLogTag(DrawAdLoader.this), StringDecoder.decode(""));


                        long e_ = System.currentTimeMillis();
                        if (e_ - s_ > 1728554215699L) {
                            System.out.println((e_ - s_) + "");
                        }
                    }

                    @Override
                    public void onVideoPlayResume() {
                        long s_ = System.currentTimeMillis();
                        LogUtil.info(DrawAdLoader.getPlayResumeLogTag(DrawAdLoader.this), StringDecoder.decode(""));


                        long e_ = System.currentTimeMillis();
                        if (e_ - s_ > 1728554215699L) {
                            System.out.println((e_ - s_) + "");
                        }
                    }
                });
                // The listener is attached right after the load. showAd attaches the same object
                // again before it adds the view.
                getDrawAd(DrawAdLoader.this).setAdInteractionListener(getInteractionListener(DrawAdLoader.this));

                // onLoaded is called only when an adListener exists. Without one, the ad is stored
                // but the loader never signals success.
                if (getRenderCallback(DrawAdLoader.this) != null) {
                    DrawAdLoader.this.onLoaded();
                }

                long e_ = System.currentTimeMillis();
                if (e_ - s_ > 1728554215699L) {
                    System.out.println((e_ - s_) + "");
                }
            }
        });


        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215699L) {
            System.out.println((e_ - s_) + "");
        }
    }


    /**
     * Always returns true, whatever the state of drawAd, so it cannot tell callers whether a load
     * succeeded.
     */
    @Override
    public boolean isReady() {
        long s_ = System.currentTimeMillis();


        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215699L) {
            System.out.println((e_ - s_) + "");
        }
        return true;
    }

    /**
     * Calling release starts a draw ad request through runIfSdkReady; nothing is cleared here.
     * Whether requestDrawAd actually runs depends on that inherited method.
     */
    @Override
    public void release() {
        long s_ = System.currentTimeMillis();
        runIfSdkReady(this::requestDrawAd);


        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215699L) {
            System.out.println((e_ - s_) + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long s_ = System.currentTimeMillis();
        // The view is added only when an ad is loaded, an activity is given and the ad's view has
        // no parent yet. Android's ViewGroup.addView throws IllegalStateException for a child that
        // already has a parent, so a repeated showAd call is skipped.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null) {
            // If the container or its inner view group is missing, the call ends silently and the
            // ad stays loaded but unshown.
            if (adContainer != null && adContainer.getContainer() != null) {
                LogUtil.debug(logTag, StringDecoder.decode("") + myPrice);
                drawAd.setAdInteractionListener(interactionListener);
                // 获取Draw视频广告View
                View drawView = drawAd.getDrawView(activity);
                adContainer.getContainer().addView(drawView);
            }
        }


        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554215699L) {
            System.out.println((e_ - s_) + "");
        }
    }

    /**
     * Needs a prior successful load: with drawAd null, getClass throws NullPointerException. The
     * method reads a private field of the ad's runtime class, named by a string from
     * StringDecoder, and casts it to AdTemplate. It returns the template's first AdInfo, or null
     * when the template is null or its list is empty. A missing field surfaces as
     * NoSuchFieldException through the throws clause.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        long s_ = System.currentTimeMillis();
        Field apiField = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        apiField.setAccessible(true);

        AdTemplate apiObj = (AdTemplate) apiField.get(drawAd);
        AdInfo adInfo = (apiObj != null && apiObj.adInfoList.size() > 0) ? apiObj.adInfoList.get(0) : null;


        long e_ = System.currentTimeMillis();

        if (e_ - s_ > 1728554215699L) {
            System.out.println((e_ - s_) + "");
        }
        return adInfo;
    }

}
