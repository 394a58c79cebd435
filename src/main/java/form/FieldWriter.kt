/*
 * Receives the fields of a URL-encoded form, one name and value at a time.
 */
package form

import java.io.UnsupportedEncodingException

interface FieldWriter {
    @Throws(UnsupportedEncodingException::class)
    fun addFormField(name: String?, value: String)
}
