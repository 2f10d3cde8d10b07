/*
 * Declares a keyed store that is set up from a Context. Its lookups return a non-null
 * AdLoadResult, and it also offers int writes and key checks.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface CacheManager {
    void init(Context context);
    @NonNull
    AdLoadResult getCache(String key, boolean flag);
    @NonNull
    AdLoadResult getCacheWithCapacity(String key, int capacity);
    void putInt(String key, int value);
    boolean hasKey(String key);
}
