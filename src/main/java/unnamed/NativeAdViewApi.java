/*
 * Contract that a native ad view fulfils: a layout resource id, lookups for optional sub-views
 * that may return null, a non-null root view, and switches for download visibility, close
 * visibility and autoplay.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.yao.guang.pack.view.INativeAdView;

public interface NativeAdViewApi extends INativeAdView {

    @LayoutRes
    int getLayoutId();

    /**
     * 注意，内容区域 可能返回空
     */
    ViewGroup getBannerContainer();

    /**
     * 可能返回空
     */
    ImageView getTagImage();

    /**
     * 可能返回空
     */
    TextView getTitleView();

    /**
     * 可能返回空
     */
    TextView getDescriptionView();

    /**
     * 可能返回空
     */
    View getExtraView();

    /**
     * 可能返回空
     */
    ImageView getLogoView();

    /**
     * 可能返回空
     */
    ImageView getIconView();

    /**
     * 可能返回空
     */
    TextView getButtonView();

    /**
     * rootView 不可能是空
     */
    @NonNull
    View getRootView();

    void setDownloadVisible(boolean visible);

    /**
     * Deprecated, so keep implementing it for existing callers but avoid new uses.
     */
    @Deprecated
    void setCloseVisible(boolean value);

    void setAutoPlay(boolean value);

    <T extends ViewGroup> T findContainer();

    /**
     * The context the view was built with, used for resources such as the corner dimension in
     * NativeAdStyle19View.
     */
    Context getContext();

}
