package unnamed

import com.garnenix.us.maga.api.entity.AiRoleMember

/**
 * AI 角色主页相关埋点统一入口
 *
 * Each event goes to [EventTracker] with the role's ids as arguments.
 */
object RoleTrackerHelper {

    private fun send(action: String, name: String, vararg pairs: Pair<String, Any?>) {
        val args = LinkedHashMap<String, String>()
        for ((k, v) in pairs) args[k] = v?.toString() ?: ""
        EventTracker.track(action, "ai_role_profile", name, args)
    }

    /** The view of one tab of the role's page ([tab]: info, private, experience). */
    fun track(aiId: Long, mid: Long, tab: String, member: AiRoleMember?) {
        send("view", "role_tab", "ai_id" to aiId, "mid" to mid, "tab" to tab, "name" to member?.name)
    }

    fun trackInfoPage(aiId: Long, mid: Long, tab: String, member: AiRoleMember?) = track(aiId, mid, tab, member)

    fun trackPrivateArchive(aiId: Long, mid: Long, tab: String, member: AiRoleMember?) = track(aiId, mid, tab, member)

    fun trackSceneCardClick(scene: Any?) {
        send("click", "scene_card", "scene" to scene?.javaClass?.simpleName)
    }

    fun trackExpandClick(expand: Boolean) {
        send("click", "info_expand", "expand" to if (expand) 1 else 0)
    }

    fun reportLovExpClick(aiId: Any?, mid: Any?) {
        send("click", "lov_exp", "ai_id" to aiId, "mid" to mid)
    }

    fun reportRoleDetailsState(roleDetailsState: Int, whole: Int) {
        send("click", "role_details", "state" to roleDetailsState, "whole" to whole)
    }

    fun reportSceneSelect(roleId: Any?, roleMid: Any?) {
        send("click", "scene_select", "ai_id" to roleId, "mid" to roleMid)
    }

    /** The go-chat button of the role's profile; [newChat] tells whether it starts a new story. */
    fun reportGoChatClick(aiId: Long, mid: Long, newChat: Boolean, source: Int) {
        send("click", "go_chat", "ai_id" to aiId, "mid" to mid, "new_chat" to if (newChat) 1 else 0, "source" to source)
    }

    fun reportOpenStory(chat: Any?) {
        send("click", "open_story", "chat" to chat?.javaClass?.simpleName)
    }

    fun trackChatModeChange(roomId: Any?, userId: Any?, chatId: Any?, source: String, mode: Any?) {
        send("click", "chat_mode_change", "room_id" to roomId, "uid" to userId, "chat_id" to chatId, "source" to source, "mode" to mode)
    }
}

/** The profile page's go-chat tracking, under the name that page uses. */
typealias ChatEntryTracker = RoleTrackerHelper
