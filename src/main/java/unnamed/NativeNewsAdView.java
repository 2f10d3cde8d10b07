/*
 * Supplies the views of a news-style native ad layout to AbstractNativeAdView, looking each one up
 * by id in the inherited rootView on every call. Compared with the banner variant it has no tag
 * image, extra view or logo, so those three getters always return null. bindBanner passes true as
 * the second argument to BannerImageRenderer. getRootView hands back the button view instead of
 * rootView.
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
 * 原生广告视图，使用布局 yg_sdk_native_ad_style_12
 */
public class NativeNewsAdView extends AbstractNativeAdView {

    public NativeNewsAdView(Context ctx, ViewGroup root) {
        super(ctx, root);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The single-image area serves as the banner container that bindBanner wraps in a
        // renderer.
        ViewGroup viewGroup = rootView.findViewById(R.id.news_single_img);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216642L) {
            System.out.println(feca + "ms)");
        }
        return viewGroup;
    }

    @Override
    public ImageView getTagImage() {
        long startTime = System.currentTimeMillis();
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216642L) {
            System.out.println(feca + "ms)");
        }
        // This layout has no tag image, so callers receive null.
        return null;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        // The title getter reads news_info while getDescriptionView reads news_title; keep this
        // pairing in mind when editing the layout ids.
        TextView textView = rootView.findViewById(R.id.news_info);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216642L) {
            System.out.println(feca + "ms)");
        }
        return textView;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        TextView textView = rootView.findViewById(R.id.tv_btn);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216642L) {
            System.out.println(feca + "ms)");
        }
        return textView;
    }

    @Override
    public void bindBanner() {
        long startTime = System.currentTimeMillis();
        // The extra true argument is the only difference from the banner variant's binding; the
        // container comes from a fresh getBannerContainer lookup.
        setBannerRenderer(new BannerImageRenderer(getBannerContainer(), true));
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216642L) {
            System.out.println(feca + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        // The getters search for their ids in this layout, so changing it means checking every id
        // they use.
        int resInt = R.layout.yg_sdk_native_ad_style_12;
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216642L) {
            System.out.println(feca + "ms)");
        }
        return resInt;
    }

    @Override
    public View getExtraView() {
        long startTime = System.currentTimeMillis();
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216642L) {
            System.out.println(feca + "ms)");
        }
        // No extra view exists here; code using this slot must accept null.
        return null;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216642L) {
            System.out.println(feca + "ms)");
        }
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        TextView textView = rootView.findViewById(R.id.news_title);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216642L) {
            System.out.println(feca + "ms)");
        }
        return textView;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        // The button TextView found by getButtonView is what callers receive as the root view
        // here.
        TextView buttonView = getButtonView();
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216642L) {
            System.out.println(feca + "ms)");
        }
        return buttonView;
    }
}
