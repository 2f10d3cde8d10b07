/*
 * Connects a CoordinatorLayout's app bars to a callback that reports whether a bar is fully
 * expanded or fully collapsed. Any error while wiring the listeners is printed and swallowed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarScrollHelper {
    public static void attachAppBarListener(View rootView, RefreshController refreshHost, ResultCallback7 callback) {
        try {
            if (rootView instanceof CoordinatorLayout) {
                // Nested scrolling on the refresh layout is turned off only when the root is a
                // CoordinatorLayout; other roots are left unchanged.
                refreshHost.getRefreshLayout().setEnableNestedScroll(false);
                ViewGroup viewGroup = (ViewGroup) rootView;
                // Scans direct children from last to first and adds a listener to every
                // AppBarLayout it finds, not only the first one.
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof AppBarLayout) {
                        ((AppBarLayout) childAt).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // First flag: offset is 0 or more, so the bar is fully expanded.
                                // Second flag: offset plus total scroll range is 0 or less, so it
                                // is fully collapsed. Example with range 300: offset -300 gives
                                // (false, true), and offset -100 gives (false, false).
                                callback.onResult(verticalOffset >= 0, verticalOffset + appBarLayout.getTotalScrollRange() <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
