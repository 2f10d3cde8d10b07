/*
 * Declares a store of AdLoader objects keyed by positionId, extending AdRepository, with
 * operations to add, check, count, fetch, take, remove and replace loaders for a position.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface LoaderCache extends AdRepository {
    String TAG = StringDecoder.decode("");

    void removeLoader(String positionId);

    void addLoader(String positionId, AdLoader loader);

    void saveLoader2(String positionId, AdLoader loader);

    boolean hasLoader(String positionId);

    AdLoader pollLoader(String positionId, boolean filter);

    AdLoader getLoader(String positionId);

    int countLoaders(String positionId, boolean filter);

    AdLoader[] getLoaders(String positionId, @Nullable AdLoader current, boolean filter);

    void replaceLoader(String positionId, AdLoader loader);

    AdLoader obtainLoader(String positionId, @Nullable AdLoader current, boolean filter, boolean remove);
}
