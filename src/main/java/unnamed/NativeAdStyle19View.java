/*
 * Native ad view for one fixed layout. It gives the base AbstractNativeAdView its layout id and
 * looks up the banner container, tag image and title inside rootView by id. The description,
 * extra, logo, icon and button views are not part of this style and return null, which
 * NativeAdViewApi allows. bindBanner installs an image renderer on the banner container, with
 * rounded corners taken from a dimension resource. rootView comes from the base class, and the
 * lookups and getRootView rely on it already being set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle19View extends AbstractNativeAdView {

    public NativeAdStyle19View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        final long start1 = System.currentTimeMillis();
        int result = R.layout.yg_sdk_native_ad_style_19;
        final long dur2 = System.currentTimeMillis() - start1;
        if (dur2 > 1728554216646L) {
            System.out.println(dur2 + "ms)");
        }
        return result;
    }

    @Override
    public ViewGroup getBannerContainer() {
        final long start2 = System.currentTimeMillis();
        // findViewById returns null when the layout lacks this id, so callers must cope with a
        // null container, as the interface notes.
        ViewGroup result = rootView.findViewById(R.id.fl_ad_img);
        final long dur3 = System.currentTimeMillis() - start2;
        if (dur3 > 1728554216646L) {
            System.out.println(dur3 + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getTagImage() {
        final long start3 = System.currentTimeMillis();
        ImageView result = rootView.findViewById(R.id.iv_tag);
        final long dur4 = System.currentTimeMillis() - start3;
        if (dur4 > 1728554216646L) {
            System.out.println(dur4 + "ms)");
        }
        return result;
    }

    @Override
    public TextView getTitleView() {
        final long start4 = System.currentTimeMillis();
        TextView result = rootView.findViewById(R.id.tv_ad_title);
        final long dur5 = System.currentTimeMillis() - start4;
        if (dur5 > 1728554216646L) {
            System.out.println(dur5 + "ms)");
        }
        return result;
    }

    @Override
    public void bindBanner() {
        final long start5 = System.currentTimeMillis();
        // getBannerContainer runs again here, doing a fresh lookup rather than reusing an earlier
        // result.
        setBannerRenderer(
                new BannerImageRenderer(
                        getBannerContainer(),
                        getContext().getResources().getDimensionPixelSize(
                                R.dimen.yg_sdk_ad_style_15_corner
                        )
                )
        );
        final long dur6 = System.currentTimeMillis() - start5;
        // The elapsed time is printed only when it exceeds this fixed threshold.
        if (dur6 > 1728554216645L) {
            System.out.println(dur6 + "ms)");
        }
    }

    @Override
    public TextView getDescriptionView() {
        final long start6 = System.currentTimeMillis();
        long dur7 = System.currentTimeMillis() - start6;
        if (dur7 > 1728554216646L) {
            System.out.println(dur7 + "ms)");
        }
        // Null tells callers that this style has no description view, so binding code must skip
        // it.
        return null;
    }

    @Override
    public View getExtraView() {
        final long start7 = System.currentTimeMillis();
        long dur8 = System.currentTimeMillis() - start7;
        if (dur8 > 1728554216646L) {
            System.out.println(dur8 + "ms)");
        }
        // No extra view exists in this layout, so callers get null.
        return null;
    }

    @Override
    public ImageView getLogoView() {
        final long start8 = System.currentTimeMillis();
        long dur9 = System.currentTimeMillis() - start8;
        if (dur9 > 1728554216646L) {
            System.out.println(dur9 + "ms)");
        }
        // No logo view exists in this layout, so callers get null.
        return null;
    }

    @Override
    public ImageView getIconView() {
        final long start9 = System.currentTimeMillis();
        long dur10 = System.currentTimeMillis() - start9;
        if (dur10 > 1728554216646L) {
            System.out.println(dur10 + "ms)");
        }
        // No icon view exists in this layout either.
        return null;
    }

    @Override
    public TextView getButtonView() {
        final long start10 = System.currentTimeMillis();
        long dur11 = System.currentTimeMillis() - start10;
        if (dur11 > 1728554216646L) {
            System.out.println(dur11 + "ms)");
        }
        // No button view is present, so callers must not attach a click target here.
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        final long start11 = System.currentTimeMillis();
        // The field is a ViewGroup but is returned as a View, and the NonNull contract depends on
        // the base class having set it.
        ViewGroup result = rootView;
        final long dur12 = System.currentTimeMillis() - start11;
        if (dur12 > 1728554216646L) {
            System.out.println(dur12 + "ms)");
        }
        return result;
    }

}
