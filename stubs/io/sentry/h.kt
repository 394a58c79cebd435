/* Stand-in for io.sentry.h (the data categories client reports count by). */
package io.sentry

enum class h(@JvmField val category: String) {
    Error("error"),
    Session("session"),
    Attachment("attachment"),
    Transaction("transaction"),
}
