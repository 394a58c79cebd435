/* Stand-in for io.sentry.protocol.c_2 (the scope's contexts): named context values. */
package io.sentry.protocol

import java.util.concurrent.ConcurrentHashMap

class c_2 : ConcurrentHashMap<String, Any>()
