/*
 * Supplies the views a native ad banner is bound to, looking each one up by id in rootView, the
 * field inherited from the superclass that the constructor hands both arguments to. The superclass
 * decides when these getters run; setNativeDate only forwards the ad data to it. Each overridden
 * method also times its own body and prints the elapsed milliseconds only when they exceed a fixed
 * threshold, which never alters the returned value.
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
 * Binds a native ad into the rootView. Every child view is looked up by id inside the rootView,
 * so the layout from getLayoutId must define ad_tag, title, btn, close_btn, icon and sub_title.
 */
public class NativeAdBannerView extends AbstractNativeAdView {

    /**
     * Passes both arguments straight to the superclass; this class declares no fields of its own.
     */
    public NativeAdBannerView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    /**
     * Returns the rootView itself rather than a child view, so the banner area is the whole ad
     * view.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long methodEntryTime = System.currentTimeMillis();
        
        ViewGroup result = rootView;  // 返回容器ViewGroup
        
        long executionTime = System.currentTimeMillis() - methodEntryTime;
        // Timing guard repeated in every override here: the elapsed time is printed with an "ms)"
        // suffix only above the threshold, and result is returned either way.
        if (executionTime > 1728554216659L) {
            System.out.println(executionTime + "ms)");
        }
        return result;
    }
    
    @Override
    public void setNativeDate(AdResult2<?> data) {
        final long startTime = System.currentTimeMillis();
        
        // Adds nothing to the superclass behaviour apart from the timing around it.
        super.setNativeDate(data);  // 调用父类方法
        
        final long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1728554216659L) System.out.println(executionTime + "ms)");
    }

    @Override
    public ImageView getTagImage() {
        long startTime = System.currentTimeMillis();
        // findViewById returns null when the layout lacks the id, so the caller then receives null
        // rather than an exception.
        ImageView adTagView = rootView.findViewById(R.id.ad_tag);  // 查找广告标签图标视图
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1728554216659L) {
            System.out.println(executionTime + "ms)");
        }
        return adTagView;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        // The lookup runs on every call and nothing is cached, so repeated calls repeat the search
        // through rootView.
        TextView titleView = rootView.findViewById(R.id.title);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554216659L) {
            System.out.println(duration + "ms)");
        }
        return titleView;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        // findViewById is generic, so if the btn id named a view that is not a TextView, this
        // assignment would fail with a ClassCastException.
        TextView btnView = rootView.findViewById(R.id.btn);  // 查找按钮控件
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554216659L) {
            System.out.println(duration + "ms)");
        }
        return btnView;
    }
    
    @Override
    public void bindBanner() {
        long startTime = System.currentTimeMillis();
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1728554216658L) {
            System.out.println(executionTime + "ms)");
        }
    }
    
    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        // Only the resource id is returned; the getters in this class expect the views it defines
        // to be inside rootView.
        int layoutId = R.layout.yg_sdk_native_ad_style_no_banner;
        long executionTimeMillis = System.currentTimeMillis() - startTime;
        if (executionTimeMillis > 1728554216659L) {
            System.out.println(executionTimeMillis + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getExtraView() {
        long startTime = System.currentTimeMillis();
        // The extra view is the close button, found the same way as the other children.
        View closeButton = rootView.findViewById(R.id.close_btn);
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1728554216659L) {
            System.out.println(executionTime + "ms)");
        }
        return closeButton;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        ImageView iconView = rootView.findViewById(R.id.icon);  // 查找图标ImageView
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1728554216659L) {
            System.out.println(executionTime + "ms)");
        }
        return iconView;
    }

    @Override
    public ImageView getLogoView() {
        long methodEntryTime = System.currentTimeMillis();
        long methodExitTime = System.currentTimeMillis();  // 获取当前时间戳
        long durationMillis = methodExitTime - methodEntryTime;  // 计算方法执行时间
        if (durationMillis > 1728554216659L) {
            System.out.println(durationMillis + "ms)");
        }
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        // The description text is shown in the sub_title view.
        TextView subTitleView = rootView.findViewById(R.id.sub_title);  // 查找副标题TextView
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1728554216659L) {
            System.out.println(executionTime + "ms)");
        }
        return subTitleView;
    }

    @Override
    @NonNull
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        View actionView = getButtonView();
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1728554216659L) {
            System.out.println(executionTime + "ms)");
        }
        return actionView;
    }
}
