/*
 * Sends identity analytics events by handing EventTracker.track an action, a page and an element
 * name, plus an optional parameter map built fresh on each call. Nothing is stored between calls,
 * so the methods can be called in any order.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Member

/**
 * 身份系统相关埋点统一入口
 *
 * 提供身份创建、身份选择、守护人认证等页面的曝光和点击埋点方法
 */
object IdentityTracker {


    /**
     * 上报身份创建点击埋点
     *
     * @param pos 入口位置
     */

    fun trackIdentityCreate(pos: String) {
        val args = LinkedHashMap<String, String>()
        args["pos"] = pos
        EventTracker.track(
            "click",
            "identity",
            "identity_create",
            args
        )
    }

    /**
     * 上报身份入口点击埋点
     *
     */
    fun trackIdentityEntry() {
        val args = LinkedHashMap<String, String>()
        // An empty map is passed here rather than the overload without one.
        EventTracker.track(
            "click",
            "identity",
            "identity_entry",
            args
        )
    }

    /**
     * 上报守护人认证弹框曝光埋点
     *
     */
    fun trackGuardianVerifyExpose() {
        EventTracker.track(
            "expose",
            "guardian_verify",
            "guardian_verify_popup"
        )
    }

    /**
     * 上报身份编辑页曝光埋点
     *
     * @param fromPage 进入页面
     */

    fun trackIdentityEditExpose(fromPage: String) {
        val args = HashMap<String, String>()
        args["from_pos"] = fromPage
        EventTracker.track(
            "expose",
            "identity",
            "identity_edit_page",
            args
        )
    }


    /**
     * Sends the identity_switch_dig exposure on the identity_select page, with no parameters.
     */
    fun trackIdentitySwitchDigExpose() {
        EventTracker.track(
            "expose",
            "identity_select",
            "identity_switch_dig"
        )
    }


    fun trackChatSettingSwitch(member: Member?) {
        val args = LinkedHashMap<String, Any>()
        // A null member, or a null ID on it, is sent as 0L, so both keys are always present.
        args["character_id"] = member?.aiRoleId ?: 0L
        args["character_mid"] = member?.id ?: 0L
        EventTracker.track(
            "switch",
            "identity",
            "chat_setting",
            args
        )
    }
}
