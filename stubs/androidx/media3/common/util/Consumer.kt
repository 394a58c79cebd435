/* Stand-in for androidx.media3.common.util.Consumer: takes one value. */
package androidx.media3.common.util

fun interface Consumer<T> {
    fun accept(value: T)
}
