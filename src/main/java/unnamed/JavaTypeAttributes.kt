package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility

internal data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<TypeParameter>? = null,
    val defaultType: DefaultTypeQualifier? = null
) {
    fun withDefaultType(type: DefaultTypeQualifier?): JavaTypeAttributes = copy(defaultType = type)

    fun withNewVisitedTypeParameter(typeParameter: TypeParameter): JavaTypeAttributes = copy(
        visitedTypeParameters = if (visitedTypeParameters != null) visitedTypeParameters + typeParameter
        else setOf(typeParameter)
    )

    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes = copy(flexibility = flexibility)
}
