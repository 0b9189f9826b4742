/*
 * Loads the chat calendar for one member's session in pages and publishes each result to one of
 * two LiveData streams. Pages that contain calendar entries go to calendarLiveData, and anything
 * else goes to emptyLiveData. refresh and loadMore both call loadData. The cursor stored from the
 * last non-empty page links one page to the next. The nested factory passes in the member, session
 * id and session type that the view model needs.
 */
package com.garnenix.us.maga.ui.message.chat.history.search.calendar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.chathistory.ChatCalendarRet
import com.garnenix.us.maga.ui.message.chat.history.ChatHistoryRepository
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class ChatCalendarViewModel(val aiMember: Member, val sessionId: Long, val sessionType: Int) :
    BaseViewModel() {

    val tag = "聊天历史-日历-${this.hashCode()}"
    private val repository = ChatHistoryRepository()
    val emptyLiveData = MutableLiveData<EmptyState>()
    val calendarLiveData = MutableLiveData<CalendarPageState>()
    private var pageState: CalendarPageState? = null


    /**
     * Runs in viewModelScope, so a fetch that is still running is cancelled when the view model is
     * cleared. A refresh sends an empty cursor. A follow-up request with no earlier page also
     * falls back to the empty cursor.
     */
    fun loadData(loadMore: Boolean = false) {
        viewModelScope.launch {
            val memberId = aiMember.id
            // Only a follow-up page continues from the stored cursor
            val cursor = if (loadMore && pageState != null) {
                pageState!!.cursor
            } else {
                ""
            }
            val calendar = repository.fetchCalendar(memberId, sessionId, sessionType, cursor)
            // A null response counts as having no further pages. Only a more value of 1 sets
            // hasMore.
            val hasMore = calendar?.more == 1
            // A response that is not null but has a null or empty calendars list takes the empty
            // branch. Example: loadMore returns more=0 with no calendars, so emptyLiveData
            // receives (false, false) and pageState keeps the earlier cursor.
            if (calendar != null && !calendar.calendars.isNullOrEmpty()) {
                calendarLiveData.value =
                    CalendarPageState(calendar, !loadMore, hasMore, calendar.cursor)
                // Saves the page so that the next loadMore continues from its cursor. Empty
                // results never overwrite this value.
                pageState = calendarLiveData.value
            } else {
                emptyLiveData.value = EmptyState(!loadMore, hasMore)
            }
        }
    }

    fun loadMore() = loadData(true)

    fun refresh() {
        loadData(false)
    }

    /**
     * isRefresh is true for a first-page load and false for an appended page.
     */
    data class CalendarPageState(
        val ret: ChatCalendarRet? = null,
        val isRefresh: Boolean = false,
        var hasMore: Boolean = false,
        var cursor: String = ""
    ) {
        override fun toString(): String =
            "CalendarRet(ret=$ret, isRefresh=$isRefresh, hasMore=$hasMore, cursor=$cursor)"
    }


    data class EmptyState(val isRefresh: Boolean = false, val hasMore: Boolean = false) {
        override fun toString(): String = "EmptyRet(isRefresh=$isRefresh, hasMore=$hasMore)"
    }

    class ViewModelFactory(
        private val member: Member,
        private val sessionId: Long,
        private val sessionType: Int
    ) : ViewModelProvider.Factory {

        /**
         * Only ChatCalendarViewModel, or a supertype of it, can be created here. Any other class
         * throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ChatCalendarViewModel::class.java)) {
                return ChatCalendarViewModel(
                    member,
                    sessionId,
                    sessionType
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
