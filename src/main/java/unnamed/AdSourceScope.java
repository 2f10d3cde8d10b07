package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface AdSourceScope extends AdScope {
    boolean isEmpty();

    @NotNull
    List<ScopeItem> getItems();

    @NotNull
    QualifiedName getRoot();

    @NotNull
    ScopeSource getSource();

    @NotNull
    MemberScope getMemberScope();
}
