/*
 * Describes a Java class structure: its names, supertypes, methods, fields, constructors, nested
 * entries, outer class and kind flags such as interface, annotation, enum, value or sealed. It
 * builds on AdLoaderContract, MemberModifiers and GenericTypeInfo and returns element types from
 * the Kotlin reflection structure package.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaRecordComponent;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod;

public interface ClassModel extends AdLoaderContract, MemberModifiers, GenericTypeInfo {
    @NotNull
    Collection<Name> getNames();

    @NotNull
    Collection<JavaClassifierType> getSupertypes();

    boolean isInterface();

    boolean isAnnotation();

    boolean isEnum();

    boolean isValueClass();

    boolean isSealed();

    /**
     * May be null, so callers must check before using the qualified name.
     */
    @Nullable
    FqName getFqName();

    @NotNull
    Collection<JavaRecordComponent> getNestedClasses();

    @NotNull
    Collection<JavaMethod> getMethods();

    @NotNull
    Collection<AdModel> getFields();

    @NotNull
    Collection<JavaClassifierType> getAllSupertypes();

    boolean isInner();

    /**
     * May be null; isInner is the separate flag for inner classes.
     */
    @Nullable
    ClassModel getOuterClass();

    @NotNull
    Collection<ChildrenProvider> getConstructors();

    @Nullable
    LightClassOriginKind getOriginKind();
}
