/*
 * Wraps a protobuf TypeTable as an indexable list of types. When the table marks a first nullable
 * index, every type from that index onward is rebuilt with its nullable flag set, and earlier
 * types are kept as they are. Lookups by index then return the rebuilt types.
 */
package app.metadata.binary

import proto.Type
import proto.TypeBuilder
import proto.TypeTable
import protobuf.UninitializedMessageException

class TypeList(val types: List<Type>) {

    public constructor(typeTable: TypeTable) : this(typesWithNullability(typeTable))

    public fun getType(i: Int) = types[i]

    companion object {
        /**
         * Returns the types of [typeTable]; when a first nullable index is set,
         * the types from that index on are rebuilt as nullable.
         */
        private fun typesWithNullability(typeTable: TypeTable): List<Type> {
            var types = typeTable.typeList
            // The low bit of bitField records whether firstNullable is present; without it, the
            // table's list is returned unchanged.
            if (typeTable.bitField and 1 == 1) {
                val firstNullable = typeTable.firstNullable

                types = types
                    .mapIndexed { i, type ->
                        return@mapIndexed when {
                            // With firstNullable 2 and four types, indices 2 and 3 are rebuilt and
                            // indices 0 and 1 pass through.
                            i >= firstNullable -> {
                                val builder: TypeBuilder = Type.newBuilder(type)
                                // The has-bit for nullable is set together with the value, so the
                                // built message reports the field as present.
                                builder.bitField = builder.bitField or 2
                                builder.nullable = true
                                val nullableType = builder.buildPartial()
                                // buildPartial skips the initialization check, so it is done here
                                // and throws UninitializedMessageException when required fields
                                // are missing.
                                if (!nullableType.isInitialized()) {
                                    throw UninitializedMessageException()
                                }
                                nullableType
                            }
                            else -> type
                        }
                    }
            }
            return types
        }
    }
}
