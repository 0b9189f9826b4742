/*
 * Runs message DAO queries on the shared message dispatcher, so they run one at a time off the
 * caller's thread and suspend until their result returns.
 */
package com.garnenix.us.maga.storage.service

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.storage.AppDatabase
import kotlin.coroutines.CoroutineContext
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionInfo

class MessageService : BaseDBService() {

    /**
     * Because this is a getter, each access asks AppDatabase again; the dispatcher itself is
     * created once and reused.
     */
    override val context: CoroutineContext
        get() = AppDatabase.getMessageDispatcher()

    suspend fun getAllSessionUnreadMsgCnt(id: Long): Int {
        return this.commitWithResult {
            AppDatabase.getDatabase().getMessageDao().getAllSessionUnreadMsgCnt(id)
        }
    }

    suspend fun queryAllSession(): List<SessionInfo> {
        return this.commitWithResult {
            // The current member id is read at call time, not cached.
            AppDatabase.getDatabase().getMessageDao().queryAllSession(MagaUsage.getMemberId())
        }
    }

}
