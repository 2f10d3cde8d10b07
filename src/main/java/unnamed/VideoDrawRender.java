/*
 * Supplies the views of a video ad layout to AbstractNativeAdView, mostly by looking up children
 * of rootView by id. getButtonView does more than a lookup: each time it is called it styles the
 * button with a rounded gradient from gradientColors and a text color from textColor. Both fields
 * are replaced by public setters, so a change shows only on the next getButtonView call.
 * bindBanner builds a BannerImageRenderer with the style number from getImageStyle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;
import com.yao.guang.pack.view.banner_render.ImageStyle;

public class VideoDrawRender extends AbstractNativeAdView {

    /**
     * getButtonView treats zero as unset, so a zero value leaves the text color the layout gave
     * the button.
     */
    private int textColor = Color.parseColor(StringDecoder.decode(""));
    /**
     * Two packed ARGB colors used as the default button gradient; getButtonView applies a gradient
     * only when there are at least two entries.
     */
    private int[] gradientColors = new int[]{-703155, -3656204};

    public VideoDrawRender(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long t = System.currentTimeMillis();
        ViewGroup bannerContainer = rootView.findViewById(R.id.ad_view_container);
        long te = System.currentTimeMillis() - t;
        // The elapsed time is printed only above this fixed threshold, and the lookup result is
        // returned unchanged either way.
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
        return bannerContainer;
    }

    @Override
    public ImageView getTagImage() {
        long t = System.currentTimeMillis();
        ImageView adTag = rootView.findViewById(R.id.ad_tag);
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
        return adTag;
    }

    @Override
    public TextView getTitleView() {
        long t = System.currentTimeMillis();
        TextView titleView = rootView.findViewById(R.id.ad_title);
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
        return titleView;
    }

    @Override
    public TextView getButtonView() {
        long t = System.currentTimeMillis();
        TextView buttonView = rootView.findViewById(R.id.ad_btn);

        if (gradientColors != null && gradientColors.length > 1) {
            // A new drawable is built on every call, so calling this getter again replaces the
            // background with a fresh gradient rather than reusing the old one.
            GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
            shape.setCornerRadius(ScreenUtils3.dpToPx(getContext(), 22.0F));
            shape.setShape(GradientDrawable.RECTANGLE);
            buttonView.setBackground(shape);
        }
        // Color 0 is fully transparent, and this check uses it as the no-color marker, so
        // transparent text cannot be set through setTextColor.
        if (textColor != 0) {
            buttonView.setTextColor(textColor);
        }

        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
        return buttonView;
    }

    @Override
    public void bindBanner() {
        long t = System.currentTimeMillis();
        BannerImageRenderer bannerImageRenderer = new BannerImageRenderer(getBannerContainer());
        // The value comes from getImageStyle, so a subclass can override that method to hand the
        // renderer a different style.
        bannerImageRenderer.setImageStyle(getImageStyle());
        setBannerRenderer(bannerImageRenderer);
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
    }

    @Override
    public int getLayoutId() {
        long t = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_video_draw_style_layout;
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
        return layoutId;
    }

    /**
     * 设置按钮文字颜色
     */
    public void setTextColor(int textColor) {
        long t = System.currentTimeMillis();
        this.textColor = textColor;
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
    }

    @Override
    public View getExtraView() {
        long t = System.currentTimeMillis();
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
        return null;
    }

    @ImageStyle
    public int getImageStyle() {
        long t = System.currentTimeMillis();
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
        // Fixed value for the ImageStyle annotation, read by bindBanner when it configures the
        // banner renderer.
        return 2;
    }

    @Override
    public ImageView getIconView() {
        long t = System.currentTimeMillis();
        ImageView adIcon = rootView.findViewById(R.id.ad_icon);
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
        return adIcon;
    }

    @Override
    public ImageView getLogoView() {
        long t = System.currentTimeMillis();
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        long t = System.currentTimeMillis();
        TextView adDes = rootView.findViewById(R.id.ad_des);
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
        return adDes;
    }

    /**
     * 设置渐变的颜色数组, 至少需要一个颜色
     * 从左下到右上的渐变效果
     */
    public void setGradientColors(int[] gradientColors) {
        long t = System.currentTimeMillis();
        // An array of two or more colors is kept by reference, so later changes to the caller's
        // array also change the next gradient; null or an empty array matches neither branch and
        // keeps the previous colors.
        if (gradientColors != null && gradientColors.length > 1) {
            this.gradientColors = gradientColors;
        } else if (gradientColors != null && gradientColors.length == 1) {
            // A single color is doubled so that getButtonView's two-entry check passes; with equal
            // ends the gradient shows as one flat color.
            this.gradientColors = new int[]{gradientColors[0], gradientColors[0]};
        }
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
    }

    @NonNull
    @Override
    public View getRootView() {
        long t = System.currentTimeMillis();
        // The click area returned as the root view is the click_view child, not the whole inflated
        // layout.
        View viewById = rootView.findViewById(R.id.click_view);
        long te = System.currentTimeMillis() - t;
        if (te > 1728554216661L) {
            System.out.println(te + "");
        }
        return viewById;
    }
}
