package unnamed

import com.garnenix.us.maga.api.entity.AiRoleMember

/** Stat events of an AI role's profile: a tab page (info, story, memory, ...) shown. */
object AiRoleStatReporter {
    val instance get() = this

    fun reportPageShow(aiRoleId: Long, mid: Long, tab: String, member: AiRoleMember?) {
        EventTracker.track(
            "expose", "ai_role_profile", tab,
            mapOf("ai_id" to aiRoleId, "mid" to mid, "char_type" to (member?.charType ?: 0))
        )
    }
}
