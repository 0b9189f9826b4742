package com.garnenix.us.maga.ui.message.chat.biz.cache

import androidx.lifecycle.MutableLiveData
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import kotlinx.coroutines.launch

/** The messages tab's view of the local chat sessions: the unread total shown on the tab. */
object ChatSessionMgr {
    val instance get() = this

    /** Unread messages over the signed-in member's sessions, normal and little phone. */
    val unreadCount = MutableLiveData(0)

    /** Counts the unread messages again from the local sessions. */
    fun reloadSessionUnreadCount() {
        getScope().launch {
            val helper = ChatSessionHelper.getInstance()
            unreadCount.postValue(helper.getUnreadNormalMessageCount() + helper.getUnreadLittlePhoneMessageCount())
        }
    }

    fun refreshUnreadCount() = reloadSessionUnreadCount()

    /** Many sessions changed at once (e.g. their active state): the counts are read again. */
    fun reloadSessions() = reloadSessionUnreadCount()
}
