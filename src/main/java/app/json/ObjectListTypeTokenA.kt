/*
 * Declares a Gson TypeToken for List<Any?>, so list elements deserialize untyped.
 */
package app.json

import com.google.gson.reflect.TypeToken

class ObjectListTypeTokenA : TypeToken<List<Any?>>()
