/* Stand-in for io.sentry.protocol.E_2 (the user on the scope). */
package io.sentry.protocol

class E_2(@JvmField val id: String?, @JvmField val username: String?)
