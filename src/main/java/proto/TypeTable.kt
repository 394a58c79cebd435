/*
 * A table of types. Bit 1 of bitField records whether firstNullable is present: the index from
 * which the stored types are to be read as nullable.
 */
package proto

class TypeTable(val typeList: List<Type>, val bitField: Int, val firstNullable: Int)
