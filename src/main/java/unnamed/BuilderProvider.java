package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Descriptor that provides a builder for copies of itself.
 */
public interface BuilderProvider extends CallableDescriptor {
    @NotNull
    @Override
    DescriptorBuilder<? extends BuilderProvider> newCopyBuilder();
}
