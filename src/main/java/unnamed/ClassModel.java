package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassModel extends AdLoaderContract, MemberModifiers, GenericTypeInfo {
    @NotNull
    Collection<Name> getNames();

    @NotNull
    Collection<SupertypeRef> getSupertypes();

    boolean isInterface();

    boolean isAnnotation();

    boolean isEnum();

    boolean isValueClass();

    boolean isSealed();

    @Nullable
    QualifiedName getFqName();

    @NotNull
    Collection<NestedClassModel> getNestedClasses();

    @NotNull
    Collection<MethodModel> getMethods();

    @NotNull
    Collection<AdModel> getFields();

    @NotNull
    Collection<SupertypeRef> getAllSupertypes();

    boolean isInner();

    @Nullable
    ClassModel getOuterClass();

    @NotNull
    Collection<ChildrenProvider> getConstructors();

    @Nullable
    LightClassOriginKind getOriginKind();
}
