package cn.melbezo.frodo.social.auth.api.entity

import androidx.annotation.Keep
import unnamed.f95

@Keep
class AuthParameter {
    @JvmField
    @f95("mid")
    var mid :Long = 0

    @JvmField
    @f95("did")
    var did :String? = null

    @JvmField
    @f95("version")
    var version :String? = null

    @f95("aid")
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
