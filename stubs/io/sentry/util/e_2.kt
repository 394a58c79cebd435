/* Stand-in for io.sentry.util.e_2: a is true when running on an Android runtime (Dalvik/ART), not on a desktop JVM. */
package io.sentry.util

object e_2 {
    @JvmField
    val a: Boolean = System.getProperty("java.vm.name").orEmpty().contains("Dalvik")
}
