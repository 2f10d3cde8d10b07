/*
 * A type whose answers come from the object returned by the abstract getDelegate. Annotations,
 * supertypes, type constructor, member scope and isFromSource are all forwarded to it. toString
 * shows the delegate only while isComputed is true, which is always unless a subclass overrides
 * it. getUnwrappedDescriptor follows chains of delegates down to the first type that does not
 * delegate.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingDescriptor extends TypeAnnotationBase {

    public DelegatingDescriptor() {
        super(null);
    }

    @NotNull
    public abstract TypeAnnotationBase getDelegate();

    public boolean isComputed() {
        return true;
    }

    @Override
    public @NotNull
    TypeAnnotations getAnnotations() {
        return this.getDelegate().getAnnotations();
    }

    @Override
    public @NotNull
    String toString() {
        return this.isComputed() ? this.getDelegate().toString() : "<Not computed yet>";
    }

    @Override
    public @NotNull
    List<TypeProjection> getSupertypes() {
        return this.getDelegate().getSupertypes();
    }

    @Override
    public final @NotNull
    ResolvedType getUnwrappedDescriptor() {
        TypeAnnotationBase type;
        // Follows getDelegate while the result is still delegating: for A→B→C with C a plain type,
        // the loop ends at C. The end of the chain must be a ResolvedType, or the cast throws
        // ClassCastException.
        for (type = this.getDelegate(); type instanceof DelegatingDescriptor; type = ((DelegatingDescriptor) type).getDelegate()) {

        }
        return (ResolvedType) type;
    }


    @Override
    public @NotNull
    AdItem getTypeConstructor() {
        return this.getDelegate().getTypeConstructor();
    }

    @Override
    public @NotNull
    MemberScope getMemberScope() {
        return this.getDelegate().getMemberScope();
    }

    @Override
    public boolean isFromSource() {
        return this.getDelegate().isFromSource();
    }
}
