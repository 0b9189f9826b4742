package com.garnenix.us.maga.api.upload

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Answer of the upload token call: the temporary OSS credentials and where to put the files.
 */
@Keep
class OSSTokenJson {
    @SerializedName("access_key_id")
    var accessKeyId: String? = null

    @SerializedName("access_key_secret")
    var accessKeySecret: String? = null

    @SerializedName("security_token")
    var securityToken: String? = null

    @SerializedName("expiration")
    var expiration: Long = 0

    @SerializedName("bucket")
    var bucket: String? = null

    @SerializedName("endpoint")
    var endpoint: String? = null

    @SerializedName("dir")
    var dir: String? = null
}
