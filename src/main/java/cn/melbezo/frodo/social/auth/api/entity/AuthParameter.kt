/*
 * Carries mid, did, version and aid, which Gson maps to and from JSON keys of the same names.
 */
package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AuthParameter {
    @JvmField
    @SerializedName("mid")
    var mid :Long = 0

    @JvmField
    @SerializedName("did")
    var did :String? = null

    @JvmField
    @SerializedName("version")
    var version :String? = null

    @SerializedName("aid")
    var aid :String? = null

    override fun toString(): String {
        return "AuthParameter{" +
                "mid=" + mid +
                ", did='" + did + '\'' +
                ", version='" + version + '\'' +
                ", aid='" + aid + '\'' +
                '}'
    }
}
