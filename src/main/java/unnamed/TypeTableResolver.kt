/*
 * Wraps a protobuf type table so that a type can be looked up by index, with nullability applied
 * from the table's firstNullable marker.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class TypeTableResolver(typeTable: ProtoBuf.TypeTable) {
    private val types: List<ProtoBuf.Type> = typeTable.run {
        val originalTypes = typeList
        if (hasFirstNullable()) {
            val firstNullable = firstNullable
            // Every type at or after firstNullable is rebuilt as nullable. With four types and
            // firstNullable 2, indices 2 and 3 are marked nullable.
            originalTypes.mapIndexed { i: Int, type: ProtoBuf.Type ->
                if (i >= firstNullable) type.toBuilder().setNullable(true).build() else type
            }
        } else {
            originalTypes
        }
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    fun getType(index: Int): ProtoBuf.Type = types[index]
}
