package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 事件回调接口
 */
public interface AdEventListener {
    /**
     * @param swipeRefresh 触发事件的刷新容器
     */
    void onAdEvent(@NonNull RefreshLayout swipeRefresh);
}
