/*
 * Extends Kotlin's ConstructorDescriptor with a type substitution that may return null and a copy
 * operation that never returns null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;

public interface TypeSubstitutable extends ConstructorDescriptor {
    @Nullable
    TypeSubstitutable substitute(@NotNull TypeSubstitutor typeSubstitutor);

    @NotNull
    TypeSubstitutable copy();
}
