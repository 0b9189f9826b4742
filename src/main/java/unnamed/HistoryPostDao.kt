/*
 * Room DAO for viewed posts; each row is keyed by pid and has a view time that orders the history
 * newest first.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** DAO of the app database's post history (AppDatabase.getChatDao). */
@Dao
interface HistoryPostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(post: HistoryPost)

    @Query("delete from HistoryPost")
    fun deleteAll()

    /**
     * Removes the num rows with the latest time; for example, num 3 drops the three most recently
     * viewed posts.
     */
    @Query("delete from HistoryPost where pid in (select pid from HistoryPost order by time desc limit ?)")
    fun deleteNewest(num: Int)

    @Query("delete from HistoryPost where pid =?")
    fun deleteById(pid: Long)

    @Query("SELECT count(*) from HistoryPost")
    fun count2(): Int

    @Query("SELECT * from HistoryPost ORDER BY time DESC LIMIT :limit OFFSET :offset")
    fun getPage(offset: Int, limit: Int): List<HistoryPost>
}
