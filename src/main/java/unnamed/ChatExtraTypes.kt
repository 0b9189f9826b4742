package unnamed

import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData

typealias FollowMessage = MessageFollow
typealias EventBusCore = EventBus

/** Posted on "event_chat_delete_session" when a session was deleted. */
class ChatDeleteSessionEvent(val sessionId: Long)
typealias DeleteSessionEvent = ChatDeleteSessionEvent

/** Posted on "event_chat_wechat_session_lock_list": these phone-chat sessions are locked now. */
class SessionLockListEvent(val sessionIds: List<Long>)

/** Asks the home shell to leave the empty Messages tab for the home tab. */
class EmptyViewClickEvent

/** A page of a list came in (more: whether another page follows), or loading it failed. */
interface ListDataCallback<T> : ResultListener<T> {
    fun onData(list: List<T>, more: Boolean)

    override fun onSuccess(list: List<T>, append: Boolean) = onData(list, append)
}

/** Shows the long-press menu of a list item; result runs once the item's action is done. */
interface ItemOperator {
    fun showMenu(item: Any, itemView: android.view.View, result: () -> Unit)

    fun show(item: Any, itemView: android.view.View, result: () -> Unit) = showMenu(item, itemView, result)

    fun handle(item: Any, itemView: android.view.View, result: () -> Unit) = showMenu(item, itemView, result)
}
typealias MessageOperation = ItemOperator
typealias MessageOperate = ItemOperator

/** A member of a group chat being created: its archive (session), the bound session and role. */
class GroupChatMember(val archiveId: Long, val bindSessionId: Long, val charMid: Long) {
    val sessionId: Long get() = archiveId
}

/** Copies a newer copy of a session into the row's own object, so the list keeps its items. */
object SessionDataMerger {
    fun merge(target: SessionData, source: SessionData) {
        target.sessionId = source.sessionId
        target.status = source.status
        target.otherUser = source.otherUser
        target.lastMsg = source.lastMsg
        target.lastMsgUt = source.lastMsgUt
        target.unreadCount = source.unreadCount
        target.ext = source.ext
        target.storeExt = source.storeExt
        target.activeStatus = source.activeStatus
        target.extData = source.extData
        target.sessionExtServerData = source.sessionExtServerData
        target.isTop = source.isTop
        target.topStatus = source.topStatus
        target.mainOtherId = source.mainOtherId
    }
}

/** Posted on "event_update_chat_message" when a session's row must show its changed last message. */
class UpdateChatMessageEvent(val session: ChatSession) {
    val message: ChatSession get() = session
}

// The names the group and little-joys pages give the session events.
typealias SessionDeletedEvent = ChatDeleteSessionEvent
typealias SessionUpdatedEvent = SessionUpdateEvent
typealias DeleteMessagesEvent = ChatMessagesDeleteEvent
/** A cleared group chat is announced as an archive change whose result is marked isClear. */
typealias ChatClearEvent = ChatArchiveChangedEvent
typealias AppStorage = StorageManager
