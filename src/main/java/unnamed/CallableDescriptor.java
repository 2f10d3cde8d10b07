/*
 * Describes a callable member on top of the Kotlin reflection descriptor model, narrowing
 * inherited results to this interface and adding flag queries and a copy builder. A changed copy
 * comes from newCopyBuilder: chain the builder's setters, each returning the builder, then call
 * build, whose result may be null. substitute offers a single-step way to replace types through a
 * TypeSubstitutor.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;

public interface CallableDescriptor extends CallableMemberDescriptor {
  /**
   * The result is nullable, so callers must handle a substitution that yields no descriptor.
   */
  @Nullable
  CallableDescriptor substitute(@NotNull TypeSubstitutor substitutor);

  /**
   * Narrows the inherited collection type so overridden members are seen as this interface.
   */
  @Override
  @NotNull
  Collection<? extends CallableDescriptor> getOverriddenDescriptors();

  /**
   * Declared non-null, unlike getOriginalDescriptor below, which may return null.
   */
  @NotNull
  CallableDescriptor getOriginal();

  @Nullable
  CallableDescriptor getOriginalDescriptor();

  boolean isActual();

  boolean isExpect();

  boolean isExternalDeclaration();

  /**
   * The wildcard bound lets an implementation return a builder for its own subtype, whose build
   * then yields that subtype.
   */
  @NotNull
  CallableDescriptor.DescriptorBuilder<? extends CallableDescriptor> newCopyBuilder();

  boolean isInfix();

  boolean isInline();

  boolean isOperator();

  boolean isSuspend();

  @Override
  @NotNull
  DeclarationDescriptor getContainingDeclaration();

  /**
   * Every setter is declared to return a non-null builder of the same D, so calls can be chained
   * before build.
   */
  public interface DescriptorBuilder<D extends CallableDescriptor> {
    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setAdditionalAnnotations(@NotNull Annotations annotations);

    /**
     * May return null, so a chain ending in build needs a null check.
     */
    @Nullable
    D build();

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setValueParameters(@NotNull List<ValueParameterDescriptor> valueParameters);

    /**
     * Accepts null for the overridden member.
     */
    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setOverridden(@Nullable CallableMemberDescriptor overridden);

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setKind(@NotNull CallableMemberDescriptor.Kind kind);

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setSynthetic();

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setTypeParameters(@NotNull List<TypeParameter2> typeParameters);

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setName(@NotNull Name name);

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setReal(boolean real);

    /**
     * The type parameter V ties the stored value's type to its key at compile time; the key class
     * comes from the Kotlin descriptor model rather than this interface.
     */
    @NotNull
    <V> CallableDescriptor.DescriptorBuilder<D> putUserData(@NotNull kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor.UserDataKey<V> key, V value);

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setModality(@NotNull Modality modality);

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> makeFinal();

    /**
     * setPreserveSource and setSourceElement both take a nullable SourceElement, while setSource
     * takes a non-null DeclarationDescriptor.
     */
    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setPreserveSource(@Nullable SourceElement source);

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setKotlinTypeRefiner(@NotNull KotlinTypeRefiner refiner);

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> reset();

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setSourceElement(@Nullable SourceElement source);

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> copy();

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> retainOriginal();

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setSource(@NotNull DeclarationDescriptor source);

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setVisibility(@NotNull DescriptorVisibility visibility);

    @NotNull
    CallableDescriptor.DescriptorBuilder<D> setAnnotations(@NotNull KotlinType annotations);
  }
}
