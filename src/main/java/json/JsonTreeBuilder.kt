/*
 * Holds one ArrayList that serves, depending on the caller, as a list of form fields or values, as
 * a table of entries scanned under the object's monitor, or as a stack for building a tree from a
 * token reader. readNext handles one token per call and pushes new containers and key holders.
 * closeEntry and addScalar then move finished values into the container below them. kind is fixed
 * by the constructor, and only kind 5 makes toString print the items.
 */
package json

import adapter.TypeAdapter
import form.FieldWriter
import io.sentry.Y_2
import io.sentry.GroupedCallbacks
import io.sentry.b0_2
import io.sentry.c0_2
import io.sentry.d0_2
import io.sentry.e0_2
import io.sentry.f0_2
import io.sentry.g0_2
import io.sentry.h0_2
import io.sentry.vendor.gson.stream.a_2
import registry.AdapterEntry
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections
import java.util.Locale

class JsonTreeBuilder : FieldWriter {
    val kind: Int
    private val items: ArrayList<Any?>

    @Throws(UnsupportedEncodingException::class)
    override fun addFormField(name: String?, value: String) {
        // Only the value is URL-encoded as UTF-8, while the name goes in unchanged. Locale.US
        // keeps the formatting independent of the device locale.
        val nameAndValue = String.format(Locale.US, "%s=%s", name, URLEncoder.encode(value, "UTF-8"))
        items.add(nameAndValue)
    }

    fun addValue(value: Any?) {
        items.add(value)
    }

    fun addAllValues(value: Any?) {
        // A null value or an empty array adds nothing.
        if (value == null) return

        val items = this.items
        if (value is Array<*>) {
            val array = value as Array<Any?>
            if (array.size > 0) {
                items.ensureCapacity(items.size + array.size)
                Collections.addAll(items, *array)
            }
        } else if (value is Collection<*>) {
            @Suppress("UNCHECKED_CAST") // Checked by instanceof.
            val collection = value as Collection<Any?>
            items.addAll(collection)
        } else if (value is Iterable<*>) {
            @Suppress("UNCHECKED_CAST")
            val iterable = value as Iterable<Any?>
            for (element in iterable) {
                items.add(element)
            }
        } else if (value is Iterator<*>) {
            @Suppress("UNCHECKED_CAST")
            val iterator = value as Iterator<Any?>
            while (iterator.hasNext()) {
                items.add(iterator.next())
            }
        } else {
            throw UnsupportedOperationException("Don't know how to spread " + value.javaClass)
        }
    }

    fun addKeyValue(value: Any?, key: String?) {
        items.add(key + "=" + value)
    }


    constructor(initialItems: List<Any?>?) {

        kind = 8

        // A null list yields an empty builder, and a given list is copied, so later changes to it
        // are not seen here.
        val list = initialItems ?: listOf()
        this.items = ArrayList(list)
    }

    constructor(kind: Int, marker: Byte) {

        this.kind = kind

        this.items = when (kind) {
            6 -> ArrayList(20)
            else -> ArrayList()
        }
    }

    constructor(initialCapacity: Int) {

        this.kind = 9

        this.items = ArrayList(initialCapacity)
    }

    constructor(arrayList: ArrayList<Any?>) {

        this.kind = 4

        // The list is stored without copying, so this builder and the caller share it.
        this.items = arrayList
    }

    @Synchronized
    fun findAdapter(valueClass: Class<*>): TypeAdapter<*>? {
        // Entries are tried in insertion order, and the first whose dataClass is valueClass or
        // a supertype of it wins. Null means that none matched.
        for (i in items.indices) {
            val entry = items[i] as AdapterEntry
            if (entry.dataClass.isAssignableFrom(valueClass)) {
                return entry.adapter
            }
        }
        return null
    }

    fun peek(): c0_2? {
        try {
            return items[items.size - 1] as c0_2?
        } catch (_: IndexOutOfBoundsException) {
        }
        return null
    }

