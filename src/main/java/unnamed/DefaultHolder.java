/*
 * Singleton holding Kotlin metadata boolean flag fields. SOURCE and DERIVED occupy consecutive
 * positions, DEFAULT_VALUE also starts at the first position, and only DEFAULT_VALUE is exposed.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;

public final class DefaultHolder {

    @NotNull
    public static final DefaultHolder INSTANCE = new DefaultHolder();

    private static final Flags.BooleanFlagField DEFAULT_VALUE = Flags.FlagField.booleanFirst();

    private static final Flags.BooleanFlagField SOURCE = Flags.FlagField.booleanFirst();

    /**
     * Placed at the position right after SOURCE rather than at the first one.
     */
    private static final Flags.BooleanFlagField DERIVED = Flags.FlagField.booleanAfter(SOURCE);

    private DefaultHolder() {

    }

    public final Flags.BooleanFlagField getDefaultValue() {
        return DEFAULT_VALUE;
    }
}
