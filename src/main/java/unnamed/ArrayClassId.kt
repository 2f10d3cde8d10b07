/*
 * Pairs a class id with an array nesting depth and renders it as nested kotlin/Array text.
 * Equality and hashing use both fields, and the component functions let callers destructure it.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

class ArrayClassId(
    val classId: ClassId,
    val arrayDimensions: Int
) {
    override fun toString(): String {
        val arrayIdBuilder = StringBuilder()
        // Two dimensions give "kotlin/Array<kotlin/Array<" + classId + ">>"; zero dimensions yield
        // just the class id text.
        repeat(arrayDimensions) { arrayIdBuilder.append("kotlin/Array<") }
        arrayIdBuilder.append(classId)
        repeat(arrayDimensions) { arrayIdBuilder.append(">") }
        return arrayIdBuilder.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayClassId) return false

        if (classId != other.classId) return false
        if (arrayDimensions != other.arrayDimensions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = classId.hashCode()
        result = 31 * result + arrayDimensions
        return result
    }

    operator fun component1(): ClassId = classId

    operator fun component2(): Int = arrayDimensions
}
