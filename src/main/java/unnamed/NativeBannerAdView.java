/*
 * Supplies the views of one native ad layout to AbstractNativeAdView: getLayoutId names the
 * layout, and each getter looks its view up by id in the inherited rootView on every call, without
 * caching. bindBanner builds a BannerImageRenderer over the banner container and hands it to the
 * base class. This layout has a tag image and a close button but no logo, so getLogoView always
 * returns null. getRootView returns the button rather than rootView itself.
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
 * 原生广告视图，使用布局 yg_sdk_native_ad_style_locker2
 */
public class NativeBannerAdView extends AbstractNativeAdView {

    /**
     * Both arguments go straight to the base constructor; every getter below reads rootView, which
     * this class never assigns.
     */
    public NativeBannerAdView(Context ctx, ViewGroup root) {
        super(ctx, root);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // findViewById returns null when the view tree has no banner_container, and bindBanner
        // passes that result on unchanged.
        ViewGroup viewGroup = rootView.findViewById(R.id.banner_container);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216658L) {
            System.out.println(feca + "ms)");
        }
        return viewGroup;
    }

    @Override
    public ImageView getTagImage() {
        long startTime = System.currentTimeMillis();
        ImageView imageView = rootView.findViewById(R.id.ad_tag);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216658L) {
            System.out.println(feca + "ms)");
        }
        return imageView;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView textView = rootView.findViewById(R.id.title);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216658L) {
            System.out.println(feca + "ms)");
        }
        return textView;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        TextView textView = rootView.findViewById(R.id.btn);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216658L) {
            System.out.println(feca + "ms)");
        }
        return textView;
    }

    @Override
    public void bindBanner() {
        long startTime = System.currentTimeMillis();
        // The container is looked up again here, so the renderer is bound to whatever rootView
        // holds at the moment bindBanner runs.
        setBannerRenderer(new BannerImageRenderer(getBannerContainer()));
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216658L) {
            System.out.println(feca + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        // The getters below search for their ids in this layout, so each id must exist in it for a
        // lookup to return a view.
        int resInt = R.layout.yg_sdk_native_ad_style_locker2;
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216658L) {
            System.out.println(feca + "ms)");
        }
        return resInt;
    }

    @Override
    public View getExtraView() {
        long startTime = System.currentTimeMillis();
        // The close button is exposed as the extra view; the news layout returns null for this
        // slot.
        View view = rootView.findViewById(R.id.close_btn);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216658L) {
            System.out.println(feca + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        ImageView imageView = rootView.findViewById(R.id.icon);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216658L) {
            System.out.println(feca + "ms)");
        }
        return imageView;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216658L) {
            System.out.println(feca + "ms)");
        }
        // No logo view exists in this layout, so callers must handle null.
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        TextView textView = rootView.findViewById(R.id.des);
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216658L) {
            System.out.println(feca + "ms)");
        }
        return textView;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        // Returns the button TextView found by getButtonView, so a caller asking for the root view
        // here receives the button, not rootView.
        TextView buttonView = getButtonView();
        long feca = System.currentTimeMillis() - startTime;
        if (feca > 1728554216658L) {
            System.out.println(feca + "ms)");
        }
        return buttonView;
    }
}
