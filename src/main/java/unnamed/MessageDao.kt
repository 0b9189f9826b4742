package unnamed

import androidx.room.Dao
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionInfo

/** DAO of the app database's message sessions (AppDatabase.getMessageDao), as MessageService asks it. */
@Dao
interface MessageDao {

    /** Unread messages over all sessions of the member [id]. */
    fun getAllSessionUnreadMsgCnt(id: Long): Int

    /** Every session of the member [mid]. */
    fun queryAllSession(mid: Long): List<SessionInfo>
}
