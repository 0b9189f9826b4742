/*
 * Sends login analytics events through EventTracker, each with an event name, a page ("login" or
 * "forget_password_reset") and an object id. The expose call picks its object id from the login
 * type and, for phone login, from the view's current mode.
 */
package unnamed

import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.ui.auth.login.view.PhoneLoginNewView

object LoginTracker {
    fun trackLoginExpose(initLoginType: LoginType, phoneLoginView: PhoneLoginNewView) {
        // todo 看怎么拿到该传啥
        var objectId = ""
        // Only Phone and OneKey set an id; other types leave it empty, so no expose event is sent.
        when (initLoginType) {
            LoginType.Phone -> {
                // The modes are checked in order, so password mode wins if more than one reports
                // true. If none is true, the id stays empty.
                objectId = if (phoneLoginView.isPasswordMode()) {
                    "page_phone_login"
                } else if (phoneLoginView.isCodeInputMode()) { // 是否是设置验证码模式
                    "page_verify_code"
                } else if (phoneLoginView.isVerifyCodeMode()) {
                    "password_login_page"
                } else {
                    ""
                }
            }
            LoginType.OneKey -> {
                objectId = "page_one_key_login"
            }
            else -> {
            }
        }
        if (objectId.isNotEmpty()) {
            EventTracker.track("expose", "login", objectId)
        }
    }

    /** A login succeeded. */
    fun track() {
        EventTracker.track("success", "login", "login")
    }

    /**
     * source becomes the object id of the click event.
     */
    fun trackLoginClick(source: String) {
        EventTracker.track("click", "login", source)
    }

    /**
     * 一键登录失败上报，错误码 -1 表示 5s 超时
     * object: page_one_key_login
     */
    fun trackOneKeyLoginFailed(
        errCode: Int? = -1,
        errMsg: String? = "5s time out"
    ) {
        // Null arguments fall back to the same values as omitted ones; for example, a null errCode
        // is sent as -1.
        val map = hashMapOf<String, Any>()
        map["one_key_login_err_code"] = errCode ?: -1  // 简易动态埋点
        map["one_key_login_err_msg"] = errMsg ?: "5s time out"  // 简易动态埋点
        EventTracker.track("failed", "login", "page_one_key_login", map)
    }

    /**
     * 忘记密码按钮点击
     */
    fun trackForgetPasswordClick() {
        EventTracker.track("click", "forget_password_reset", "forgot_password_button")
    }
}
