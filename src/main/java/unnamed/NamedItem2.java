package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 具名项接口，提供名称。
 */
public interface NamedItem2 extends lz3 {
    @NotNull
    s34 getName();
}
