/*
 * Supplies the views of one native ad layout to AbstractNativeAdView. getLayoutId names the
 * layout, and the getters find its child views by id in the inherited rootView. The button, icon,
 * logo and extra-view slots have no view in this layout and return null. bindBanner hands the base
 * class a renderer built on the banner container. Each lookup dereferences rootView, so that field
 * must be set before any getter or bindBanner runs.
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
 * 使用 yg_sdk_native_ad_style_17 布局的原生广告
 */
public class NativeAdView extends AbstractNativeAdView {
    public NativeAdView(Context context, ViewGroup nativeContainer) {
        super(context, nativeContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup bannerContainer = rootView.findViewById(R.id.advanced_view_container);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216645L) { System.out.println(elapsed + "ms)"); }
        return bannerContainer;
    }

    @Override
    public ImageView getTagImage() {
        long startTime = System.currentTimeMillis();
        ImageView adTagView = rootView.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216644L) { System.out.println(elapsed + "ms)"); }
        return adTagView;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView titleView = rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216644L) { System.out.println(elapsed + "ms)"); }
        return titleView;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216644L) { System.out.println(elapsed + "ms)"); }
        return null;
    }

    @Override
    public void bindBanner() {
        long startTime = System.currentTimeMillis();
        setBannerRenderer(new BannerImageRenderer(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216645L) { System.out.println(elapsed + "ms)"); }
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_native_ad_style_17;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216645L) { System.out.println(elapsed + "ms)"); }
        return layoutId;
    }

    @Override
    public View getExtraView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216645L) { System.out.println(elapsed + "ms)"); }
        return null;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216645L) { System.out.println(elapsed + "ms)"); }
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        long startTime = System.currentTimeMillis();
        ViewGroup shakeContainer = rootView.findViewById(R.id.fl_shake_group);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216645L) { System.out.println(elapsed + "ms)"); }
        return shakeContainer;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216645L) { System.out.println(elapsed + "ms)"); }
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        TextView subtitleView = rootView.findViewById(R.id.ad_subtitle);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216644L) { System.out.println(elapsed + "ms)"); }
        return subtitleView;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        ViewGroup rootView = this.rootView;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216645L) { System.out.println(elapsed + "ms)"); }
        return rootView;
    }
}
