/* Stand-in for androidx.work.NetworkType. */
package androidx.work

enum class NetworkType { CONNECTED }
