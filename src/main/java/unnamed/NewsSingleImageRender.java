/*
 * Supplies the views of one native ad layout to AbstractNativeAdView. Each getter looks up a child
 * of the base class's rootView by id, and bindBanner installs a BannerImageRenderer with rounded
 * corners on the banner container. The tag image, icon and extra view getters return null, so this
 * style provides none of them. Every method wraps its work in a timing check that prints the
 * elapsed time only past a fixed threshold, and that check never changes a return value.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImageRender extends AbstractNativeAdView {

    public NewsSingleImageRender(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long t = System.currentTimeMillis();
        // findViewById returns null when rootView holds no view with this id, and that null is
        // passed straight to the caller.
        ViewGroup bannerContainer = rootView.findViewById(R.id.news_single_img);
        long te = System.currentTimeMillis() - t;
        // The print is only a side effect; the method returns the same value whichever way this
        // branch goes.
        if (te > 1728554216643L) {
            System.out.println(te + "ms)");
        }
        return bannerContainer;
    }

    @Override
    public ImageView getTagImage() {
        long t = System.currentTimeMillis();
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216643L) {
            System.out.println(te + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {
        long t = System.currentTimeMillis();
        TextView titleView = rootView.findViewById(R.id.news_title);
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216643L) {
            System.out.println(te + "ms)");
        }
        return titleView;
    }

    @Override
    public TextView getButtonView() {
        long t = System.currentTimeMillis();
        TextView btnView = rootView.findViewById(R.id.tv_btn);
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216643L) {
            System.out.println(te + "ms)");
        }
        return btnView;
    }

    @Override
    public void bindBanner() {
        long t = System.currentTimeMillis();
        // The target comes from getBannerContainer, and getDimensionPixelSize gives the corner
        // radius already in pixels, so the rounding follows screen density.
        BannerImageRenderer newsSingleImageRender = new BannerImageRenderer(getBannerContainer(),
                getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        setBannerRenderer(newsSingleImageRender);
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216643L) {
            System.out.println(te + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long t = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_native_ad_style_15;
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216643L) {
            System.out.println(te + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getExtraView() {
        long t = System.currentTimeMillis();
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216643L) {
            System.out.println(te + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getIconView() {
        long t = System.currentTimeMillis();
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216643L) {
            System.out.println(te + "ms)");
        }
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        long t = System.currentTimeMillis();
        TextView descView = rootView.findViewById(R.id.news_info);
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216643L) {
            System.out.println(te + "ms)");
        }
        return descView;
    }

    @NonNull
    @Override
    public View getRootView() {
        long t = System.currentTimeMillis();
        // Hands back the button view rather than the whole layout, so any caller asking for the
        // root view of this style receives only the button.
        TextView buttonView = getButtonView();
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216643L) {
            System.out.println(te + "ms)");
        }
        return buttonView;
    }
}
