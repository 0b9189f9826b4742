package unnamed

import com.garnenix.us.maga.api.entity.Member

/**
 * Missing JSON keys fall back to zero, null or false.
 */
data class UpdateAccountJson(
    @JsonName("mid") val memberId: Long = 0,
    @JsonName("member_info") val member: Member? = null,
    @JsonName("point_inc") val incPoint: Int = 0,
    @JsonName("profile_incomplete") val profileIncomplete : Boolean = false
)
