package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DefaultHolder {

    @NotNull
    public static final DefaultHolder INSTANCE = new DefaultHolder();

    private static final Support.ValueHolder DEFAULT_VALUE = Support.ValueFactory.create();

    private static final Support.ValueHolder SOURCE = Support.ValueFactory.create();

    private static final Support.ValueHolder DERIVED = Support.ValueFactory.derive(SOURCE);

    private DefaultHolder() {

    }

    public final Support.ValueHolder getDefaultValue() {
        return DEFAULT_VALUE;
    }
}
