/* Stand-in for io.sentry's JSON object reader: wraps the token reader b and opens/closes objects through it. */
package io.sentry

import io.sentry.vendor.gson.stream.a_2

class h0_2(@JvmField val b: a_2) {
    fun d() = b.beginObject()

    fun g() = b.endObject()
}
