package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GenericTypeInfo extends DeclarationDescriptor {
    @NotNull
    List<TypeParameterInfo> getTypeParameters();
}
