/*
 * Wraps the ViewGroup an ad is shown in, together with per-request flags. Readiness is judged from
 * the container's children, and the container type from its runtime class's simple name.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * 广告展示容器
 */
public class AdContainer {

    private ViewGroup container;

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Copies only the container reference; allowClickEye, adId and the preload and refresh flags
     * start at their defaults.
     */
    public AdContainer copy() {
        AdContainer copy = new AdContainer();
        copy.setContainer(container);
        return copy;
    }

    // 开屏点睛小窗是否允许展示
    private boolean allowClickEye;

    public boolean isAllowClickEye() {
        return allowClickEye;
    }

    // cache managers and load controllers
    private String adId;
    private boolean preload;
    private boolean refresh;

    public String getAdId() {
        return adId;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public String getContainerType() {
        return container != null ? container.getClass().getSimpleName() : null;
    }

    // 容器里已有展示中的广告
    public boolean isReady() {
        // A null container also counts as not ready.
        return container != null && container.getChildCount() > 0;
    }
}
