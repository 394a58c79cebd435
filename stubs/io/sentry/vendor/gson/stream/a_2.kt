/* Stand-in for io.sentry's vendored Gson JsonReader: is Gson's JsonReader, under the short names the project calls. */
package io.sentry.vendor.gson.stream

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.Reader

class a_2(reader: Reader) : JsonReader(reader) {
    /** The next token's kind; its ordinals follow Gson's JsonToken order. */
    fun S(): JsonToken = peek()

    fun b() = beginArray()

    fun t() = endArray()

    fun M(): String = nextName()

    fun O() = nextNull()
}
