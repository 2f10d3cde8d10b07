package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NamedItem {
    @NotNull
    Name getName();
}
