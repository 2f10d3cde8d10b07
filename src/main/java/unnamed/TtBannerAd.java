/*
 * Loads one template banner ad through the ad SDK, renders it, and attaches its view to a host
 * container on request. release() builds an AdSlot sized from the container and requests a banner.
 * The first non-empty result is stored in expressAd, given a carousel interval from global config,
 * wired with download and interaction listeners, and rendered. Render success and first exposure
 * are forwarded to adListener, while a load or render failure moves on through loadNext().
 * showAd() adds the rendered view to the container and destroy() frees the ad object, so expressAd
 * is the state these calls share.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class TtBannerAd extends CsjAdSource {

    /**
     * Set from the first successful load and cleared by destroy(); showAd() does nothing while it
     * is null.
     */
    private TTNativeExpressAd expressAd;

    /**
     * 记录展示的次数
     */
    private final AtomicInteger showCount = new AtomicInteger(0);

    /**
     * 记录加载的次数
     */
    private final AtomicInteger loadCount = new AtomicInteger(0);

    /**
     * Created in the load callback and set again in showAd(), so the same exposure counter and
     * callbacks apply after the view is attached.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    /**
     * Height in dp passed to setExpressViewAcceptedSize in buildAdSlot; it starts at 0 unless a
     * caller sets it before loading.
     */
    public int expressHeight = 0;

    public TtBannerAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfig,
                      AdListener3 adListener, AdContainer adContainer, String tag) {
        super(context, request, positionConfig, adListener, adContainer, tag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public String getBiddingToken() {
        // The token is built from a fresh slot, so it reflects the container width and adMarkup
        // current at the time of the call.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 1);
    }

    @Override
    public void release() {
        AdSlot slot = buildAdSlot();
        // Requests the banner here; any result arrives in the listener below, not as a return
        // value.
        createAdNative2().loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.info(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                onLoadError(code + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns without calling onLoadError or loadNext.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first delivery is kept: a second callback gets count 2 and returns,
                // leaving expressAd unchanged.
                int count = loadCount.incrementAndGet();
                LogUtil.info(logTag, StringDecoder.decode("") + count);
                if (count > 1) {
                    return;
                }
                expressAd = ads.get(0);
                saveBidExtras(expressAd.getMediaExtraInfo());
                // The config interval is multiplied by 1000 before it is passed on, so a value of
                // 5 becomes 5000.
                if (SdkFacade.getConfig() != null && SdkFacade.getConfig().getSlideInterval() > 0) {
                    int realInterval = SdkFacade.getConfig().getSlideInterval();
                    LogUtil.info(logTag, StringDecoder.decode("") + realInterval);
                    if (realInterval > 0) {
                        //设置广告轮播时间
                        expressAd.setSlideIntervalTime(realInterval * 1000);
                    }
                }
                expressAd.setDownloadListener(new AdDownloadListener(TtBannerAd.this));
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        LogUtil.info(logTag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Exposure is reported once per instance; a later onAdShow sees a count of
                        // 2 or more and returns early.
                        int count = showCount.incrementAndGet();
                        LogUtil.info(logTag, StringDecoder.decode("") + count);
                        if (count > 1) {
                            return;
                        }
                        // Both flags are reset only on this first exposure.
                        adShown = false;
                        adRendered = false;
                        if (adListener != null) {
                            adListener.onAdExposed();
                        }
                        LogUtil.info(logTag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // A failed render skips onAdLoaded and hands over to loadNext.
                        loadNext();
                        LogUtil.error(logTag, StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // onAdLoaded is sent after rendering succeeds, not when the load callback
                        // returns.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        LogUtil.info(logTag, StringDecoder.decode(""));
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // Rendering starts after the listener is set, so its render result reaches
                // onRenderSuccess or onRenderFail.
                expressAd.render();
            }
        });
    }

    public JSONObject buildExtraJson() throws Throwable {
        return parseResponse(expressAd);
    }

    @Override
    public void showAd(Activity activity) {
        if (expressAd == null) {
            return;
        }
        // The view is added only if it has no parent yet, because Android's addView rejects a
        // child that already has one; repeat calls after attaching do nothing.
        if (expressAd.getExpressAdView().getParent() == null && adContainer != null && adContainer.getContainer() != null) {
            expressAd.setDownloadListener(new AdDownloadListener(this));
            //设置事件交互监听器
            expressAd.setExpressInteractionListener(interactionListener);
            // Choosing a dislike reason removes the ad view and reports the ad as closed.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    //关闭时移除广告视图
                    if (expressAd != null) {
                        ViewVisibilityUtils.remove(expressAd.getExpressAdView());
                    }
                    //更改广告显示状态
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                }
            });
            adContainer.getContainer().addView(expressAd.getExpressAdView());
        }
    }

    @Override
    public void destroy() {
        // The parent is torn down first; expressAd is then nulled so a later showAd returns early.
        super.destroy();
        LogUtil.info(logTag, StringDecoder.decode(""));
        if (null != expressAd) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public Object createAdObject() throws Throwable {
        return buildExtraJson();
    }

    public AdSlot buildAdSlot() {
        // 320 dp is used when there is no container or its width minus padding is not positive.
        int expressWidth = 320;
        if (adContainer != null && adContainer.getContainer() != null) {
            ViewGroup container = this.adContainer.getContainer();
            // For example, a width of 1080 px with 30 px padding on each side leaves 1020 px,
            // which px2dp turns into 340 dp at a density of 3.
            int containerWidth = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (containerWidth > 0) {
                expressWidth = SizeUtils.px2dp(containerWidth);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320);

        // When bid markup is present, the slot carries it so the bid result is loaded.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // This hook runs after the defaults above, so any builder value it sets takes the place of
        // the one set here.
        configureSlotBuilder(builder);
        return builder.build();
    }
}
