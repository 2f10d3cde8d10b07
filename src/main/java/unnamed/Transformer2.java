/*
 * Maps a non-null module descriptor to another descriptor, or to null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public interface Transformer2 {

    @Nullable
    ModuleDescriptor transform(
            @NotNull
            ModuleDescriptor payload
    );
}
