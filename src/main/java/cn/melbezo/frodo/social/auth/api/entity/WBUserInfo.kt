package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import unnamed.f95

/**
 * Gender is held as a string, and every field may stay null.
 */
@Keep
class WBUserInfo {
    /**
     * 性别
     */
    @f95("gender")
    var gender: String? = null

    /**
     * 图片
     */
    @f95("profile_image_url")
    var profile_image_url: String? = null

    /**
     * 昵称
     */
    @f95("screen_name")
    var screen_name: String? = null
}
