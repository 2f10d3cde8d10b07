/*
 * Lets a caller fetch ad data as a TypeParameter2, which may be null when none is available.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface AdInfoSupplier {
    @Nullable
    TypeParameter2 getAdData();
}
