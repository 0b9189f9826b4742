/*
 * Room access to TopicHistory rows: loadTopics returns up to 100 rows with updateTime strictly
 * below time, newest first; insertTopic overwrites any row sharing its tid.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** DAO of the app database's topic history (AppDatabase.getLikeDao). */
@Dao
interface TopicHistoryDao {
    @Query("SELECT * FROM TopicHistory WHERE updateTime<? ORDER BY updateTime DESC LIMIT 100")
    fun loadTopics(time: Long): List<TopicHistory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTopic(topic: TopicHistory)
}
