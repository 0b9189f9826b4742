package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A post the user viewed: its id, when, and the post's JSON ([content]). */
@Entity(tableName = "HistoryPost")
class HistoryPost(
    @PrimaryKey var pid: Long,
    var time: Long,
    var content: String?,
    var extra: String?
) {
    val postId: Long get() = pid
    val timestamp: Long get() = time
    val json: String? get() = content
}
