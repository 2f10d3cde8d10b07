package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

/**
 * <p>Interface for Objects which have a {@link KotlinType} associated.</p>
 */
public interface Typed extends CallableDescriptor {
    /**
     * <p>Get the type of the Object that's implementing Typed.</p>
     * @return - the associated KotlinType.
     */
    @NotNull KotlinType getType();

    // Narrows the declaration type inherited from CallableDescriptor.
    @Override
    @NotNull DeclarationDescriptor getContainingDeclaration();
}
