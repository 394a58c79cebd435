/* Stand-in for the short-named Kotlin metadata FqName: a dotted package name; c() gives a child package. */
package O2

data class c_2(private val name: String) {
    fun c(child: g) = c_2(if (name.isEmpty()) child.c() else name + "." + child.c())

    override fun toString() = name
}
