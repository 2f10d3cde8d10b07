/*
 * Maps a non-null NativeAd to a list of Item, which may be null.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ItemProvider {
    @Nullable
    List<Item> fetchItems(@NotNull NativeAd nativeAd);
}
