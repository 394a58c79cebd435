/* Stand-in for io.sentry.cache.f (the persisting scope observer): keeps scope values as named JSON files in the options' cache folder; b gives the breadcrumb queue on first use. */
package io.sentry.cache

import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.io.File

class f(@JvmField val a: SentryOptions) {
    @JvmField val b = Memo { io.sentry.cache.tape.d(file("breadcrumbs.json"), a.serializer) }

    fun q(value: Any, fileName: String) {
        try {
            file(fileName).bufferedWriter().use { a.serializer.a(value, it) }
        } catch (e: Exception) {
            a.logger.c(SentryLevel.ERROR, "Failed to store $fileName", e)
        }
    }

    fun h(fileName: String) {
        file(fileName).delete()
    }

    private fun file(name: String): File {
        val dir = File(a.cacheDirPath ?: throw IllegalStateException("No cache folder set"))
        dir.mkdirs()
        return File(dir, name)
    }

    class Memo(private val make: () -> Any) {
        private val value by lazy(make)

        fun a(): Any = value
    }
}
