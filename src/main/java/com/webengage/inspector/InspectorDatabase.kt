/*
 * Stores inspector event JSON in a single-version SQLite table capped at 1000 rows, shared
 * process-wide through a lazily created singleton. Callers get the instance, then insert events
 * and read the row count; each insert trims the oldest rows before adding the new one.
 */
package com.webengage.inspector

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class InspectorDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, /* name = */ "inspector_db", /* factory = */ null, /* version = */ 1) {
    companion object DatabaseHolder {
        @Volatile
        private var instance: InspectorDatabase? = null

        /**
         * The volatile read skips the lock once an instance exists, and the second check inside
         * synchronized stops two threads from creating two helpers; only the application context
         * is kept, so no activity is held.
         */
        fun getInstance(context: Context): InspectorDatabase =
            instance ?: synchronized(this) {
                instance ?: InspectorDatabase(context.applicationContext).also { instance = it }
            }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE inspector_events (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "eventJson TEXT NOT NULL, " +
                    "timestamp INTEGER NOT NULL)"
        )
    }

    /**
     * Any schema version change discards all stored events rather than migrating them.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS inspector_events")
        onCreate(db)
    }

    fun count(): Int {
        val cursor = readableDatabase.rawQuery("SELECT COUNT(*) FROM inspector_events", null)
        cursor.use {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    fun insertEvent(eventJson: String) {
        val db = writableDatabase
        val currentCount = count()
        // Keep at most 1000 rows by dropping the oldest ones first
        if (currentCount >= 1000) {
            // Deleting the count minus 999 leaves 999 rows before the insert: 1000 rows gives 1
            // deleted and 1000 afterwards, 1003 rows gives 4 deleted.
            val deleteCount = currentCount - 999
            db.execSQL(
                "DELETE FROM inspector_events WHERE id IN " +
                        "(SELECT id FROM inspector_events ORDER BY timestamp ASC LIMIT ?)",
                arrayOf(deleteCount.toString())
            )
        }
        val values = ContentValues().apply {
            put("eventJson", eventJson)
            put("timestamp", System.currentTimeMillis())
        }
        db.insert("inspector_events", /* nullColumnHack = */ null, values)
    }
}
