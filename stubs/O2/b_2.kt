/* Stand-in for the short-named Kotlin metadata ClassId: a package name and a class name; g() and i() give them. */
package O2

data class b_2(private val packageName: c_2, private val className: g) {
    fun g() = packageName

    fun i() = className

    override fun toString() = packageName.toString().replace('.', '/') + "/" + className
}
