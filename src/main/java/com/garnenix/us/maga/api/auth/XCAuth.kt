/*
 * Holds the auth result that Gson maps from JSON, with helpers that turn its integer flags into
 * booleans and its login type into LoginType.
 */
package com.garnenix.us.maga.api.auth

import androidx.annotation.Keep
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.SerializedName

@Keep
data class XCAuth(
        /**
         * 用户id
         */
        @SerializedName("aid")
        var aid: String,

        @SerializedName("token")
        var token: String,

        @SerializedName("did")
        val did: String?,
        /**
         * 新用户：1，非新用户/老用户：0
         */
        @SerializedName("is_new")
        val isNewUser: Int,

        @SerializedName("register")
        val isNewRegisterUser: Int = 0,

        @SerializedName("notify_type")
        val notifyType: Int?,

        /**
         * @see [LoginType]
         */
        @SerializedName("login_type")
        val loginType: Int?,

        @SerializedName("member_info")
        val profile: Member?) {
    /**
     * JvmName gives this method a JVM name apart from the setter generated for var token, avoiding
     * a signature clash.
     */
    @JvmName("tokenSet") fun setToken(value: String) {
        token = value
    }

    /**
     * A null login_type maps to Guest; any other value goes through LoginType.fromType.
     */
    fun getLoginType(): LoginType? = if (loginType == null) LoginType.Guest else LoginType.fromType(loginType)
    fun isNewUser() = isNewUser == 1
    fun isNewRegisterUser() = isNewRegisterUser == 1
    /**
     * False when member_info is absent.
     */
    fun isRegUser() = profile?.isreg == 1
}