    @Synchronized
    fun findAdapters(valueClass: Class<*>, skipPast: Class<*>): ArrayList<Any> {
        val matches = ArrayList<Any>()
        // When skipPast itself accepts valueClass, only skipPast is returned and no entries are
        // scanned; for example, Integer with skipPast Number gives [Number]. Otherwise each
        // distinct toClass that is a subtype of skipPast and whose fromClass accepts valueClass is
        // collected, in entry order.
        if (skipPast.isAssignableFrom(valueClass)) {
            matches.add(skipPast)
        } else {
            for (entry in items) {
                if ((entry as ConversionEntry).fromClass.isAssignableFrom(valueClass) && skipPast.isAssignableFrom(entry.toClass) && !matches.contains(entry.toClass)) {
                    matches.add(entry.toClass)
                }
            }
        }
        return matches
    }

    fun popTop() {
        try {
            items.removeAt(items.size - 1)
        } catch (_: IndexOutOfBoundsException) {
        }
    }

    fun closeEntry(): Boolean {
        // A single remaining item is the finished root, so true stops reading.
        if (items.size == 1) {
            return true
        }
        val top = peek()
        popTop()

        // If a key holder lies below the popped value, the key is popped too and the pair goes
        // into the e0_2 beneath it. For example, the stack [e0_2, f0_2 "a", d0_2] becomes [e0_2],
        // with the d0_2's value stored under "a".
        if (peek() is f0_2) {
            val keyToken = peek() as f0_2
            popTop()
            val jsonObject = peek() as e0_2?
            if (top != null && jsonObject != null) {
                jsonObject.a.put(keyToken.a, top.getValue())
            }
        } else if (peek() is d0_2) {
            val jsonArray = peek() as d0_2
            if (top != null) {
                jsonArray.a.add(top.getValue())
            }
        }
        return false
    }

    fun addScalar(value: b0_2): Boolean {
        val primitive = value.f()
        val stackTop = peek()
        // On an empty stack a non-null scalar is the whole document: it is wrapped in g0_2, and
        // true ends reading. A null scalar on an empty stack adds nothing.
        if (stackTop == null && primitive != null) {
            items.add(g0_2(primitive))
            return true

        } else if (peek() is f0_2) {
            val keyToken: f0_2 = peek() as f0_2
            popTop()
            val jsonObject: e0_2 = peek() as e0_2
            jsonObject.a.put(keyToken.a, primitive)

        } else if (peek() is d0_2) {
            val jsonArray: d0_2 = peek() as d0_2
            jsonArray.a.add(primitive)
        }
        return false
    }

    // Consumes tokens one by one, recursing until a complete top-level value has been built
    tailrec fun readNext(reader: h0_2) {
        val jsonReader = reader.b as a_2

        // Dispatch on the kind of the next token, by its ordinal
        val done = when (jsonReader.S().ordinal) {
            0 -> {
                jsonReader.b()
                items.add(d0_2())
                false
            }

            1 -> {
                jsonReader.t()
                closeEntry()
            }

            2 -> {
                reader.d()
                items.add(e0_2())
                false
            }

            3 -> {
                reader.g()
                closeEntry()
            }

            4 -> {
                items.add(f0_2(jsonReader.M()))
                false
            }

            5 -> addScalar(Y_2(reader, 0))

            6 -> addScalar(com.google.firebase.inappmessaging.display.a_2(5, this, reader))

            7 -> addScalar(Y_2(reader, 1))

            8 -> {
                jsonReader.O()
                addScalar(GroupedCallbacks(0))
            }

            9 -> true

            else -> false
        }

        // Each token costs one recursive call; tailrec makes it a loop, so the stack stays flat.
        if (!done) {
            readNext(reader)
        }
    }

    override fun toString(): String {

        if (kind == 5) {
            return items.toString()
        } else {
            // Any other kind falls back to Any.toString.
            return super.toString()
        }
    }
}
