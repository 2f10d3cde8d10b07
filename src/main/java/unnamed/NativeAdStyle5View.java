/*
 * Maps the views of the yg_sdk_native_ad_style_5 layout onto the AbstractNativeAdView base. Each
 * view is found by id on rootView at every call, with nothing cached. bindBanner installs a
 * BannerImageRenderer on the image container, and getShakeGroup exposes a shake group that may be
 * absent. The action button serves as both the button view and the root view, and no logo view is
 * offered.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

/**
 * Adds no state of its own; the constructor only forwards to the base.
 */
public class NativeAdStyle5View extends AbstractNativeAdView {

    public NativeAdStyle5View(Context context, ViewGroup interceptedView) {
        super(context, interceptedView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        // fl_ad_img is both the banner container and the target of the renderer set up in
        // bindBanner.
        ViewGroup returnValue = rootView.findViewById(R.id.fl_ad_img);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
        return returnValue;
    }

    @Override
    public ImageView getTagImage() {
        long currentTimeMillis = System.currentTimeMillis();
        // iv_tag serves as the ad tag image.
        ImageView returnValue = rootView.findViewById(R.id.iv_tag);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
        return returnValue;
    }

    @Override
    public TextView getDescriptionView() {
        long currentTimeMillis = System.currentTimeMillis();
        // The icon-name text view is offered as the description view.
        TextView returnValue = rootView.findViewById(R.id.tv_ad_icon_name);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
        return returnValue;
    }

    @Override
    public TextView getButtonView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView returnValue = rootView.findViewById(R.id.tv_ad_btn);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
        return returnValue;
    }

    @Override
    public void bindBanner() {
        long currentTimeMillis = System.currentTimeMillis();
        // getBannerContainer runs a fresh lookup, so the renderer gets the container present at
        // bind time.
        this.setBannerRenderer(new BannerImageRenderer(getBannerContainer()));

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long currentTimeMillis = System.currentTimeMillis();
        // Layout resource whose ids the getters here look up.
        int returnValue = R.layout.yg_sdk_native_ad_style_5;

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
        return returnValue;
    }

    @Override
    public View getExtraView() {
        long currentTimeMillis = System.currentTimeMillis();
        // close_btn is offered as the extra view.
        View returnValue = rootView.findViewById(R.id.close_btn);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
        return returnValue;
    }

    @Override
    public ImageView getIconView() {
        long currentTimeMillis = System.currentTimeMillis();
        // iv_ad_icon is the icon view.
        ImageView returnValue = rootView.findViewById(R.id.iv_ad_icon);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
        return returnValue;
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        // Marked Nullable because findViewById returns null when the layout has no view with that
        // id.
        long currentTimeMillis = System.currentTimeMillis();
        ViewGroup returnValue = rootView.findViewById(R.id.fl_shake_group);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
        return returnValue;
    }

    @Override
    public ImageView getLogoView() {
        // Returns null, so the base gets no logo view.
        long currentTimeMillis = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView returnValue = rootView.findViewById(R.id.tv_ad_title);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
        return returnValue;
    }

    @NonNull
    @Override
    public View getRootView() {
        long currentTimeMillis = System.currentTimeMillis();
        // Looks up tv_ad_btn again, the same view getButtonView returns, rather than rootView.
        View returnValue = rootView.findViewById(R.id.tv_ad_btn);

        long endTime = System.currentTimeMillis();
        if (endTime - currentTimeMillis > 1728554216654L) {
            System.out.println(endTime - currentTimeMillis + "ms)");
        }
        return returnValue;
    }
}
