/*
 * Receives a user profile parsed by Gson from the figureurl_qq_1, gender and nickname keys; a
 * missing key leaves its field null.
 */
package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class QQUserInfo {
    /**
     * logo
     */
    @SerializedName("figureurl_qq_1")
    var figureurl_qq_1: String? = null

    /**
     * 性别
     */
    @SerializedName("gender")
    var gender: String? = null

    /**
     * 昵称
     */
    @SerializedName("nickname")
    var nickname: String? = null
}
