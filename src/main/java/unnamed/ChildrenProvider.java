/*
 * Combines AdSettingsProvider and GenericTypeInfo, and adds a non-null list of JavaValueParameter
 * children.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaValueParameter;

public interface ChildrenProvider extends AdSettingsProvider, GenericTypeInfo {
    @NotNull
    List<JavaValueParameter> listChildren();
}
