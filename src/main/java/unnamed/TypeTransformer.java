package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class TypeTransformer {
    public @NotNull
    abstract TypeNode transform(@NotNull TypeNode type);
}
