/* Stand-in for androidx.work.Constraints: keeps the required network type as given. */
package androidx.work

class Constraints private constructor(val requiredNetworkType: NetworkType?) {
    class Builder {
        private var networkType: NetworkType? = null

        fun setRequiredNetworkType(networkType: NetworkType) = apply { this.networkType = networkType }

        fun build() = Constraints(networkType)
    }
}
