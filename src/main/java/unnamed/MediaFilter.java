/*
 * Predicate that decides whether a LocalMedia item passes a filter.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

public interface MediaFilter {
    boolean filter(LocalMedia localMedia);
}
