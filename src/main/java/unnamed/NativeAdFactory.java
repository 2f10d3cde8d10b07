package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface NativeAdFactory {
    @NonNull
    LoadMoreView createAdView(
        @NonNull Context context,
        @NonNull RefreshLayout2 parent
    );
}
