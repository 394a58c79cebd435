/* Stand-in for androidx.work.impl.WorkDatabase: its open-helper factory, over the framework's SQLite. */
package androidx.work.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File

class WorkDatabase private constructor() {
    companion object {
        /** Opens the configuration's database in [context]'s no-backup folder, so it is never backed up. */
        @JvmStatic
        fun a(context: Context, configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
            val path = configuration.name?.let { File(context.noBackupFilesDir, it).path }
            val helper = object : SQLiteOpenHelper(context, path, null, 1) {
                override fun onCreate(db: SQLiteDatabase) = Unit

                override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }
            return object : SupportSQLiteOpenHelper {
                override val databaseName: String? get() = helper.databaseName
                override val writableDatabase: SQLiteDatabase get() = helper.writableDatabase
            }
        }
    }
}
