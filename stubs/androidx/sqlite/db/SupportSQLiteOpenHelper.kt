/* Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper: opens a database file for the configuration it was made from. */
package androidx.sqlite.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

interface SupportSQLiteOpenHelper {
    /** The database's file path, or null for one kept in memory. */
    val databaseName: String?

    val writableDatabase: SQLiteDatabase

    /** What to open: [name] null asks for an in-memory database. */
    class Configuration(@JvmField val context: Context, @JvmField val name: String?)

    fun interface Factory {
        fun create(configuration: Configuration): SupportSQLiteOpenHelper
    }
}
