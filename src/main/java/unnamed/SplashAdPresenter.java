/*
 * Adapts the KsAdSDK splash screen ad to the AbstractBidAdapter contract. release starts a load
 * through runIfSdkReady. A successful load stores the ad in splashAd, hands its media extra info
 * to handleExtras and fires onAdLoaded, while an error or a null ad calls loadNext and then
 * onLoadError. showAd later builds the ad's view, adds it to the container and forwards click,
 * exposure, end and skip events to the single adListener. createAdObject reads the first AdInfo
 * out of the loaded ad by reflection, so it needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;

public class SplashAdPresenter extends AbstractBidAdapter {
    
    /**
     * Set only when a load delivers a non-null ad; showAd, addSplashView and createAdObject all
     * read it, and createAdObject throws if it is still null.
     */
    private KsSplashScreenAd splashAd;

    public SplashAdPresenter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener3 adListener, AdContainer adContainer, String tag) {
        super(context, adRequest, positionConfig, adListener, adContainer, tag);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    /**
     * Starts the ad request rather than freeing anything: loadSplashAd is handed to runIfSdkReady.
     */
    @Override
    public void release() {
        // 请求广告
        runIfSdkReady(this::loadSplashAd);
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // The scene comes from buildScene in the base class; the anonymous listener receives the
        // SDK's result callbacks.
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildScene().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onRequestResult(int i) {
                // 广告请求返回，请求成功 or 填充成功
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.error(getTagName(), StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // loadNext runs before onLoadError, so the next step is started before the failure
                // is reported; the reported text is the error code joined to the message.
                resetAd();
                reportLoadError(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                LogUtil.info(getStatTag(), StringDecoder.decode("") + ksSplashScreenAd);
                // A null ad is treated as a load failure: loadNext runs, then onLoadError, and
                // splashAd keeps whatever value it already had.
                if (ksSplashScreenAd == null) {
                    handleNullAd();
                    reportError(StringDecoder.decode(""));
                    return;
                }
                splashAd = ksSplashScreenAd;
                // 处理广告的媒体扩展信息
                handleExtras(splashAd.getMediaExtraInfo());
                // 通知广告加载完成
                if (getLoadedListener() != null) {
                    getLoadListener().onAdLoaded();
                }
            }
        });
    }

    /**
     * 展示广告
     * @param activity 当前界面
     */
    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or a container view nothing is added and no callback fires.
        if (splashAd != null && adContainer != null && adContainer.getContainer() != null) {
            LogUtil.debug(logTag, StringDecoder.decode("") + extraInfo);
            addSplashView(activity, adContainer.getContainer());
        }
    }

    /**
     * 开屏是否准备好
     * @return 始终为 true
     */
    @Override
    public boolean isReady() {
        // Returns true even before a load finishes; the null check in showAd is what stops a show
        // without an ad.
        return true;
    }

    /**
     * 将开屏广告视图添加到容器，并监听广告的交互回调
     * @param activity 当前界面
     * @param container 广告容器
     */
    private void addSplashView(Activity activity, ViewGroup container) {
        // The SDK builds the view and routes interaction events to this listener; each listener
        // getter used inside it returns the adListener field.
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtil.info(getSplashTag(), StringDecoder.decode(""));
                if (getErrorListener() != null) {
                    getClickListener().onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                LogUtil.info(getErrorTag(), StringDecoder.decode("") + code + StringDecoder.decode("") + extraInfo);
                // Show errors reach onShowError as the text "code,extra".
                onShowError(code + "," + extra);
            }

            @Override
            public void onAdShowStart() {
                LogUtil.info(getPageTag(), StringDecoder.decode(""));
                if (getAdListener() != null) {
                    getShowListener().onAdExposed();
                }
            }

            @Override
            public void onAdShowEnd() {
                LogUtil.info(getLogTag(), StringDecoder.decode(""));
                if (getRequestListener() != null) {
                    getEndListener().onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                // show打开了下载弹窗
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                // dismiss关闭了下载弹窗
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                // 取消了下载弹窗
            }

            @Override
            public void onSkippedAd() {
                LogUtil.info(getAdKey(), StringDecoder.decode(""));
                if (getSkipListener() != null) {
                    getCloseListener().onAdClosed();
                }
            }
        });
        // A null view leaves the container untouched; otherwise the view is added on top of
        // whatever the container already holds.
        if (view != null) {
            container.addView(view);
        }
    }

    /**
     * 重置广告组件
     */
    private void resetAd() {
        // Shared by the error path and the null-ad path; it only delegates to loadNext.
        loadNext();
    }

    /**
     * 获取广告回调
     * @return 当前保留的广告组件的回调
     */
    private AdListener3 getRequestListener() {
        // Like every listener getter in this class it returns the adListener field itself, just as
        // every tag getter returns logTag; the getters differ only in name.
        return adListener;
    }

    /**
     * 处理空广告的情况
     */
    private void handleNullAd() {
        resetAd();
    }

    /**
     * 获取日志tag
     * @return 当前广告对应的tag标记
     */
    public String getLogTag() {
        return logTag;
    }

    /**
     * 获取广告回调
     * @return 当前保留的广告组件的回调
     */
    private AdListener3 getShowListener() {
        return adListener;
    }

    /**
     * 获取广告回调
     * @return 当前保留的广告组件的回调
     */
    private AdListener3 getCloseListener() {
        return adListener;
    }

    /**
     * 获取广告回调
     * @return 当前保留的广告组件的回调
     */
    private AdListener3 getClickListener() {
        return adListener;
    }

    /**
     * 获取广告回调
     */
    private AdListener3 getSkipListener() {
        return adListener;
    }

    /**
     * 获取日志tag
     */
    private String getStatTag() {
        return logTag;
    }

    /**
     * 获取广告回调
     * @return 当前保留的广告组件的回调
     */
    public AdListener3 getAdListener() {
        return adListener;
    }

    /**
     * 获取日志tag
     */
    private String getPageTag() {
        return logTag;
    }

    /**
     * 获取广告回调
     * @return 当前保留的广告组件的回调
     */
    private AdListener3 getLoadedListener() {
        return adListener;
    }

    /**
     * 获取日志tag
     */
    private String getTagName() {
        return logTag;
    }

    /**
     * 获取日志tag
     */
    private String getAdKey() {
        return logTag;
    }

    /**
     * 获取日志tag
     * @return 当前广告对应的tag标记
     */
    private String getErrorTag() {
        return logTag;
    }

    /**
     * 获取广告回调
     * @return 当前保留的广告组件的回调
     */
    private AdListener3 getErrorListener() {
        return adListener;
    }

    /**
     * 上报广告错误
     * @param s 错误信息
     */
    private void reportError(String s) {
        // reportError and reportLoadError both pass the message straight to onLoadError.
        onLoadError(s);
    }

    /**
     * 上报广告加载错误
     * @param s 错误信息
     */
    private void reportLoadError(String s) {
        onLoadError(s);
    }

    /**
     * 获取日志tag
     */
    private String getSplashTag() {
        return logTag;
    }

    /**
     * 获取广告回调
     * @return 当前保留的广告组件的回调
     */
    private AdListener3 getLoadListener() {
        return adListener;
    }

    /**
     * 获取广告回调
     * @return 当前保留的广告组件的回调
     */
    private AdListener3 getEndListener() {
        return adListener;
    }

    /**
     * 通过反射读取开屏广告的第一个 AdInfo
     */
    @Override
    public Object createAdObject() throws Throwable {
        AdInfo adInfo = null;
        Class<?> adClass = this.splashAd.getClass();
        Field field = null;
        // getDeclaredField looks only at the ad's concrete runtime class and not its superclasses,
        // so a missing field throws NoSuchFieldException; setAccessible lets a private field be
        // read.
        field = adClass.getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdTemplate adTemplate= (AdTemplate) field.get(this.splashAd);
        // Leaves adInfo null when the template is null or its list is empty; otherwise takes the
        // entry at index 0.
        if(adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }
}
