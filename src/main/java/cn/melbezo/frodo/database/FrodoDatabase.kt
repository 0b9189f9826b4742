/*
 * Wipes the rows of every table except three named ones inside one transaction, then compacts the
 * file. Table names are read from sqlite_master at run time.
 */
package cn.melbezo.frodo.database

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQueryBuilder

abstract class FrodoDatabase: RoomDatabase() {

    companion object {

        /**
         * Empties every table except android_metadata, Training and Actions,
         * then checkpoints the WAL and vacuums the database.
         */
        fun clearAllTables(database: SupportSQLiteDatabase) {
            try {
                database.beginTransaction()
                // Column index 1 of each result row is the table name read by the loop.
                val query: SupportSQLiteQuery = SupportSQLiteQueryBuilder.builder("sqlite_master")
                    .columns(arrayOf("type", "name"))
                    .selection("type='table' and name !='android_metadata' and name !='Training' and name !='Actions'", null as kotlin.Array<Any>?)
                    .create()
                var cursor: Cursor? = null
                cursor = database.query(query)
                try {
                    while (cursor.moveToNext()) {
                        val tableName: String = cursor.getString(1)
                        database.execSQL("DELETE FROM `$tableName`")
                    }
                } finally {
                    cursor?.close()
                }
                // Without this, endTransaction rolls back every DELETE.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                // Runs after the transaction ends; the cursor is closed at once.
                database.query("PRAGMA wal_checkpoint(FULL)").close()
                // VACUUM cannot run inside a transaction, so it is skipped while an outer one is
                // open.
                if (!database.inTransaction()) {
                    database.execSQL("VACUUM")
                }
            }
        }
    }
}
