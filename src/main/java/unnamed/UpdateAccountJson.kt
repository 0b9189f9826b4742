/*
 * Gson account-update reply; every parameter has a default, so Kotlin adds a no-arg constructor
 * and missing keys keep these defaults.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.SerializedName

data class UpdateAccountJson(
    @SerializedName("mid") val memberId: Long = 0,
    @SerializedName("member_info") val member: Member? = null,
    @SerializedName("point_inc") val incPoint: Int = 0,
    @SerializedName("profile_incomplete") val profileIncomplete : Boolean = false
)
