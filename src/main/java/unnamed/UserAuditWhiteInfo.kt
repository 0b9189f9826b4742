/*
 * Gson reply holding a nullable have flag and url.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class UserAuditWhiteInfo(
    @SerializedName("have") val have: Boolean? = false,
    @SerializedName("url") val url: String? = null
)
