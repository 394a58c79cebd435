/*
 * Builds the payload for one debug log. A DebugLog holds a message, a level, an optional tag name
 * and a tag list set through setMetadata, and toDebugData wraps them under "debug_data", first
 * adding entries for the level and tag name when they are missing. TagList.TagBuilder gathers the
 * non-null metadata for one tag and merges it into TagList's list, and getTags returns that list
 * in the form setMetadata expects.
 */
package com.webengage.inspector

internal class DebugLog {
    var message: String = ""
    var level: LogLevel = LogLevel.INFO
    var tags: MutableList<MutableMap<String, Any>>? = null
    var tagName: String? = null

    fun setMessage(message: String): DebugLog {
        this.message = message
        return this
    }

    fun setMetadata(metadata: List<Map<String, Any?>>): DebugLog {
        @Suppress("UNCHECKED_CAST")
        tags = (metadata as List<MutableMap<String, Any>>).toMutableList()
        return this
    }

    fun toDebugData(): Map<String, Any> {
        // Copying into locals lets the null checks smart-cast these mutable properties.
        val mutableTags = tags
        val tagName = tagName
        if (mutableTags != null && tagName != null) {
            // Critical and debug levels are tagged as error and info respectively
            val logLevel = when (level.value) {
                "critical" -> "error"
                "debug" -> "info"
                else -> level.value
            }
            // Entries whose "tag" value is not a String never match either flag.
            var levelNameExists = false
            var tagNameExists = false

            for (tag in mutableTags) {
                val currentTag = tag["tag"] as? String
                if (logLevel == currentTag) levelNameExists = true
                if (tagName == currentTag) tagNameExists = true
            }

            if (!levelNameExists) {
                val entry: MutableMap<String, Any> = mutableMapOf()
                entry["tag"] = logLevel
                entry["metadata"] = mutableMapOf<String, Any>()
                // Entries are appended to the stored list, so a second toDebugData call finds them
                // and adds no duplicates.
                mutableTags.add(entry)
            }

            if (!tagNameExists) {
                val entry: MutableMap<String, Any> = mutableMapOf()
                entry["tag"] = tagName
                entry["metadata"] = mutableMapOf<String, Any>()
                mutableTags.add(entry)
            }
        }

        // If the tag list or the tag name is null, no entries are added and the list is returned
        // as is, or empty.
        return mutableMapOf<String, Any>(
            "debug_data" to mutableMapOf<String, Any?>(
                "tags" to (mutableTags ?: listOf()),
                "log_level" to level.value,
                "log" to message
            )
        )
    }

    enum class LogLevel(val value: String) {
        DEBUG("debug"),
        INFO("info"),
        WARNING("warning"),
        ERROR("error"),
        CRITICAL("critical")
    }

    class TagList {
        private var tags: ArrayList<MutableMap<String, Any>>? = null

        fun getTags(): List<Map<String, Any?>> {
            return tags ?: listOf<Map<String, Any>>()
        }

        inner class TagBuilder(private val tag: String) {
            private val metadata: MutableMap<String, Any> = mutableMapOf()

            init {
                if (tag.isEmpty()) {
                    throw IllegalArgumentException("tag cannot be null or empty")
                }
            }

            fun addMetadata(key: String, value: Any?): TagBuilder {
                // A null value is skipped rather than stored, so an earlier value for the same key
                // survives.
                if (value != null) {
                    metadata[key] = value
                }
                return this
            }

            // Merges into an existing entry with the same tag, or appends a new one
            fun addToTags(): TagList {
                val tagName = tag
                val tagMetadata = metadata
                if (tags == null) {
                    tags = ArrayList()
                }
                // Matching is by equality of the "tag" value, which keeps one entry per tag name.
                val tagIndex = tags!!.indexOfFirst { it["tag"] == tagName }
                if (tagIndex != -1) {
                    val existing = tags!![tagIndex]
                    @Suppress("UNCHECKED_CAST")
                    (existing["metadata"] as? MutableMap<String, Any?>)?.putAll(tagMetadata)
                } else {
                    val entry = mutableMapOf<String, Any>(
                        "tag" to tagName,
                        "metadata" to tagMetadata.toMutableMap()
                    )
                    tags!!.add(entry)
                }
                // Returns the outer list so that more builders can be chained on it.
                return this@TagList
            }
        }
    }
}
