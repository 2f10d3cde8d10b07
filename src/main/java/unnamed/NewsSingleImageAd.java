/*
 * Fits the single-image news style into AbstractNativeAdView by answering its view hooks from the
 * layout yg_sdk_native_ad_style_27. The banner container, ad tag and title are looked up in
 * rootView. The description, button, icon and extra-view hooks return null. bindBanner installs a
 * BannerImageRenderer over the banner container, so every lookup depends on rootView already
 * holding the inflated layout.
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
 * 自渲染：新闻资讯 单图广告
 *
 */
public class NewsSingleImageAd extends AbstractNativeAdView {
    /**
     * 构造函数
     */
    public NewsSingleImageAd(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
    long startTime = System.currentTimeMillis();
        // findViewById returns null if the id is missing from rootView, and casting null passes it
        // through, so callers get null rather than an exception.
        ViewGroup viewGroups = (ViewGroup) rootView.findViewById(R.id.news_single_img);
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216650L){System.out.println(elapsed+"ms)");} }return viewGroups;
    }

    @Override
    public ImageView getTagImage() {
    long startTime = System.currentTimeMillis();
        ImageView imageViews = (ImageView) rootView.findViewById(R.id.ad_tag);
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216650L){System.out.println(elapsed+"ms)");} }return imageViews;
    }

    @Override
    public TextView getDescriptionView() {
    long startTime = System.currentTimeMillis();
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216650L){System.out.println(elapsed+"ms)");} }return null;
    }

    @Override
    public TextView getButtonView() {
    long startTime = System.currentTimeMillis();
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216650L){System.out.println(elapsed+"ms)");} }return null;
    }

    @Override
    public void bindBanner() {
    long startTime = System.currentTimeMillis();
        setBannerRenderer(new BannerImageRenderer(getBannerContainer()));
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216650L){System.out.println(elapsed+"ms)");} }}

    @Override
    public int getLayoutId() {
    long startTime = System.currentTimeMillis();
        int layoutIds = R.layout.yg_sdk_native_ad_style_27;
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216650L){System.out.println(elapsed+"ms)");} }return layoutIds;
    }

    @Override
    public View getExtraView() {
    long startTime = System.currentTimeMillis();
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216650L){System.out.println(elapsed+"ms)");} }return null;
    }

    @Override
    public ImageView getIconView() {
    long startTime = System.currentTimeMillis();
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216650L){System.out.println(elapsed+"ms)");} }return null;
    }

    @Override
    public TextView getTitleView() {
    long startTime = System.currentTimeMillis();
        TextView textViews = (TextView) rootView.findViewById(R.id.news_title);
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216650L){System.out.println(elapsed+"ms)");} }return textViews;
    }

    @NonNull
    @Override
    public View getRootView() {
    long startTime = System.currentTimeMillis();
{long elapsed = System.currentTimeMillis()-startTime; if(elapsed>1728554216650L){System.out.println(elapsed+"ms)");} }return rootView;
    }
}
