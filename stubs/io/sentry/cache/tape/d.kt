/* Stand-in for io.sentry.cache.tape.d (the file-backed object queue): appends each element as a JSON line to its file. */
package io.sentry.cache.tape

import io.sentry.JsonSerializer
import java.io.File
import java.io.FileWriter
import java.io.IOException

class d(private val file: File, private val serializer: JsonSerializer) {
    @Throws(IOException::class)
    fun b(element: Any) {
        FileWriter(file, true).use {
            serializer.a(element, it)
            it.write("\n")
        }
    }
}
