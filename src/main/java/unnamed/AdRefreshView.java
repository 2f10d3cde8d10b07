/*
 * A contract for a view that plugs into a RefreshLayout from the smart refresh layout library as a
 * header or footer. The layout asks for the view and its SpinnerStyle. It then drives it through
 * callbacks for dragging, pulling, state changes, layout size, start and finish. RestrictTo limits
 * those callbacks to the library and subclasses.
 */
package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public interface AdRefreshView extends RefreshStateListener {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * Called as the view is dragged. percent and offset describe the current drag against the
     * view's height and maxDragHeight.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onMove(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout refreshLayout2, int oldState, int newState);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onPulling(float percent, int offset, int maxDragHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onLayoutChanged(@NonNull RefreshController refreshLayout, int height2, int maxDragHeight2);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onFinish(@NonNull RefreshLayout refreshLayout2, int result, int maxDragHeight);

    /**
     * Returns an int result to the layout when it starts; the meaning of the value is left to the
     * layout.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int onStart(@NonNull RefreshLayout refreshLayout2, boolean success);

    /**
     * Lets the layout ask whether this view can be used at all.
     */
    boolean isSupported();
}
