package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import unnamed.f95

@Keep
class QQUserInfo {
    /**
     * logo
     */
    @f95("figureurl_qq_1")
    var figureurl_qq_1: String? = null

    /**
     * 性别
     */
    @f95("gender")
    var gender: String? = null

    /**
     * 昵称
     */
    @f95("nickname")
    var nickname: String? = null
}
