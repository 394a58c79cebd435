/*
 * Declares the same untyped List<Any?> Gson TypeToken under a separate class.
 */
package app.json

import com.google.gson.reflect.TypeToken

class ObjectListTypeTokenB : TypeToken<List<Any?>>()
