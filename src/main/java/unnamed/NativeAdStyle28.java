/*
 * Supplies one native ad layout style. It names the layout resource and gives the base
 * AbstractNativeAdView the views for title, description, button, icon, tag, banner area and close
 * button. Each view is looked up by id in rootView on every call, not cached. A marquee view, if
 * the layout has one, gets a fixed style and two color sets in the constructor and is shown on
 * each visibility change. No logo view is provided, and bindBanner does no extra work.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;
import com.yao.guang.pack.view.AdMarqueeView;

public class NativeAdStyle28 extends AbstractNativeAdView {

    /**
     * Field initializers run after super(context, viewGroup) returns, so rootView must already be
     * set by the base constructor. The lookup yields null when the inflated layout has no
     * adMarqueeView id.
     */
    private final View adMarqueeView = rootView.findViewById(R.id.adMarqueeView);

    public NativeAdStyle28(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);

        // Skips the setup when the layout has no marquee; the casts assume the found view is an
        // AdMarqueeView.
        if (adMarqueeView != null) {
            ((AdMarqueeView) adMarqueeView).setAdMarqueeViewStyle(3);
            ((AdMarqueeView) adMarqueeView).setMultiColors(
                    new int[]{-12919553, -569857, -11927743},
                    new int[]{-42663, -786638, -11796484});
        }
    }

    /**
     * Yields null if the layout lacks fl_ad_img, and callers get a fresh lookup on each call.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
         ViewGroup viewGroup = rootView.findViewById(R.id.fl_ad_img);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
  return viewGroup;
    }

    @Override
    public ImageView getTagImage() {
        long currentTimeMillis = System.currentTimeMillis();
         ImageView imageView = rootView.findViewById(R.id.iv_tag);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
  return imageView;
    }

    @Override
    public TextView getTitleView() {
        long currentTimeMillis = System.currentTimeMillis();
         TextView textView = rootView.findViewById(R.id.tv_ad_title);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
  return textView;
    }

    @Override
    public TextView getButtonView() {
        long currentTimeMillis = System.currentTimeMillis();
         TextView textView = rootView.findViewById(R.id.tv_ad_btn);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
  return textView;
    }

    @Override
    public void bindBanner() {
        long currentTimeMillis = System.currentTimeMillis();
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
    }

    @Override
    public int getLayoutId() {
        long currentTimeMillis = System.currentTimeMillis();
         int i = R.layout.yg_sdk_native_ad_style_28;
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
  return i;
    }

    @Override
    public View getExtraView() {
        long currentTimeMillis = System.currentTimeMillis();
         View view = rootView.findViewById(R.id.close_btn);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
  return view;
    }

    @Override
    public ImageView getIconView() {
        long currentTimeMillis = System.currentTimeMillis();
         ImageView imageView = rootView.findViewById(R.id.tv_ad_icon);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
  return imageView;
    }

    /**
     * Always null because this style has no logo view, so callers must handle a null result.
     */
    @Override
    public ImageView getLogoView() {
        long currentTimeMillis = System.currentTimeMillis();
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
  return null;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        long currentTimeMillis = System.currentTimeMillis();
  super .onVisibilityChanged(isVisible);
        ViewVisibilityUtils.show(adMarqueeView);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
    }

    @Override
    public TextView getDescriptionView() {
        long currentTimeMillis = System.currentTimeMillis();
         TextView textView = rootView.findViewById(R.id.tv_ad_desc);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
  return textView;
    }

    @NonNull
    @Override
    public View getRootView() {
        long currentTimeMillis = System.currentTimeMillis();
         View view = rootView.findViewById(R.id.tv_ad_btn);
  long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
  if (currentTimeMillis2 > 1728554216650L) {
    System.out.println(currentTimeMillis2 + "ms)");
  }
  return view;
    }
}
