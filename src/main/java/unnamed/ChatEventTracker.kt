/*
 * Reports chat and messaging analytics through StatReporter.viewEvent, with one method per user
 * event. Each call passes three fixed strings that begin with a verb such as click, expose, input
 * or view, plus an optional parameter map. Methods that take a nullable Member return without
 * reporting when it is null. The only state is two sets of session types, shared by all callers.
 * They make the search-bar and bracket input events fire at most once for each session type while
 * that type stays in its set. Missing values are sent as 0, 0L or an empty string, except
 * session_type and page_from, which are added only when a condition holds.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus

object ChatEventTracker {
    /**
     * Returns this same singleton, so callers can use an instance property instead of the object
     * name.
     */
    val instance get() = this

    // Session types whose input event has already been reported once
    @JvmField
    val loggedBracketInputs = HashSet<Int>()
    /**
     * Session types for which trackSearchBarInput has already reported; the event it sends does
     * not itself carry the session type.
     */
    @JvmField
    val loggedSearchBars = HashSet<Int>()

    fun trackTakeBackClick() {
        StatReporter.viewEvent("click", "chat", "take_back")
    }

    fun trackWechatBackupClick(characterId: Long, characterMid: Long) {
        StatReporter.viewEvent("click", "wechat", "backup", params = mapOf("character_id" to characterId, "character_mid" to characterMid))
    }

    fun trackReviewTipDelete(sessionType: Int) {
        StatReporter.viewEvent("delete", "review_tip", "review_tip", params = mapOf("session_type" to sessionType))
    }

    fun trackCreateWechatPageExpose() {
        StatReporter.viewEvent("expose", "wechat", "create_wechat_page")
    }

    fun trackGroupChatGuideExpose() {
        StatReporter.viewEvent("expose", "group_chat", "guide")
    }

    fun trackNicknameEditPageExpose() {
        StatReporter.viewEvent("expose", "wechat_setting", "nickname_edit_page")
    }

    fun trackRepeatPageExpose(sessionType: Int) {
        StatReporter.viewEvent("expose", "repeat_page", "repeat_page", params = mapOf("session_type" to sessionType))
    }

    fun trackChatRightMenuExpose() {
        StatReporter.viewEvent("expose", "chat", "chat_right_menu")
    }

    fun trackSendPictureGuideExpose() {
        StatReporter.viewEvent("expose", "send_picture", "guide")
    }

    fun trackStickerListExpose(sessionType: Int) {
        StatReporter.viewEvent("expose", "sticker", "sticker_list", params = mapOf("session_type" to sessionType))
    }

    fun trackWechatSettingPageExpose() {
        StatReporter.viewEvent("expose", "wechat_setting", "wechat_setting_page")
    }

    fun trackSearchBarInput(sessionType: Int) {
        // Check, then report, then add: the first call with type 1 reports, later calls with 1
        // return early, and a first call with type 2 still reports.
        if (loggedSearchBars.contains(sessionType)) return
        StatReporter.viewEvent("input", "create_wechat_page", "search_bar")
        loggedSearchBars.add(sessionType)
    }

    fun trackRecommendCreateFailed(errCode: Int, errMsg: String?) {
        // A null errMsg is sent as an empty string, so the map never holds null for err_msg.
        StatReporter.viewEvent("failed", "chat", "recommend_create", params = mapOf("err_code" to errCode, "err_msg" to (errMsg ?: "")))
    }

    fun trackChatOpenExpose(characterId: Long, characterMid: Long, sessionId: Long, sessionType: Int, chatFrom: String) {
        // Two events go out in order: a wechat expose with no parameters, then the same chat
        // expose that trackChatExpose sends.
        StatReporter.viewEvent("expose", "wechat", "wechat")
        StatReporter.viewEvent(
            "expose", "chat", "chat",
            params = mapOf(
                "character_id" to characterId,
                "character_mid" to characterMid,
                "session_id" to sessionId,
                "session_type" to sessionType,
                "open_chat_from" to chatFrom
            )
        )
    }

    fun trackRepeatSwitchClick() {
        StatReporter.viewEvent("click", "chat", "repeat_switch")
    }

    fun trackRewriteHelperButtonExpose(sessionType: Int) {
        StatReporter.viewEvent("expose", "rewrite_helper", "rewrite_helper_button", params = mapOf("session_type" to sessionType))
    }

    fun trackRewriteCopyClick(sessionType: Int) {
        StatReporter.viewEvent("click", "rewrite_helper", "rewrite_helper_copy_button", params = mapOf("session_type" to sessionType))
    }

    fun trackRewriteRecreateClick(sessionType: Int) {
        StatReporter.viewEvent("click", "rewrite_helper", "rewrite_helper_recreate_button", params = mapOf("session_type" to sessionType))
    }

    fun trackNicknameEditClick() {
        // Sent with the verb save rather than click.
        StatReporter.viewEvent("save", "wechat_setting", "nickname_edit_button")
    }

    fun trackChatExpose(characterId: Long, characterMid: Long, sessionId: Long, sessionType: Int, chatFrom: String) {
        // Same parameter map as the second event of trackChatOpenExpose, without the wechat expose
        // before it.
        StatReporter.viewEvent(
            "expose", "chat", "chat",
            params = mapOf(
                "character_id" to characterId,
                "character_mid" to characterMid,
                "session_id" to sessionId,
                "session_type" to sessionType,
                "open_chat_from" to chatFrom
            )
        )
    }

    fun trackKeepOnTopMessage(enabled: Boolean, characterId: Long, characterMid: Long, sessionId: Long, sessionType: Int) {
        // The verb follows enabled, open when true and cancel when false; the four id parameters
        // are the same either way.
        StatReporter.viewEvent(
            if (enabled) "open" else "cancel",
            "keep_on_top",
            "page_message",
            params = mapOf(
                "character_id" to characterId,
                "character_mid" to characterMid,
                "session_id" to sessionId,
                "session_type" to sessionType
            )
        )
    }

    fun trackUploadPictureFailed(sessionType: Int, errMsg: String?) {
        // As in trackRecommendCreateFailed, a null errMsg becomes an empty string.
        StatReporter.viewEvent("failed", "send_picture", "upload_picture", params = mapOf("session_type" to sessionType, "err_msg" to (errMsg ?: "")))
    }

    fun trackChatView(member: Member?, sessionId: Long, sessionType: Int, dur: Long, status: ChatRoleStatus?) {
        // Nothing is reported without a member, because character_id and character_mid come from
        // it.
        if (member == null) return
        // An insertion-ordered map. Status fields fall back to 0 when status or any link in the
        // chain is null, so a null reviewStatus gives audit_status 0.
        val params = linkedMapOf<String, Any>().apply {
            put("character_id", member.aiRoleId)
            put("character_mid", member.id)
            put("dur", dur)
            put("mode", status?.chatMode ?: 0)
            put("public_status", status?.publicStatus ?: 0)
            put("delete_status", status?.deleteStatus ?: 0)
            put("audit_status", status?.reviewStatus?.status ?: 0)
            put("session_id", sessionId)
            // session_type is added only when SessionTypeUtil.isNonSingleType accepts the type;
            // otherwise the key is absent rather than zero.
            if (SessionTypeUtil.isNonSingleType(sessionType)) {
                put("session_type", sessionType)
            }
            // record_data falls back to an empty string and the main character ids to 0L, to match
            // their string and Long types.
            put("record_data", status?.archiveData?.sessionExtData?.analyzeData ?: "")
            put("main_character_id", status?.mainRoleId ?: 0L)
            put("main_character_mid", status?.mainRoleMid ?: 0L)
        }
        StatReporter.viewEvent("view", "chat", "chat", params = params)
    }

    fun trackBackgroundDescExpose(hasAnimation: Boolean) {
        // has_animation is sent as a boolean, unlike the switch events, which send on and off
        // strings.
        StatReporter.viewEvent("expose", "chat_bracket_guide", "background_desc", params = mapOf("has_animation" to hasAnimation))
    }

    fun trackBracketInput(sessionType: Int, input: String) {
        // Same once-per-session-type gate as trackSearchBarInput but with its own set, so one
        // session type can produce one event of each kind. The typed text is sent as the input
        // parameter.
        if (loggedBracketInputs.contains(sessionType)) return
        StatReporter.viewEvent("input", "chat_bracket_guide", "input_content", params = mapOf("input" to input))
        loggedBracketInputs.add(sessionType)
    }

    fun trackBracketSendClick() {
        StatReporter.viewEvent("click", "chat_bracket_guide", "send_content")
    }

    fun trackStoryProgressTipExpose() {
        StatReporter.viewEvent("expose", "chat_story_guide", "progress_story_tip")
    }

    fun trackBracketInputTipExpose() {
        StatReporter.viewEvent("expose", "chat_bracket_guide", "bracket_input_tip")
    }

    fun trackGreetingScopeChoose(sessionType: Int) {
        // Only session type 2 maps to wechat_or_group_chat; any other value, such as 0 or 1, is
        // reported as only_wechat.
        StatReporter.viewEvent(
            "choose", "wechat", "char_greeting_scope",
            params = mapOf(
                "greeting_scope" to if (sessionType == 2) {
                    "wechat_or_group_chat"
                } else {
                    "only_wechat"
                }
            )
        )
    }

    fun trackAddFavorClick(characterId: Long, characterMid: Long, pageFrom: String) {
        StatReporter.viewEvent(
            "click", "relationship", "add_favor",
            params = mutableMapOf<String, Any>("character_id" to characterId, "character_mid" to characterMid).apply {
                // Empty or whitespace-only values such as "  " leave page_from out of the map
                // entirely.
                if (!pageFrom.isBlank()) {
                    put("page_from", pageFrom)
                }
            }
        )
    }

    fun trackAddFavorButtonClick(characterId: Long, characterMid: Long, pageFrom: String) {
        StatReporter.viewEvent(
            "click", "relationship", "add_favor_button",
            params = mutableMapOf<String, Any>("character_id" to characterId, "character_mid" to characterMid).apply {
                // Same blank check as trackAddFavorClick; the two differ only in the element name
                // add_favor_button.
                if (!pageFrom.isBlank()) {
                    put("page_from", pageFrom)
                }
            }
        )
    }

    fun trackChangeBgClick(sessionType: Int) {
        StatReporter.viewEvent("click", "wechat_setting", "change_bg_button", params = mapOf("session_type" to sessionType))
    }

    fun trackChangeAvatarClick(sessionType: Int) {
        StatReporter.viewEvent("click", "wechat_setting", "change_avatar", params = mapOf("session_type" to sessionType))
    }

    fun trackCharCallClick(sessionType: Int, switchOn: Boolean) {
        // switchOn is sent as the string on or off, not as a boolean. The greeting, inner voice
        // and sticker switch events use the same mapping.
        StatReporter.viewEvent(
            "click", "wechat", "char_call_button",
            params = mapOf("switch_state" to if (switchOn) "on" else "off", "session_type" to sessionType)
        )
    }

    fun trackCharGreetingClick(sessionType: Int, switchOn: Boolean) {
        StatReporter.viewEvent(
            "click", "wechat", "char_greeting_button",
            params = mapOf("switch_state" to if (switchOn) "on" else "off", "session_type" to sessionType)
        )
    }

    fun trackCellLinkClick(member: Member?, link: String) {
        // Returns early for a null member; jump_link carries the link unchanged.
        if (member == null) return
        StatReporter.viewEvent(
            "click", "chat", "cell_link",
            params = mapOf("character_id" to member.aiRoleId, "character_mid" to member.id, "jump_link" to link)
        )
    }

    /**
     * pos defaults to chat_setting when callers omit it, the same default as
     * trackChatDeleteAlertClick.
     */
    fun trackChatDeleteClick(member: Member?, pos: String = "chat_setting") {
        if (member == null) return
        StatReporter.viewEvent("click", "chat", "chat_delete", params = mapOf("character_id" to member.aiRoleId, "character_mid" to member.id, "pos" to pos))
    }

    fun trackChatDeleteAlertClick(member: Member?, pos: String = "chat_setting") {
        if (member == null) return
        StatReporter.viewEvent("click", "chat", "chat_delete_alert", params = mapOf("character_id" to member.aiRoleId, "character_mid" to member.id, "pos" to pos))
    }

    fun trackChatClick(
        member: Member?,
        pos: String,
        sessionId: Long,
        sessionType: Int,
        status: ChatRoleStatus?,
        extra: HashMap<String, Any>? = null
    ) {
        // A null member means no event, even when status and extra are present.
        if (member == null) return
        StatReporter.viewEvent(
            "click", "chat", "chat",
            params = mutableMapOf<String, Any>().apply {
                put("character_id", member.aiRoleId)
                put("character_mid", member.id)
                put("pos", pos)
                // is_owner is 1 only when status is non-null and isMyRole() returns true; a null
                // status gives 0.
                put("is_owner", if (status?.isMyRole() == true) 1 else 0)
                put("mode", status?.chatMode ?: 0)
                put("session_id", sessionId)
                put("record_data", status?.archiveData?.sessionExtData?.analyzeData ?: "")
                // The same conditional session_type rule as trackChatView: the key is omitted for
                // types that isNonSingleType rejects.
                if (SessionTypeUtil.isNonSingleType(sessionType)) {
                    put("session_type", sessionType)
                }
                put("main_character_id", status?.mainRoleId ?: 0L)
                put("main_character_mid", status?.mainRoleMid ?: 0L)
                // extra is merged last, so any of its keys that repeat a key above, such as pos or
                // mode, replace the value set here.
                if (extra != null) {
                    putAll(extra)
                }
            }
        )
    }

    fun trackInnerVoiceEmojiClick(switchOn: Boolean) {
        StatReporter.viewEvent("click", "chat", "inner_voice_emoji_button", params = mapOf("switch_state" to if (switchOn) "on" else "off"))
    }

    fun trackJustRepeatClick() {
        StatReporter.viewEvent("click", "repeat_page", "just_repeat_button")
    }

    fun trackRepeatWithPromptClick() {
        StatReporter.viewEvent("click", "repeat_page", "repeat_with_prompt_button")
    }

    fun trackSendPictureClick(sessionType: Int) {
        StatReporter.viewEvent("click", "chat", "send_picture", params = mapOf("session_type" to sessionType))
    }

    fun trackStickerSendClick(sessionType: Int, stickerId: Long) {
        // Uses the same click, chat, chat triple as trackChatClick, but sends only session_type,
        // if_send_sticker fixed at 1 and sticker_id, with no character fields.
        StatReporter.viewEvent(
            "click", "chat", "chat",
            params = mapOf("session_type" to sessionType, "if_send_sticker" to 1, "sticker_id" to stickerId)
        )
    }

    fun trackStickerSwitchClick(sessionType: Int, switchOn: Boolean) {
        StatReporter.viewEvent(
            "click", "sticker", "sticker_switch_button",
            params = mapOf("switch_state" to if (switchOn) "on" else "off", "session_type" to sessionType)
        )
    }

    fun trackStickerThemeClick(sessionType: Int) {
        // Unlike the sticker switch event, this one carries only the session type.
        StatReporter.viewEvent("click", "sticker", "sticker_theme_button", params = mapOf("session_type" to sessionType))
    }
}
