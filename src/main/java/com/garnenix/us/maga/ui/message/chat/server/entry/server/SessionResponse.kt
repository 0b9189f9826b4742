/*
 * Gson-mapped session payload holding raw sessions, pinned-top states and character relationships,
 * plus a merged view of three server id lists as one active-session list that drops non-positive
 * ids and duplicates.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SessionResponse(
    @SerializedName("sessions") val sessions: List<SessionFromServer>? = null,
    @SerializedName("active_session_list") val activeList: List<Long>? = null,
    @SerializedName( "wangliao_active_list") val wangliaoActiveList: List<Long>? = null,
    @SerializedName( "group_active_list") val groupActiveList: List<Long>? = null,
    @SerializedName("top_session_list") val sessionPinnedTopList: List<SessionPinnedTopStatus>? = null,
    @SerializedName("character_relationship") val characterRelationship: List<CharacterRelationship>? = null
) {
    /**
     * Recomputed on each access; order follows active, then wangliao, then group, and distinct
     * keeps first occurrences, so [3, 0, 5], [5, 7] and null give [3, 5, 7].
     */
    val activeSessionList get() = mutableListOf<Long>().apply {
        addAll(filterValidSessionIds(activeList))
        addAll(filterValidSessionIds(wangliaoActiveList))
        addAll(filterValidSessionIds(groupActiveList))
    }.distinct().toList()

    /**
     * A null list yields an empty result; ids of zero or below are skipped.
     */
    private fun filterValidSessionIds(sessionIds: List<Long>?): MutableList<Long> {
        return mutableListOf<Long>().apply {
            sessionIds?.forEach { id ->
                if (id > 0) add(id)
            }
        }
    }
}
