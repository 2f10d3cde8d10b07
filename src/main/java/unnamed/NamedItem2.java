/*
 * Declares a Java element that must expose a non-null Name through getName.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * 具名项接口，提供名称。
 */
public interface NamedItem2 extends JavaElement {
    @NotNull
    Name getName();
}
