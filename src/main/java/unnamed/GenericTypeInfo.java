/*
 * Describes a Java structure element that can report its declared type parameters as a non-null
 * list.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter;

public interface GenericTypeInfo extends JavaElement {
    @NotNull
    List<JavaTypeParameter> getTypeParameters();
}
