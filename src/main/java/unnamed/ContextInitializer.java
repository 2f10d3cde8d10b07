/*
 * Callback contract through which an implementer receives an Android Context together with a
 * RefreshLayout.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 提供一个接口回调，让外部获取到 context。
 */
public interface ContextInitializer {
    void initialize(@NonNull Context context, @NonNull RefreshLayout initializer);
}
