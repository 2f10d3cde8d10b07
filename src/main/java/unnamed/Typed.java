package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Interface for Objects which have a {@link TypeAnnotationBase} associated.</p>
 */
public interface Typed extends Described {
    /**
     * <p>Get the type of the Object that's implementing Typed.</p>
     * @return - the associated TypeAnnotationBase.
     */
    @NotNull TypeAnnotationBase getType();

    // Narrows the declaration type inherited from Described.
    @Override
    @NotNull TypedDeclaration getDeclaration();
}
