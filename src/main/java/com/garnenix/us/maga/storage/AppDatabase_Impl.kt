/*
 * Opens the app's SQLite store with three tables, post history, upload records and topic history,
 * through Room's open helper, and hands out one lazily made DAO per table. Upload records are read
 * and written here with hand-written SQL keyed by local path and md5; the other two DAOs are
 * separate classes given this database. Every call on the message DAO returned here throws
 * UnsupportedOperationException.
 */
package com.garnenix.us.maga.storage

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionInfo
import unnamed.HistoryPostDao
import unnamed.HistoryPostDaoImpl
import unnamed.MessageDao
import unnamed.TopicHistoryDao
import unnamed.TopicHistoryDaoImpl
import unnamed.UploadRecord
import unnamed.UserDao

/**
 * What Room's compiler would generate for AppDatabase (Room.databaseBuilder looks this class up by
 * name), written like DraftDB_Impl: the post history, upload record and topic history tables and their DAOs.
 * The app database holds no message sessions (they live in ChatDatabase), so MessageDao has none.
 */
class AppDatabase_Impl : AppDatabase() {
    private val historyDao by lazy { HistoryPostDaoImpl(this) }
    private val topicDao by lazy { TopicHistoryDaoImpl(this) }
    private val userDao by lazy { Users(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 1; the same HASH is saved in room_master_table row 42 and checked by Room on
        // later opens.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_HISTORY)
                db.execSQL(CREATE_UPLOAD)
                db.execSQL(CREATE_TOPIC)
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Drops the three tables by the same names the CREATE statements use.
                db.execSQL("DROP TABLE IF EXISTS `HistoryPost`")
                db.execSQL("DROP TABLE IF EXISTS `upload_record`")
                db.execSQL("DROP TABLE IF EXISTS `TopicHistory`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, HASH, HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * These names must match the CREATE statements for change notices to reach observers.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "HistoryPost", "upload_record", "TopicHistory")

    override fun clearAllTables() {
        clearAllTables(openHelper.writableDatabase)
    }

    /**
     * getChatDao gives the HistoryPost DAO, getLikeDao the TopicHistory DAO and getUserDao the
     * upload_record DAO.
     */
    override fun getChatDao(): HistoryPostDao = historyDao

    override fun getLikeDao(): TopicHistoryDao = topicDao

    override fun getUserDao(): UserDao = userDao

    /**
     * A new object on each call, whose two methods both throw, since this database has no session
     * table.
     */
    override fun getMessageDao(): MessageDao = object : MessageDao {
        override fun getAllSessionUnreadMsgCnt(id: Long): Int =
            throw UnsupportedOperationException("sessions are kept in ChatDatabase")

        override fun queryAllSession(mid: Long): List<SessionInfo> =
            throw UnsupportedOperationException("sessions are kept in ChatDatabase")
    }

    /**
     * Upload records in upload_record, found by the exact pair of local path and md5.
     */
    private class Users(private val db: AppDatabase) : UserDao {
        /**
         * Null when no row has both values; with several matches LIMIT 1 returns one of them. Null
         * columns come back as null strings.
         */
        override fun findByPathAndMd5(path: String, md5: String): UploadRecord? =
            db.openHelper.readableDatabase.query("SELECT * FROM `upload_record` WHERE path = ? AND md5 = ? LIMIT 1", arrayOf(path, md5)).use { c ->
                if (!c.moveToFirst()) null else UploadRecord().apply {
                    id = c.long("id")
                    this.path = c.string("path")
                    remotePath = c.string("remotePath")
                    this.md5 = c.string("md5")
                }
            }

        override fun insert(record: UploadRecord) {
            val v = ContentValues().apply {
                // An id of 0 leaves the column out so AUTOINCREMENT picks one above the largest
                // ever used, for example 7 when 6 was the highest; a nonzero id that already
                // exists makes CONFLICT_ABORT reject the insert.
                if (record.id != 0L) put("id", record.id)
                put("path", record.path)
                put("remotePath", record.remotePath)
                put("md5", record.md5)
            }
            // The row id the insert returns is written back into the record.
            record.id = db.openHelper.writableDatabase.insert("upload_record", SQLiteDatabase.CONFLICT_ABORT, v)
        }
    }

    private companion object {
        /**
         * Room compares this with the value saved at creation; an existing database holding
         * another value fails to open.
         */
        const val HASH = "3f6c0b9e2a7d4c18b5e1f0a9d8c7b6a5"
        const val CREATE_HISTORY = "CREATE TABLE IF NOT EXISTS `HistoryPost` (`pid` INTEGER NOT NULL, `time` INTEGER NOT NULL, " +
            "`content` TEXT, `extra` TEXT, PRIMARY KEY(`pid`))"
        /**
         * AUTOINCREMENT never reuses ids of deleted rows.
         */
        const val CREATE_UPLOAD = "CREATE TABLE IF NOT EXISTS `upload_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`path` TEXT, `remotePath` TEXT, `md5` TEXT)"
        const val CREATE_TOPIC = "CREATE TABLE IF NOT EXISTS `TopicHistory` (`tid` INTEGER NOT NULL, `classify` INTEGER NOT NULL, " +
            "`topic` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`tid`))"

        /**
         * getColumnIndexOrThrow throws IllegalArgumentException when the select lacks the column.
         */
        fun Cursor.long(name: String) = getLong(getColumnIndexOrThrow(name))
        fun Cursor.string(name: String): String? = getString(getColumnIndexOrThrow(name))
    }
}
