/*
 * Receives a user profile parsed by Gson from the gender, profile_image_url and screen_name keys;
 * missing keys leave fields null.
 */
package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class WBUserInfo {
    /**
     * 性别
     */
    @SerializedName("gender")
    var gender: String? = null

    /**
     * 图片
     */
    @SerializedName("profile_image_url")
    var profile_image_url: String? = null

    /**
     * 昵称
     */
    @SerializedName("screen_name")
    var screen_name: String? = null
}
