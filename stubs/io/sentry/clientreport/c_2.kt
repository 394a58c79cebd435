/* Stand-in for io.sentry.clientreport.c_2: the key a client-report counter is kept under. */
package io.sentry.clientreport

data class c_2(val reason: String, val category: String)
