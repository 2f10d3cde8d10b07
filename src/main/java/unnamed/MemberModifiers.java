/*
 * Exposes a Java element's visibility and whether it is abstract, open or final; visibility is
 * declared non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public interface MemberModifiers extends JavaElement {

    @NotNull
    Visibility getVisibility();


    boolean isAbstract();

    
    boolean isOpen();

    boolean isFinal();
}
