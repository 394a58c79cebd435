/* Stand-in for the short-named Kotlin metadata Name: one identifier; e() makes one, c() gives its text. */
package O2

data class g(private val identifier: String) {
    fun c() = identifier

    override fun toString() = identifier

    companion object {
        @JvmStatic
        fun e(name: String) = g(name)
    }
}
