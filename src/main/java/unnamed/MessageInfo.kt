package unnamed

import com.garnenix.us.maga.api.entity.Member

/** A new-follower notice: [mid] is the follower, [owner] the member followed. */
data class MessageInfo(
    val id: String,
    val owner: Long,
    val mid: Long,
    val type: Int,
    val subType: Int,
    val createTime: Long,
    var haveRead: Int,
    var member: Member? = null,
)
