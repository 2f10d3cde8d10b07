package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeSubstitutable extends TypeHolder {
    @Nullable
    TypeSubstitutable substitute(@NotNull TypeSubstitutor typeSubstitutor);

    @NotNull
    TypeSubstitutable copy();
}
