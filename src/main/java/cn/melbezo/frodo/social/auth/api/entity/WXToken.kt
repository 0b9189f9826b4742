/*
 * Receives a token reply parsed by Gson: access and refresh tokens, openid, scope and expiry, all
 * as strings, plus the errcode and errmsg values.
 */
package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class WXToken {
    @SerializedName("access_token")
    var access_token : String? = null

    @SerializedName("expires_in")
    var expires_in : String? = null

    @SerializedName("refresh_token")
    var refresh_token : String? = null

    @SerializedName("openid")
    var openid : String? = null

    @SerializedName("scope")
    var scope : String? = null

    /**
     * Stays 0 when the JSON has no errcode key, because Gson keeps the default set by the
     * no-argument constructor; toString prints it in quotes like the string fields.
     */
    @SerializedName("errcode")
    var err_code : Int = 0

    @SerializedName("errmsg")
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
