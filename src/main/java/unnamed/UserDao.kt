/*
 * Room access to upload_record rows: a lookup on both path and md5, and a plain insert.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/** DAO of the app database's users (AppDatabase.getUserDao). */
@Dao
interface UserDao {
    /**
     * LIMIT 1 means at most one match is returned, or null when none exists.
     */
    @Query("SELECT * FROM upload_record WHERE path = :path AND md5 = :md5 LIMIT 1")
    fun findByPathAndMd5(path: String, md5: String): UploadRecord?

    @Insert
    fun insert(record: UploadRecord)
}
