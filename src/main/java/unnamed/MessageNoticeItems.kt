package unnamed

import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.SerializedName

/** A "new follower" notice: who followed, when (seconds), and whether the user follows back (1). */
data class MessageFollow(
    @SerializedName("id") var id: Long = 0L,
    @SerializedName("member") var member: Member? = null,
    @SerializedName("time") var timestamp: Long = 0L,
    @SerializedName("follow_state") var followState: Int = 0,
)

/** An entry of the notices list's function row: its type and unread count. */
data class MessageFunctionItem(val functionType: com.garnenix.us.maga.ui.message.entity.FunctionType, var count: Int = 0)
typealias FunctionItem = MessageFunctionItem

/** The title row over the replies of the notices list. */
class MessageReviewTitle
typealias TitleItem = MessageReviewTitle

/** The notification-permission row of the notices list. */
class MessageTimer

/** The likes/followers menu row of the notices list, with their unread counts. */
data class MessageTypeMenu(var likeCount: Long = 0L, var followCount: Long = 0L)
