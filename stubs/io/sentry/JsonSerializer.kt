/* Stand-in for Sentry's JSON serializer: writes scope values and envelopes as JSON through Gson. */
package io.sentry

import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import io.sentry.protocol.t_2
import java.io.OutputStream
import java.io.Writer

class JsonSerializer {
    private val gson = GsonBuilder()
        .registerTypeAdapter(t_2::class.java, com.google.gson.JsonSerializer<t_2> { id, _, _ -> JsonPrimitive(id.toString()) })
        .create()

    fun a(value: Any?, writer: Writer) {
        gson.toJson(value, writer)
        writer.flush()
    }

    /** Envelope format: the header line, then per item its header line and its payload. */
    fun b(envelope: f1_2, stream: OutputStream) {
        stream.write(gson.toJson(envelope.header).toByteArray())
        for (item in envelope.items) {
            stream.write('\n'.code)
            stream.write(gson.toJson(mapOf("type" to item.type, "length" to item.payload.size)).toByteArray())
            stream.write('\n'.code)
            stream.write(item.payload)
        }
        stream.write('\n'.code)
        stream.flush()
    }
}
