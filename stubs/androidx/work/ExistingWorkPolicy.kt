/* Stand-in for androidx.work.ExistingWorkPolicy: APPEND_OR_REPLACE chains after unfinished work of the same name, else starts anew. */
package androidx.work

enum class ExistingWorkPolicy { APPEND_OR_REPLACE }
