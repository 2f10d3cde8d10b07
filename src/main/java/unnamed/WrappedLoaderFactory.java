/*
 * Callback that also exposes the non-null callback it delegates to.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface WrappedLoaderFactory extends AdCallback4 {
    @NotNull
    AdCallback4 getDelegate();
}
