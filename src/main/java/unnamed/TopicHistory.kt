package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garnenix.us.maga.api.entity.Topic

/** A topic the user visited: its id and classify, the topic itself, and when ([updateTime]). */
@Entity(tableName = "TopicHistory")
class TopicHistory(
    @PrimaryKey var tid: Long,
    var classify: Long,
    var topic: Topic?,
    var updateTime: Long
)
