/*
 * One type of a metadata type table: the class it names and whether it is nullable. The low bits
 * of bitField record which fields are present: 1 for className, 2 for nullable.
 */
package proto

class Type(val bitField: Int, val className: Int, val nullable: Boolean) {

    /** A type must name its class; without that field the message is incomplete. */
    fun isInitialized(): Boolean = bitField and 1 == 1

    companion object {
        /** A builder that starts from a copy of [type]'s fields. */
        @JvmStatic
        fun newBuilder(type: Type) = TypeBuilder(type.bitField, type.className, type.nullable)
    }
}
