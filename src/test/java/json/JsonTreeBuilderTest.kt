/*
 * Checks JsonTreeBuilder in three uses: as a printed list of form fields and values, as an ordered
 * lookup over adapter and conversion entries, and as a reader turning JSON text into maps, lists
 * and plain values.
 */
package json

import adapter.TypeAdapter
import io.sentry.h0_2
import io.sentry.vendor.gson.stream.a_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import registry.AdapterEntry
import java.io.StringReader

class JsonTreeBuilderTest {
    /**
     * readNext reads one JSON value; peek gives its node, whose getValue is the plain value.
     */
    private fun tree(text: String) = JsonTreeBuilder(6, 0).apply { readNext(h0_2(a_2(StringReader(text)))) }

    @Test
    fun formFieldsSpreadValuesAndKeyValues() {
        val builder = JsonTreeBuilder(5, 0)
        builder.addFormField("q a", "x y&z=ü")
        builder.addAllValues(arrayOf(1, 2))
        builder.addAllValues(listOf(3))
        builder.addAllValues(Iterable { listOf(4).iterator() })
        builder.addAllValues(listOf(5).iterator())
        builder.addAllValues(null)
        builder.addKeyValue(6, "k")
        // The field value is form-encoded (space to +, & and = escaped, ü as its UTF-8 bytes)
        // while the name stays raw. Arrays, iterables and iterators spread into single entries,
        // null adds nothing, and addKeyValue prints its second argument as the key.
        assertEquals("[q a=x+y%26z%3D%C3%BC, 1, 2, 3, 4, 5, k=6]", builder.toString())
        // A single value that cannot be spread is refused.
        assertThrows(UnsupportedOperationException::class.java) { builder.addAllValues(7) }
    }

    @Test
    fun lookupsTakeEntriesInOrder() {
        val forNumbers = TypeAdapter<Number> { value, out -> out.write(value.toString()) }
        val forInts = TypeAdapter<Int> { value, out -> out.write(value) }
        val adapters = JsonTreeBuilder(arrayListOf<Any?>(
            AdapterEntry(String::class.java, TypeAdapter<String> { value, out -> out.write(value) }),
            AdapterEntry(Number::class.java, forNumbers),
            AdapterEntry(Int::class.javaObjectType, forInts)
        ))
        // The first entry whose class accepts an Int wins, so Number shadows the later exact Int
        // entry.
        assertSame(forNumbers, adapters.findAdapter(Int::class.javaObjectType))
        assertNull(adapters.findAdapter(Boolean::class.javaObjectType))

        val int = Int::class.javaObjectType
        // The entries come from Int, from its supertype Number and from String, which Int cannot
        // match, so the lookups below pin both supertype matching and result order.
        val conversions = JsonTreeBuilder(arrayListOf<Any?>(
            ConversionEntry(Number::class.java, String::class.java),
            ConversionEntry(String::class.java, StringBuilder::class.java),
            ConversionEntry(int, String::class.java),
            ConversionEntry(int, Long::class.javaObjectType),
            ConversionEntry(int, StringBuilder::class.java)
        ))
        assertEquals(listOf(String::class.java, StringBuilder::class.java), conversions.findAdapters(int, CharSequence::class.java))
        assertEquals(listOf(Number::class.java), conversions.findAdapters(int, Number::class.java))
    }

    @Test
    fun buildsTreeFromJsonText() {
        // 12345678901 exceeds the Int range, so it must come back as Long.
        val root = tree("""{"a":[1,2.5,12345678901,{"b":null},[]],"c":true,"d":"s","e":{}}""").peek()!!.getValue()
        val expected = mapOf(
            "a" to listOf(1, 2.5, 12345678901L, mapOf("b" to null), listOf<Any?>()),
            "c" to true, "d" to "s", "e" to mapOf<String, Any?>()
        )
        assertEquals(expected, root)
        assertEquals("x", tree("\"x\"").peek()!!.getValue())
        assertNull(tree("null").peek())
        assertEquals(100000, (tree((1..100000).joinToString(",", "[", "]")).peek()!!.getValue() as List<*>).size)
    }
}
