/*
 * Contract for building a LoadMoreView from a Context and a RefreshLayout, where both arguments
 * and the result are non-null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface NativeAdFactory {
    @NonNull
    LoadMoreView createAdView(
        @NonNull Context context,
        @NonNull RefreshLayout parent
    );
}
