package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import unnamed.f95

@Keep
class WXToken {
    @f95("access_token")
    var access_token : String? = null

    /**
     * Held as a string, so it must be parsed before any time arithmetic.
     */
    @f95("expires_in")
    var expires_in : String? = null

    @f95("refresh_token")
    var refresh_token : String? = null

    @f95("openid")
    var openid : String? = null

    @f95("scope")
    var scope : String? = null

    /**
     * Defaults to 0, so a token with no error code reads the same as code 0.
     */
    @f95("errcode")
    var err_code : Int = 0

    @f95("errmsg")
    var err_msg : String? = null

    override fun toString(): String {
        return "WXToken{" +
                "access_token='" + access_token + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", err_code='" + err_code + '\'' +
                ", err_msg='" + err_msg + '\'' +
                '}'
    }
}
