/*
 * Abstract mapping from one Kotlin type marker to another, supplied by subclasses.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

public abstract class TypeTransformer {
    public @NotNull
    abstract KotlinTypeMarker transform(@NotNull KotlinTypeMarker type);
}
