/*
 * Lays out a native ad as a single-image news item using yg_sdk_native_ad_style_13. Only the title
 * and the image container come from the layout. Icon, button, logo, description and extra view are
 * all null, so the parent class attaches no close control. The banner image is rendered into the
 * container by BannerImageRenderer.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImgAdView extends AbstractNativeAdView {


    public NewsSingleImgAdView(Context context, ViewGroup banner) {
        super(context, banner);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getButtonView() {
        return null;
    }

    @Override
    public void bindBanner() {
        // Builds the renderer from getBannerContainer, so the container must already be present in
        // rootView.
        setBannerRenderer(new BannerImageRenderer(getBannerContainer()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_13;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }


    /**
     * Reports the banner container, not the inflated layout root, as this view's root.
     */
    @NonNull
    @Override
    public View getRootView() {
        return getBannerContainer();
    }
}
