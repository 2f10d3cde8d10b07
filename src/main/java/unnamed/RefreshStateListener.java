package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshStateListener
{
    @RestrictTo({
        RestrictTo.Scope.LIBRARY,
        RestrictTo.Scope.LIBRARY_GROUP,
        RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout2 refreshLayout, @NonNull RefreshState oldState,
                        @NonNull RefreshState newState);

}
