/* Stand-in for io.sentry.protocol.t_2 (a Sentry id): a UUID written as 32 hex digits; b is the empty id. */
package io.sentry.protocol

import java.util.UUID

class t_2(private val uuid: UUID = UUID.randomUUID()) {
    override fun toString(): String = uuid.toString().replace("-", "")

    override fun equals(other: Any?): Boolean = other is t_2 && other.uuid == uuid

    override fun hashCode(): Int = uuid.hashCode()

    companion object {
        @JvmField val b = t_2(UUID(0L, 0L))
    }
}
