/*
 * Looks up strings by integer index, with a check for whether an index holds one.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface StringTable {
    @NotNull
    String getString(int index);

    boolean hasString(int index);

    @NotNull
    String getStringOrNull(int index);
}
