/*
 * Declares a store of ad loaders keyed by loader id, with lookup, insertion, replacement and
 * removal, plus filtered retrieval by module type.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderRegistry extends AdRepository {

  AdLoader getLoader(String loaderId);

  void remove(String loaderId);

  boolean contains(String adLoaderId);

  void put(String loaderId, AdLoader adLoader);

  AdLoader obtain(String loaderId, @Nullable AdLoader target, boolean emptyFilterFlag,
      boolean completeFilterFlag);

  AdLoader[] getLoaders(String moduleType, @Nullable AdLoader filterLoader,
      boolean emptyFilterFlag);

  AdLoader find(String moduleType, boolean templateFlag);

  void replace(String loaderId, AdLoader loader);
}
