/* Stand-in for the short-named Kotlin standard names: the kotlin package (a), kotlin.reflect (b), kotlin.collections (c) and the Array class id (i). */
package O2

object j {
    @JvmField
    val a = c_2("kotlin")

    @JvmField
    val b = a.c(g.e("reflect"))

    @JvmField
    val c = a.c(g.e("collections"))

    @JvmField
    val i = b_2(a, g.e("Array"))
}
