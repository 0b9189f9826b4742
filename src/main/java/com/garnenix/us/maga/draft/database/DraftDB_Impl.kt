/*
 * Builds and opens a one-table SQLite store of draft tasks through Room's open helper, and serves
 * DraftDao with hand-written SQL over it. createOpenHelper installs a delegate that creates the
 * draft table and Room's master table on first open, then hands the opened database to
 * RoomDatabase. The lazily made Dao reads through the helper's readable database and writes
 * through its writable one. Each row keeps the task's scalar fields in columns and its post as
 * Gson JSON, with the post's draft key copied into its own column for findByKey.
 */
package com.garnenix.us.maga.draft.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.garnenix.us.maga.draft.entity.DraftPost
import com.google.gson.Gson
import unnamed.DraftDao
import unnamed.DraftTask

/**
 * What Room's compiler would generate for DraftDB (Room.databaseBuilder looks this class up by
 * name): the drafts table, and DraftDao over it. The post is kept as its JSON.
 */
class DraftDB_Impl : DraftDB() {
    /**
     * One Dao per database instance, made on the first draftDao call.
     */
    private val dao by lazy { Dao(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 1 delegate; HASH is the identity hash Room checks against the value saved in
        // room_master_table row 42.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE)
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `draft`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Hands the open database to RoomDatabase and starts its tracker for the tables
                // named in createInvalidationTracker.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, HASH, HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, "draft")

    override fun clearAllTables() {
        // Deletes every row, whatever its mid, and keeps the table.
        openHelper.writableDatabase.execSQL("DELETE FROM `draft`")
    }

    override fun draftDao(): DraftDao = dao

    private class Dao(private val db: DraftDB) : DraftDao {
        private val gson = Gson()
        private fun write() = db.openHelper.writableDatabase
        private fun read() = db.openHelper.readableDatabase

        /**
         * Appends where to a full-row select and binds args to its ? marks in order; an empty
         * where, as in getAllDrafts, reads the whole table, and use closes the cursor even when
         * row throws.
         */
        private fun query(where: String, vararg args: Any?): List<DraftTask> {
            val list = ArrayList<DraftTask>()
            read().query("SELECT * FROM `draft` $where", args).use { c ->
                while (c.moveToNext()) list.add(row(c))
            }
            return list
        }

        private fun row(c: Cursor): DraftTask {
            // Gson gives null for a null or empty post column, so such a row gets a default
            // DraftPost instead of failing.
            val post = gson.fromJson(c.getString(c.getColumnIndexOrThrow("post")), DraftPost::class.java) ?: DraftPost()
            // progress is not a constructor argument, so it is set on the built task afterwards.
            return DraftTask(
                c.getLong(c.getColumnIndexOrThrow("id")),
                c.getLong(c.getColumnIndexOrThrow("mid")),
                c.getInt(c.getColumnIndexOrThrow("status")),
                c.getInt(c.getColumnIndexOrThrow("sync_state")),
                c.getLong(c.getColumnIndexOrThrow("ct")),
                c.getLong(c.getColumnIndexOrThrow("ut")),
                c.getString(c.getColumnIndexOrThrow("error")),
                post
            ).also { it.progress = c.getInt(c.getColumnIndexOrThrow("progress")) }
        }

        /**
         * Every column of a row, so insert and update overwrite them all; draft_key is read from
         * the post each time and stays in step with the JSON.
         */
        private fun values(d: DraftTask) = ContentValues().apply {
            put("id", d.draftId)
            put("mid", d.memberId)
            put("status", d.status)
            put("sync_state", d.syncState)
            put("ct", d.createTime)
            put("ut", d.updateTime)
            put("error", d.errorMessage)
            put("progress", d.progress)
            put("draft_key", d.post.getDraftKey())
            put("post", gson.toJson(d.post))
        }

        /**
         * The INIT draft updated last: with ut values 500 and 900 the 900 one is returned; null
         * when no draft is INIT.
         */
        override fun getDraftBox() =
            query("WHERE status = ? ORDER BY ut DESC LIMIT 1", DraftTask.DraftStatus.INIT).firstOrNull()

        override fun getUnfinishedDrafts() =
            query("WHERE status IN (?, ?) ORDER BY ct", DraftTask.DraftStatus.UPLOADING, DraftTask.DraftStatus.ERROR)

        override fun getAllDrafts() = query("ORDER BY ct")

        override fun findById(id: Long) = query("WHERE id = ?", id).firstOrNull()

        /**
         * draft_key has no unique constraint; the first row the query yields is returned.
         */
        override fun findByKey(key: String) = query("WHERE draft_key = ?", key).firstOrNull()

        override fun insert(draft: DraftTask) {
            // CONFLICT_REPLACE turns an insert with an existing id into a full replacement of that
            // row.
            write().insert("draft", SQLiteDatabase.CONFLICT_REPLACE, values(draft))
        }

        override fun update(draft: DraftTask) {
            // Rewrites every column of the row with draft.draftId; nothing changes when that id is
            // absent.
            write().update("draft", SQLiteDatabase.CONFLICT_REPLACE, values(draft), "id = ?", arrayOf(draft.draftId))
        }

        override fun updatePost(id: Long, post: DraftPost) {
            val v = ContentValues().apply {
                put("post", gson.toJson(post))
                put("draft_key", post.getDraftKey())
                // Bumping ut makes an INIT draft the newest in getDraftBox's ordering.
                put("ut", System.currentTimeMillis())
            }
            write().update("draft", SQLiteDatabase.CONFLICT_REPLACE, v, "id = ?", arrayOf(id))
        }

        override fun updateState(id: Long, state: Int) {
            // Only status changes; ut keeps its value, so getDraftBox's order is untouched.
            val v = ContentValues().apply { put("status", state) }
            write().update("draft", SQLiteDatabase.CONFLICT_REPLACE, v, "id = ?", arrayOf(id))
        }

        override fun deleteById(id: Long) {
            write().delete("draft", "id = ?", arrayOf(id))
        }
    }

    private companion object {
        /**
         * Room compares this with the value saved at creation; an existing database holding
         * another value fails to open.
         */
        const val HASH = "6d2a1f1c3b0e4d7a9f8e5c2b1a0d9e8f"
        const val CREATE = "CREATE TABLE IF NOT EXISTS `draft` (`id` INTEGER NOT NULL, `mid` INTEGER NOT NULL, " +
            "`status` INTEGER NOT NULL, `sync_state` INTEGER NOT NULL, `ct` INTEGER NOT NULL, `ut` INTEGER NOT NULL, " +
            "`error` TEXT, `progress` INTEGER NOT NULL, `draft_key` TEXT, `post` TEXT, PRIMARY KEY(`id`))"
    }
}
