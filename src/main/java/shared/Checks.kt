/*
 * Fails with a NullPointerException instead of passing null on.
 */
package shared

object Checks {
    fun <T> notNull(value: T?): T = value ?: throw NullPointerException("Argument must not be null")
}
