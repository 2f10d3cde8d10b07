/*
 * Native ad view in a single-large-image style. From its layout it supplies only a banner
 * container, a close button and an icon, and it returns null for the tag, title, button, logo and
 * description views. bindBanner attaches a BannerImageRenderer with rounded corners to the banner
 * container, and getRootView hands back the whole root view. Each method times itself and prints
 * the elapsed milliseconds only past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * 单张大图样式
 */
public class NewsSingleImageAdView extends AbstractNativeAdView {

    public NewsSingleImageAdView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long time = System.currentTimeMillis();
        // Container into which the renderer created in bindBanner draws the ad image.
        ViewGroup bannerContainer = rootView.findViewById(R.id.news_single_img);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216646L) {
            System.out.println(time + "ms)");
        }
        return bannerContainer;
    }

    @Override
    public ImageView getTagImage() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if (time > 1728554216646L) {
            System.out.println(time + "ms)");
        }
        // This style has no tag image, so callers receive null.
        return null;
    }

    @Override
    public TextView getTitleView() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if (time > 1728554216646L) {
            System.out.println(time + "ms)");
        }
        // The title is not shown in this layout, so null is returned.
        return null;
    }

    @Override
    public TextView getButtonView() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if (time > 1728554216646L) {
            System.out.println(time + "ms)");
        }
        // This layout has no action button, so null is returned.
        return null;
    }

    @Override
    public void bindBanner() {
        long time = System.currentTimeMillis();
        // The corner size is read from a dimension resource and converted to whole pixels by
        // getDimensionPixelSize. It is then given to the renderer together with the container,
        // which is looked up at call time.
        BannerImageRenderer bannerImageRenderer = new BannerImageRenderer(getBannerContainer(),
                getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        setBannerRenderer(bannerImageRenderer);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216646L) {
            System.out.println(time + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long time = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_native_ad_style_20;
        time = System.currentTimeMillis() - time;
        if (time > 1728554216646L) {
            System.out.println(time + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getExtraView() {
        long time = System.currentTimeMillis();
        // The close button serves as the extra view.
        View closeButton = rootView.findViewById(R.id.close_btn);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216646L) {
            System.out.println(time + "ms)");
        }
        return closeButton;
    }

    @Override
    public ImageView getIconView() {
        long time = System.currentTimeMillis();
        // The only image view besides the banner that this style provides.
        ImageView iconView = rootView.findViewById(R.id.iv_ad_icon);
        time = System.currentTimeMillis() - time;
        if (time > 1728554216646L) {
            System.out.println(time + "ms)");
        }
        return iconView;
    }

    @Override
    public ImageView getLogoView() {
        // No logo view in this style; null is returned.
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if (time > 1728554216646L) {
            System.out.println(time + "ms)");
        }
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        // No description text in this style; null is returned.
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if (time > 1728554216646L) {
            System.out.println(time + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        long time = System.currentTimeMillis();
        // Unlike the interstitial style, the view returned here is the rootView field itself, not
        // a child looked up by id.
        ViewGroup titleImageView = rootView;
        time = System.currentTimeMillis() - time;
        if (time > 1728554216646L) {
            System.out.println(time + "ms)");
        }
        return titleImageView;
    }
}
