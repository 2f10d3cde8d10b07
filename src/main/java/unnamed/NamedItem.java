/*
 * Contract for any element that exposes a non-null Name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface NamedItem {
    @NotNull
    Name getName();
}
