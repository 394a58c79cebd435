/* Stand-in for androidx.fragment.app.strictmode.FragmentStrictMode: delivers a violation to the policy's listener (b) or, for the death penalty, logs and throws it (a). */
package androidx.fragment.app.strictmode

import android.util.Log

object FragmentStrictMode {
    @JvmStatic
    fun b(policy: Policy, violation: Violation) {
        policy.listener.onViolation(violation)
    }

    @JvmStatic
    fun a(fragmentName: String, violation: Violation) {
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
        throw violation
    }

    class Policy(@JvmField val listener: OnViolationListener)

    fun interface OnViolationListener {
        fun onViolation(violation: Violation)
    }
}
