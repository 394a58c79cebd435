/*
 * Mutable fields of a Type under construction. The caller keeps bitField in step with the fields
 * it sets; buildPartial copies them into a Type without checking that required fields are there.
 */
package proto

class TypeBuilder(var bitField: Int = 0, var className: Int = 0, var nullable: Boolean = false) {

    fun buildPartial() = Type(bitField, className, nullable)
}
