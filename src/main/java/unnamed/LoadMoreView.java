package unnamed;

import androidx.annotation.RestrictTo;

public interface LoadMoreView extends AdRefreshView {

    /**
     * Sets whether all data has been loaded.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setNoMoreData(boolean noMoreData);
}
