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
}
