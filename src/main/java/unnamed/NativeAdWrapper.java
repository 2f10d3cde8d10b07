/*
 * Decorates one NativeAdViewApi without caching or copying: getters return the target's own views
 * and setters change the target's state, so the wrapper and the target never disagree. The class
 * is not final, so a subclass can override single methods and leave the rest going to the target.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 包装一个原生广告视图，所有调用转给被包装的视图
 */
public class NativeAdWrapper implements NativeAdViewApi {

    /**
     * Set once at construction with no null check; a null target fails with NullPointerException
     * on the first call.
     */
    private final NativeAdViewApi target;

    public NativeAdWrapper(NativeAdViewApi target) {
        this.target = target;
    }

    @Override
    public int getLayoutId() {
        return target.getLayoutId();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return target.getBannerContainer();
    }

    @Override
    public ImageView getTagImage() {
        return target.getTagImage();
    }

    @Override
    public TextView getTitleView() {
        return target.getTitleView();
    }

    @Override
    public TextView getDescriptionView() {
        return target.getDescriptionView();
    }

    @Override
    public View getExtraView() {
        return target.getExtraView();
    }

    @Override
    public ImageView getLogoView() {
        return target.getLogoView();
    }

    @Override
    public ImageView getIconView() {
        return target.getIconView();
    }

    @Override
    public TextView getButtonView() {
        return target.getButtonView();
    }

    @Override
    public View getRootView() {
        return target.getRootView();
    }

    @Override
    public void setDownloadVisible(boolean visible) {
        target.setDownloadVisible(visible);
    }

    @Override
    public void setCloseVisible(boolean value) {
        target.setCloseVisible(value);
    }

    @Override
    public void setAutoPlay(boolean value) {
        target.setAutoPlay(value);
    }

    @Override
    public <T extends ViewGroup> T findContainer() {
        // T is inferred at the call site and passed straight to the target's own generic method.
        return target.findContainer();
    }

    @Override
    public Context getContext() {
        return target.getContext();
    }
}
