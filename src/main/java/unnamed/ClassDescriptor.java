/*
 * Declares the read-only description of a class: lookup scopes for static members, members, inner
 * classes and the default type, its type constructor and default type, constructors and optional
 * companion, kind, modality, visibility, modifier flags and its sealed hierarchy. Several getters
 * restate or narrow supertype contracts with @Override, and getOriginal returns this same
 * interface type.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.descriptors.InlineClassRepresentation;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public interface ClassDescriptor extends ClassOrPackageFragmentDescriptor, TreeNode {
    @NotNull
    MemberScope getStaticScope();

    /**
     * Narrows the inherited children list to TypeParameter2 elements.
     */
    @Override
    @NotNull
    List<TypeParameter2> getChildren();

    @Override
    @NotNull
    SimpleType getDefaultType();

    @NotNull
    MemberScope getDefaultTypeScope();

    @Nullable
    InlineClassRepresentation<SimpleType> getInlineClassRepresentation();

    @NotNull
    ClassDescriptor getOriginal();

    /**
     * Unlike getDefaultTypeScope, this lookup depends on the given KotlinTypeRefiner, so callers
     * must supply one.
     */
    @NotNull
    MemberScope getMemberScope(@NotNull KotlinTypeRefiner kotlinTypeRefiner);

    @NotNull
    MemberScope getUnsubstitutedInnerClassesScope();

    @Override
    @NotNull
    TypeConstructor getTypeConstructor();

    @Nullable
    TypeSubstitutable getCompanionObjectDescriptor();

    @NotNull
    Collection<TypeSubstitutable> getConstructors();

    @NotNull
    ClassKind getKind();

    @Override
    @NotNull
    Modality getModality();

    @Override
    @NotNull
    DescriptorVisibility getVisibility();

    boolean isInline();

    boolean isValue();

    boolean isFun();

    boolean isData();

    boolean isExpect();

    /**
     * May be null, so callers check before use; getSealedSubclasses instead always returns a
     * non-null collection.
     */
    @Nullable
    ClassDescriptor getSealedSuperclass();

    @NotNull
    Collection<ClassDescriptor> getSealedSubclasses();

    @NotNull
    SourceElement getSource();
}
