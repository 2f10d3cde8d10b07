package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ChildrenProvider extends AdSettingsProvider, GenericTypeInfo {
    @NotNull
    List<Child> listChildren();
}
