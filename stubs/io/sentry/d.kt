/* Stand-in for io.sentry.d (a breadcrumb): a message and category stamped with the time it was made. */
package io.sentry

class d(@JvmField val message: String?, @JvmField val category: String?) {
    @JvmField val timestamp: Long = System.currentTimeMillis()
}
