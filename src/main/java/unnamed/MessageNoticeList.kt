package unnamed

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.MessageSession
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A chat-session row of the notices list: the session, its paging [cursor] (the time of its last
 * message, in seconds) and whether the user has seen it ([readState] 1) or not (0).
 */
class MessageChatSession(val session: Session, var readState: Int = 0) {

    /** The other member of the session, its last message and the count of messages not read. */
    class Session(val member: Member?, val lastMessage: ChatMessage?, var unreadCount: Int = 0)

    val cursor: Long get() = session.lastMessage?.time ?: 0L

    companion object {
        fun from(session: MessageSession): MessageChatSession =
            MessageChatSession(Session(session.other, session.message, session.unread), if (session.unread > 0) 0 else 1)
    }
}
typealias SessionData = MessageChatSession
typealias ChatSessionItem = MessageChatSession

/** The row the notices list shows when it holds nothing else. */
typealias EmptyItem = EmptyTextState

/** The footer row closing the notices list. */
typealias NoMoreItem = NoMoreData

/** The notification-permission tip at the top of the notices list. */
typealias TipItem = MessageTimer

/** Posted when the notification-permission tip was dismissed: the list drops its first row. */
class TipDismissEvent

/** When the notification-permission tip was shown last: it shows at most once a day. */
object TipHelper {
    private const val KEY = "key_message_notify_tip_shown"
    private const val INTERVAL = 24L * 60 * 60 * 1000

    fun onTipShown(context: Context) {
        UiConfig.getPreferences(MagaSharedPreferences.Usage).edit().putLong(KEY, System.currentTimeMillis()).apply()
    }

    fun shouldShow(): Boolean {
        val last = UiConfig.getPreferences(MagaSharedPreferences.Usage).getLong(KEY, 0L)
        return System.currentTimeMillis() - last >= INTERVAL
    }
}

/** The bread-crumb (lottery) row of the notices list: the lottery seen last and the newest one. */
open class CrumbItem(val pastLotteryId: Long = 0L, val latestLotteryId: Long = 0L) {
    /** Whether a lottery newer than the one seen is waiting. */
    val hasNew: Boolean get() = latestLotteryId > pastLotteryId

    companion object {
        /** The row goes on top of the list. */
        fun insertPosition(): Int = 0
    }
}

/** The crumb row as the list's entry: it carries the ids of the stored crumb. */
class CrumbEntryItem(crumb: CrumbItem) : CrumbItem(crumb.pastLotteryId, crumb.latestLotteryId)

/** The lottery ids of the crumb row, kept in the preferences. */
object CrumbStore {
    private const val KEY_PAST = "key_crumb_past_lottery_id"
    private const val KEY_LATEST = "key_crumb_latest_lottery_id"

    private val prefs get() = UiConfig.getPreferences(MagaSharedPreferences.Usage)

    /** The stored (past, latest) lottery ids. */
    fun load(): Pair<Long, Long> = Pair(prefs.getLong(KEY_PAST, 0L), prefs.getLong(KEY_LATEST, 0L))

    fun save(pastLotteryId: Long, latestLotteryId: Long) {
        prefs.edit().putLong(KEY_PAST, pastLotteryId).putLong(KEY_LATEST, latestLotteryId).apply()
    }

    fun convert(ids: Pair<Long, Long>): CrumbItem = CrumbItem(ids.first, ids.second)
}

/** Receives the first page of a list or a further one (isLoadMore), or the failure. */
interface DataCallback<T> : ResultListener<T> {
    fun onDataLoaded(list: List<T>, isLoadMore: Boolean)

    override fun onSuccess(list: List<T>, append: Boolean) = onDataLoaded(list, append)
}

/**
 * Hands the [MessageEvent]s posted on the event bus to a list screen while its owner is alive
 * (registered from create to destroy).
 */
class MessageEventObserver(val adapter: FlowAdapter) : DefaultLifecycleObserver {
    private var onEvent: ((MessageEvent) -> Unit)? = null

    fun observe(owner: LifecycleOwner, onEvent: (MessageEvent) -> Unit) {
        this.onEvent = onEvent
        owner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
        onEvent = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        onEvent?.invoke(event)
    }
}

typealias MessageReadEvent = com.garnenix.us.maga.event.ReadStateEvent
typealias MessageCountEvent = com.garnenix.us.maga.event.ReadStateEvent

/** The likes as the likes list showed them last (members trimmed to three), by id. */
object MessageCacheHelper {
    private val cache = HashMap<String, com.garnenix.us.maga.storage.sqlite.MessageLike>()

    fun save(like: com.garnenix.us.maga.storage.sqlite.MessageLike?) {
        if (like == null) return
        synchronized(cache) { cache[like.id] = like }
    }

    fun get(id: String): com.garnenix.us.maga.storage.sqlite.MessageLike? = synchronized(cache) { cache[id] }
}

/** Readies a like for its member list: each member once, in the order they liked. */
object MessageLikeHelper {
    fun prepare(like: com.garnenix.us.maga.storage.sqlite.MessageLike) {
        like.members = like.members?.distinctBy { it.id }
    }
}
