package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Transformer2 {

    @Nullable
    Payload transform(
            @NotNull
            Payload payload
    );
}
