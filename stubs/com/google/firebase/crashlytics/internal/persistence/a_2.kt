/* Stand-in for com.google.firebase.crashlytics.internal.persistence.a_2: a report-file name filter chosen by kind (6: crash-shield reports, 7: error reports). */
package com.google.firebase.crashlytics.internal.persistence

import java.io.File
import java.io.FilenameFilter

class a_2(private val kind: Int) : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean = when (kind) {
        6 -> name.matches(Regex("^shield_log_[0-9]+\\.json$"))
        7 -> name.matches(Regex("^error_log_[0-9]+\\.json$"))
        else -> throw IllegalArgumentException("No file filter of kind $kind")
    }
}
