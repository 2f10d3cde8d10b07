/*
 * Declares one operation that turns a non-null DeclarationDescriptor into a non-null
 * ConversionResult.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdConverter {
    @NotNull
    ConversionResult convert(@NotNull DeclarationDescriptor psiElement);
}
