/*
 * Inflates the subclass layout into the given container, then binds an ad result's texts, images
 * and banner renderer to the views the subclass exposes. Views that are null and texts or URLs
 * that are empty are skipped. Visibility follows the root view's attach state: each attach, and
 * each bind while already attached, reports the ad as shown. Subclasses supply the layout and
 * views, and bindBanner is their hook for installing a renderer.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自渲染广告视图：按 getLayoutId 填充布局放进容器，把广告素材绑定到各子视图，并登记点击区域
 */
public abstract class BaseNativeAdView implements NativeAdViewApi {

    private final Context context;
    private final ViewGroup container;
    protected final ViewGroup rootView;
    private BaseBannerRenderer bannerRenderer;
    private AdResult2<?> nativeData;
    private boolean autoPlay;

    /**
     * getLayoutId and bindBanner run inside this constructor, before any subclass field
     * initializer, so their overrides must not depend on subclass fields.
     */
    public BaseNativeAdView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // Inflated without attaching, so the container supplies layout params while the view is
        // added below, and only when a container exists.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        // The listener stays for the life of the view, so every re-attach reports the current ad
        // as shown again.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onVisibilityChanged(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onVisibilityChanged(false);
            }
        });
        if (container != null) {
            container.addView(rootView);
        }
        bindBanner();
    }

    /**
     * 创建内容区域的渲染器，用 setBannerRenderer 设置
     */
    public void bindBanner() {
    }

    public void setBannerRenderer(BaseBannerRenderer bannerRenderer) {
        this.bannerRenderer = bannerRenderer;
    }

    public ViewGroup getShakeGroup() {
        return null;
    }

    @Override
    public ImageView getTagImage() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    public void setNativeDate(AdResult2<?> nativeData) {
        this.nativeData = nativeData;
        // A null ad clears the reference but leaves the views showing earlier content.
        if (nativeData == null) {
            return;
        }
        setText(getTitleView(), nativeData.getTitle());
        setText(getDescriptionView(), nativeData.getDescription());
        setText(getButtonView(), nativeData.getButtonText());
        loadImage(getIconView(), nativeData.getIconUrl());
        ImageView tagImage = getTagImage();
        if (tagImage != null && nativeData.getLogoResId() != 0) {
            tagImage.setImageResource(nativeData.getLogoResId());
        }
        loadImage(getLogoView(), nativeData.getBaiduLogoUrl());
        if (bannerRenderer != null) {
            bannerRenderer.bindData(nativeData);
        }
        // Runs after all views are filled, so the ad result receives the populated root view.
        nativeData.bindAdView(rootView, getRootView());
        // The attach listener fires only on a change, so an ad bound to a view that is already on
        // screen is reported here instead.
        if (rootView.isAttachedToWindow()) {
            onVisibilityChanged(true);
        }
    }

    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible && nativeData != null) {
            nativeData.onShown();
        }
    }

    private static void setText(TextView textView, String text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    private static void loadImage(ImageView imageView, String url) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoaderProvider.getInstance().displayImage(url, imageView, DisplayOptions.getDefault());
        }
    }

    @Override
    public void setDownloadVisible(boolean visible) {
        TextView buttonView = getButtonView();
        if (buttonView != null) {
            buttonView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCloseVisible(boolean value) {
        // The close control is whatever getExtraView returns; a null view makes this call do
        // nothing.
        View closeView = getExtraView();
        if (closeView != null) {
            closeView.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setAutoPlay(boolean value) {
        autoPlay = value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T findContainer() {
        return (T) container;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
