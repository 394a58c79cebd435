/* Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services): the availability codes. */
package com.google.android.gms.common

class ConnectionResult {
    companion object {
        const val SUCCESS = 0
        const val SERVICE_MISSING = 1
    }
}
