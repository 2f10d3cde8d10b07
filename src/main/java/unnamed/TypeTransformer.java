package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public abstract class TypeTransformer {
    public @NotNull
    abstract KotlinType transform(@NotNull KotlinType type);
}
