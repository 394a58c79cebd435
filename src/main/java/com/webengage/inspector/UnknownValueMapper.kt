/*
 * Maps every Long to "?", for use wherever a (Long) -> String function is expected.
 */
package com.webengage.inspector

internal object UnknownValueMapper : (Long) -> String {
    override fun invoke(value: Long): String = "?"
}
