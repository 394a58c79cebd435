/* Stand-in for androidx.fragment.app.strictmode.Violation: a fragment strict-mode violation. */
package androidx.fragment.app.strictmode

open class Violation(message: String?) : RuntimeException(message)
