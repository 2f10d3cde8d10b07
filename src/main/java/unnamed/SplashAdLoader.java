/*
 * Loads a splash ad through the ad SDK, keeps it once it has rendered, and shows it in the
 * container held by adContainer. It also turns the SDK's show, click and close callbacks into
 * calls on adListener. release() must run and reach render success before showAd, getAdObject or
 * getBidJson have an ad to work with, because splashAd is only set there. When the position config
 * enables the icon mode, showAd also hands the splash view to the shared ClickEyeManager.
 * SplashClickEyeHelper then moves the ad into a small floating view when the SDK reports it ready.
 * A close event dismisses that view again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class SplashAdLoader extends CsjAdSource {
    /**
     * Read once from the position config in the constructor and never changed. It chooses the
     * slot-building path, the post-show logging and whether the ClickEye flow runs.
     */
    private final boolean useIcon;
    /**
     * Null until onSplashRenderSuccess stores the rendered ad, so showAd and getBidJson see null
     * before then.
     */
    private CSJSplashAd splashAd;
    /**
     * Null until showClickEye runs, so updateClickEye does nothing in icon mode before the ad has
     * been shown.
     */
    private ClickEyeManager clickEyeManager;
    private SplashClickEyeHelper clickEyeListener;

    public SplashAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdListener3 callback, AdContainer adContainer, String posId) {
        super(context, request, config, callback, adContainer, posId);
        useIcon = config.isUseIcon();
    }

    /**
     * These static accessors let the anonymous listeners inside release() reach logTag, adListener
     * and private members. Each getter of a given kind returns the same field, so a null check
     * through one accessor guards a call made through another.
     */
    public static String getPosId(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static String getPosIdForLoad(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static String getPosIdForClose(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static AdListener3 getCallbackForAdClose(SplashAdLoader loader) {
        return loader.adListener;
    }

    /**
     * Despite its name this only calls loadNext; destroyAd below does the same.
     */
    public static void resetOnLoadFail(SplashAdLoader loader) {
        loader.loadNext();
    }

    public static AdListener3 getCallbackForLoadFail(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener3 getCallbackForLoadAlt(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static void reportLoadFail(SplashAdLoader loader, String message) {
        loader.onLoadError(message);
    }

    public static AdListener3 getCallbackForClose(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener3 getCallbackForShow(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static void reportRenderFail(SplashAdLoader loader, String message) {
        loader.onLoadError(message);
    }

    public static AdListener3 getCallbackForRender(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static String getPosIdForClickClose(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static String getPosIdForShow(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static String getPosIdForClick(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static AdListener3 getCallbackForLoaded(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener3 getClickCallback(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener3 getCallbackForCloseAlt(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener3 getCallbackForSplashShow(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener3 getCallbackForLoadedAlt(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener3 getCallbackForShowEvent(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static String getPosIdForReport(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static String getPosIdForRender(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static AdListener3 getCallbackForSkipClose(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static boolean isUseIcon(SplashAdLoader loader) {
        return loader.useIcon;
    }

    public static AdListener3 getCallbackForFinish(SplashAdLoader loader) {
        return loader.adListener;
    }

    /**
     * Returns the ad it stores so the call can be used inline; the only caller ignores the return
     * value.
     */
    public static CSJSplashAd setSplashAd(SplashAdLoader loader, CSJSplashAd ad) {
        loader.splashAd = ad;
        return ad;
    }

    public static void refreshClickEye(SplashAdLoader loader) {
        loader.updateClickEye();
    }

    public static String getPosIdForRenderFail(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static AdListener3 getCallbackForCloseSkip(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static void destroyAd(SplashAdLoader loader) {
        loader.loadNext();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    /**
     * In icon mode the slot requests an image size that matches the container. It starts at
     * 1080x1920 and is replaced by the container's size once the container is laid out, or by the
     * app screen size while it still measures zero. For example, a container measuring 0x0 before
     * layout falls back to the screen size. A null container keeps 1080x1920. Without icon mode
     * the parent's buildAdSlot is used unchanged.
     */
    private AdSlot buildAdSlot2() {
        AdSlot slot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(getAdId())
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup container = adContainer.getContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // Bid markup is attached only when one was received, so a plain request carries no
            // bid.
            if (!TextUtils.isEmpty(adMarkup))
                builder.withBid(adMarkup);
            // Applies the parent's shared slot settings after the size and bid, just before the
            // slot is built.
            configureSlotBuilder(builder);
            slot = builder.build();
        } else
            slot = buildAdSlot();
        return slot;
    }

    @Override
    public void release() {
        // Loads the splash ad, with 5000 passed to the SDK as the load timeout. Load and render
        // failures both call loadNext and then onLoadError with the error code and message joined.
        // Success is reported only from render success; onSplashLoadSuccess is left empty.
        AdSlot slot = buildAdSlot2();
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                resetOnLoadFail(SplashAdLoader.this);
                reportRenderFail(SplashAdLoader.this, error.getCode() + StringDecoder.decode("") + error.getMsg());
                LogUtil.info(getPosIdForReport(SplashAdLoader.this), StringDecoder.decode(""));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                destroyAd(SplashAdLoader.this);
                reportLoadFail(SplashAdLoader.this, error.getCode() + StringDecoder.decode("") + error.getMsg());
                LogUtil.info(getPosIdForRenderFail(SplashAdLoader.this), StringDecoder.decode(""));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                LogUtil.info(getPosId(SplashAdLoader.this), StringDecoder.decode(""));
                // The ad is stored before onAdLoaded fires, so a listener that calls showAd from
                // onAdLoaded already finds it.
                setSplashAd(SplashAdLoader.this, ad);
                // Saves the ad's media extra info for bidding before the listener is told the ad
                // loaded.
                saveBidExtras(ad.getMediaExtraInfo());
                if (getCallbackForLoaded(SplashAdLoader.this) != null)
                    getCallbackForLoadedAlt(SplashAdLoader.this).onAdLoaded();
                // Only ads whose interaction type equals 4 get a download listener.
                if (ad.getInteractionType() == 4)
                    ad.setDownloadListener(new AdDownloadListener(SplashAdLoader.this));
                // 广告交互监听
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        LogUtil.info(getPosIdForShow(SplashAdLoader.this), StringDecoder.decode(""));
                        if (getCallbackForShowEvent(SplashAdLoader.this) != null)
                            getCallbackForSplashShow(SplashAdLoader.this).onAdExposed();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        LogUtil.info(getPosIdForClick(SplashAdLoader.this), StringDecoder.decode(""));
                        if (getClickCallback(SplashAdLoader.this) != null)
                            getCallbackForLoadAlt(SplashAdLoader.this).onAdClicked();
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int code) {
                        // Every close first runs updateClickEye, then picks the listener calls by
                        // close code. Code 1 and code 3 each send one onAdClosed. Codes 2 and 4
                        // send onAdRewarded before onAdClosed. Any other code sends a single
                        // onAdClosed.
                        LogUtil.info(getPosIdForRender(SplashAdLoader.this), StringDecoder.decode("") + code);
                        refreshClickEye(SplashAdLoader.this);
                        if (code == 1) {
                            LogUtil.info(getPosIdForClose(SplashAdLoader.this), StringDecoder.decode(""));
                            if (getCallbackForFinish(SplashAdLoader.this) != null)
                                getCallbackForAdClose(SplashAdLoader.this).onAdClosed();
                        } else if (code == 2 || code == 4) {
                            LogUtil.info(getPosIdForClickClose(SplashAdLoader.this), StringDecoder.decode(""));
                            if (getCallbackForLoadFail(SplashAdLoader.this) != null) {
                                getCallbackForRender(SplashAdLoader.this).onAdRewarded();
                                getCallbackForSkipClose(SplashAdLoader.this).onAdClosed();
                            }
                        } else if (code == 3) {
                            LogUtil.info(getPosIdForLoad(SplashAdLoader.this), StringDecoder.decode(""));
                            if (getCallbackForShow(SplashAdLoader.this) != null)
                                getCallbackForCloseSkip(SplashAdLoader.this).onAdClosed();
                        } else {
                            if (getCallbackForCloseAlt(SplashAdLoader.this) != null)
                                getCallbackForClose(SplashAdLoader.this).onAdClosed();
                        }
                        // In icon mode the shared ClickEye view is dismissed when it is not
                        // showing. An already visible floating view stays until its own close
                        // callback dismisses it.
                        boolean isShowing = ClickEyeManager.getInstance().isShowing();
                        if (isUseIcon(SplashAdLoader.this) && !isShowing)
                            ClickEyeManager.getInstance().dismiss();
                    }
                });
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }
        }, 5000);
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing unless an ad has rendered and the container exists, so calling it before
        // release() succeeds is a silent no-op.
        if (splashAd != null && adContainer != null && adContainer.getContainer() != null) {
            splashAd.showSplashView(adContainer.getContainer());
            if (!useIcon) {
                LogUtil.info(logTag, StringDecoder.decode(""));
            } else {
                LogUtil.warn(logTag, StringDecoder.decode(""));
                // getSplashView is read after showSplashView has attached the ad to the container.
                // That view is the one handed to the ClickEye flow.
                showClickEye(activity, splashAd, splashAd.getSplashView());
            }
        }
    }

    /**
     * Registers a new helper as the ad's ClickEye listener and keeps the singleton manager in
     * clickEyeManager so that updateClickEye can query it. The manager then receives the ad, its
     * splash view and the activity's decor view. A second call replaces the previous helper.
     */
    private void showClickEye(Activity activity, CSJSplashAd splashAd, View view) {
        if (splashAd != null && view != null) {
            clickEyeListener = new SplashClickEyeHelper(activity, splashAd, adContainer.getContainer(), view, adContainer.isAllowClickEye());
            splashAd.setSplashClickEyeListener(clickEyeListener);
            clickEyeManager = ClickEyeManager.getInstance();
            clickEyeManager.show(splashAd, view, activity.getWindow().getDecorView());
        }
    }

    /**
     * In icon mode with a manager, this logs whether the ClickEye view is showing. In debug mode
     * it also shows a toast when it is not. Without icon mode it only writes a debug log. In icon
     * mode before showClickEye has run, it does nothing.
     */
    private void updateClickEye() {
        if (useIcon && clickEyeManager != null) {
            boolean result = clickEyeManager.isShowing();
            String log = StringDecoder.decode("") + result;
            LogUtil.warn(null, log);
            if (SdkFacade.isDebugMode() && !result) {
                Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            LogUtil.debug(null, StringDecoder.decode(""));
        }
    }

    /**
     * Parses bidding data from splashAd, which is still null if no ad has rendered.
     */
    public JSONObject getBidJson() throws Throwable {
        return parseResponse(splashAd);
    }

    @Override
    public Object createAdObject() throws Throwable {
        return getBidJson();
    }

    @Override
    public String getBiddingToken() {
        // Builds the slot the same way as release(), so the token matches the slot used for
        // loading.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, 3);
        return token;
    }

    /**
     * Receives the SDK's ClickEye callbacks for one shown ad. Once the floating view has been
     * built, it moves the ad's ClickEye view into the original container.
     */
    public static class SplashClickEyeHelper implements CSJSplashAd.SplashClickEyeListener {
        private static final String TAG = StringDecoder.decode("");

        /**
         * A soft reference lets the activity be reclaimed while the SDK still holds this listener.
         * Each use therefore checks get() for null.
         */
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View view;
        /**
         * Copied from adContainer.isAllowClickEye() when the helper is built. When false, the
         * ready callback marks the manager ready but builds no view.
         */
        private boolean clickEyeEnabled = false;

        public SplashClickEyeHelper(Activity activity, CSJSplashAd splashAd, ViewGroup container, View view, boolean enabled) {
            activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.view = view;
            this.clickEyeEnabled = enabled;
        }

        // 是否准备好了显示ClickEye windows
        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashClickEyeAd) {
            LogUtil.debug(TAG, StringDecoder.decode(""));
            // The manager is marked ready before the checks in showClickEyeIfReady. It is set even
            // when those checks stop early.
            ClickEyeManager.getInstance().setReady(true);
            showClickEyeIfReady(splashClickEyeAd);
        }

        // 用户关闭ClickEye windows
        @Override
        public void onSplashClickEyeClose() {
            LogUtil.debug(TAG, StringDecoder.decode(""));
            ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            clickEyeManager.isShowing();
            // Closing the floating window dismisses the shared manager's view, whatever its
            // current state.
            clickEyeManager.dismiss();
        }

        // 用户点击ClickEye windows
        @Override
        public void onSplashClickEyeClick() {
            LogUtil.debug(TAG, StringDecoder.decode(""));
        }

        private void showClickEyeIfReady(final CSJSplashAd splashAd) {
            // Stops when the activity has been reclaimed, the stored ad is null or there is no
            // container. The view is built only when all three are present.
            if (activityRef.get() == null || this.splashAd == null || container == null) {
                return;
            }

            // 如果ClickEye功能未打开
            if (!clickEyeEnabled)
                return;
            // The ad shown in the callback is the one passed in by the SDK, not the stored field.
            // The container reference is the one captured at construction.
            ClickEyeManager.getInstance().buildView(container, new ClickEyeManager.SplashClickEyeCallback() {
                @Override
                public void onClickEyeShown() {
                    // 悬浮窗显示成功，把点睛视图展示到容器中
                    splashAd.showSplashClickEyeView(container);
                    // The manager is dismissed right after the ClickEye view has been moved into
                    // the container.
                    ClickEyeManager.getInstance().dismiss();
                }

                // 弹窗失败
                @Override
                public void onProgress(int code) {
                }
            });
        }

        /**
         * Static accessor for the container captured when the helper was built.
         */
        public static ViewGroup getContainer(SplashClickEyeHelper helper) {
            return helper.container;
        }

        private void finishActivity() {
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().finish();
        }
    }
}
