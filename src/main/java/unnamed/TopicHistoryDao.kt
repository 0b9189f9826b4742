package unnamed

import androidx.room.Dao

/** DAO of the app database's topic history (AppDatabase.getLikeDao). */
@Dao
interface TopicHistoryDao {
    fun loadTopics(time: Long): List<TopicHistory>

    fun insertTopic(topic: TopicHistory)
}
