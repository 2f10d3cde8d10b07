/*
 * Bundles the context used when turning a Java type into a Kotlin type; each with method returns a
 * copy that changes one field, leaving the original untouched.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

internal data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    val defaultType: SimpleType? = null
) {
    fun withDefaultType(type: SimpleType?): JavaTypeAttributes = copy(defaultType = type)

    /**
     * A null set counts as empty, so the first visit yields a one-element set; later visits build
     * a new set, and adding a parameter already present leaves its contents unchanged.
     */
    fun withNewVisitedTypeParameter(typeParameter: TypeParameterDescriptor): JavaTypeAttributes = copy(
        visitedTypeParameters = if (visitedTypeParameters != null) visitedTypeParameters + typeParameter
        else setOf(typeParameter)
    )

    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes = copy(flexibility = flexibility)
}
