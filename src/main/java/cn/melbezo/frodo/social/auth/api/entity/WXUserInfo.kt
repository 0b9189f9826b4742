/*
 * Receives a user profile parsed by Gson from the sex, headimgurl and nickname keys; missing keys
 * leave fields null.
 */
package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class WXUserInfo {
    /**
     * 性别
     */
    @SerializedName("sex")
    var sex: String? = null

    /**
     * 头像
     */
    @SerializedName("headimgurl")
    var headimgurl: String? = null

    /**
     * 昵称
     */
    @SerializedName("nickname")
    var nickname: String? = null
}
