package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import unnamed.f95

/**
 * Sex is held as a string, and every field may stay null.
 */
@Keep
class WXUserInfo {
    /**
     * 性别
     */
    @f95("sex")
    var sex: String? = null

    /**
     * 头像
     */
    @f95("headimgurl")
    var headimgurl: String? = null

    /**
     * 昵称
     */
    @f95("nickname")
    var nickname: String? = null
}
