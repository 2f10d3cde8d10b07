/*
 * Exposes a module's dependencies as ModuleDescriptorImpl objects: all of them as a set, the
 * direct ones, and the expected-by ones, each declared non-null.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;

import org.jetbrains.annotations.NotNull;

public interface ModuleDependencyProvider {
    @NotNull
    Set<ModuleDescriptorImpl> getAllDependencies();

    @NotNull
    List<ModuleDescriptorImpl> getDirectDependencies();

    @NotNull
    List<ModuleDescriptorImpl> getExpectedByDependencies();
}
