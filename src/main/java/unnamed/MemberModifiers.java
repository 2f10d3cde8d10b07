package unnamed;

import org.jetbrains.annotations.NotNull;

public interface MemberModifiers extends DeclarationDescriptor {

    @NotNull
    Visibility getVisibility();


    boolean isAbstract();

    
    boolean isOpen();

    boolean isFinal();
}
