/* Stand-in for io.sentry.f1_2 (the Sentry envelope): a header and the typed items sent together. */
package io.sentry

class f1_2(@JvmField val header: Map<String, Any?>, @JvmField val items: List<Item>) {
    class Item(@JvmField val type: String, @JvmField val payload: ByteArray)
}
