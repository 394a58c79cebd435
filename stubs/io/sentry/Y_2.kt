/* Stand-in for io.sentry's scalar readers: kind 0 reads a string, kind 1 a boolean from the reader's next token. */
package io.sentry

class Y_2(private val reader: h0_2, private val kind: Int) : b0_2 {
    override fun f(): Any? = if (kind == 1) reader.b.nextBoolean() else reader.b.nextString()
}
