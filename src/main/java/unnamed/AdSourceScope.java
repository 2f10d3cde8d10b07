/*
 * Declares a Kotlin reflection descriptor that groups a list of package fragments under one root
 * fully qualified name, exposing an owning module descriptor and a member scope for lookups.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface AdSourceScope extends DeclarationDescriptor {
    boolean isEmpty();

    @NotNull
    List<PackageFragmentDescriptor> getItems();

    @NotNull
    FqName getRoot();

    @NotNull
    ModuleDescriptor getSource();

    @NotNull
    MemberScope getMemberScope();
}
