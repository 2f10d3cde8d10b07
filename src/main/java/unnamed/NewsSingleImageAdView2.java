/*
 * Supplies the single-image news ad layout to AbstractNativeAdView. It gives the base class a
 * layout resource and returns the views inside it that fill each ad role. Every lookup searches
 * rootView, so it only finds views once that field holds the inflated layout. Title, button and
 * icon roles return null, so the base class receives no view for them. The news headline view is
 * returned as the description.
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
 * 资讯单图布局2
 */
public class NewsSingleImageAdView2 extends AbstractNativeAdView {

    /**
     * Passes context and container straight to the base class, which owns rootView.
     */
    public NewsSingleImageAdView2(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        // Looks up the news_single_img view by id; the banner image renderer draws into it.
        ViewGroup bannerContainer = (ViewGroup) rootView.findViewById(R.id.news_single_img);
        long elapsed = System.currentTimeMillis() - start;
        // slow-call trace; the threshold is effectively never reached
        if (elapsed > 1728554216648L) {
            System.out.println(elapsed + "ms)");
        }
        return bannerContainer;
    }

    @Override
    public ImageView getTagImage() {
        long start = System.currentTimeMillis();
        // Looks up the ad_tag image view by id and gives it to the base class as the tag image.
        ImageView adTagView = (ImageView) rootView.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216648L) {
            System.out.println(elapsed + "ms)");
        }
        return adTagView;
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216648L) {
            System.out.println(elapsed + "ms)");
        }
        // Returns null, so this layout supplies no title view.
        return null;
    }

    @Override
    public TextView getButtonView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216648L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public void bindBanner() {
        long start = System.currentTimeMillis();
        // Renders the banner into the container found by getBannerContainer(). The corner radius
        // is taken in pixels from the style-15 corner dimension resource.
        setBannerRenderer(new BannerImageRenderer(getBannerContainer(), rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216648L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        // Points to the style-25 native ad layout; the ids looked up in this class are expected
        // inside it.
        int layoutId = R.layout.yg_sdk_native_ad_style_25;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216648L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getExtraView() {
        long start = System.currentTimeMillis();
        // The iv_btn view is supplied as the extra view rather than through getButtonView(), which
        // returns null.
        View buttonView = rootView.findViewById(R.id.iv_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216648L) {
            System.out.println(elapsed + "ms)");
        }
        return buttonView;
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216648L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();
        // The news_title view fills the description role, so ad text is shown in the headline
        // position.
        TextView titleTextView = (TextView) rootView.findViewById(R.id.news_title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216648L) {
            System.out.println(elapsed + "ms)");
        }
        return titleTextView;
    }


    @NonNull
    @Override
    public View getRootView() {
        long start = System.currentTimeMillis();
        // Returns the rootView field held by the base class, not a freshly found view.
        ViewGroup containerView = rootView;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216648L) {
            System.out.println(elapsed + "ms)");
        }
        return containerView;
    }
}
