/*
 * Writes values of one type as text; a registry looks one up by the value's class.
 */
package adapter

import java.io.Writer

fun interface TypeAdapter<T> {
    fun write(value: T, out: Writer)
}
