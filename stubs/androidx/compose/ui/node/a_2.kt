/* Stand-in for androidx.compose.ui.node.a_2: a comparator chosen by kind (15: the elements' natural order). */
package androidx.compose.ui.node

class a_2(private val kind: Int) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        15 -> (a as Comparable<Any?>).compareTo(b)
        else -> throw IllegalArgumentException("No comparator of kind $kind")
    }
}
