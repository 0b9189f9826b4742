/*
 * Gson result holding archive entries, member info and main-character ids; member_info also
 * accepts two alternate keys, and the ids default to 0.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.api.entity.Member

data class SceneModuleRet(
    @SerializedName("archive")
    val archive: List<AiRoleExtInfo>? = null,

    @SerializedName(value = "member_info", alternate = ["memberInfo", "MemberInfo"])
    val memberInfo: Member? = null,

    @SerializedName("main_character_id")
    val mainCharacterId: Long? = 0L,

    @SerializedName("main_character_mid")
    val mainCharacterMid: Long? = 0L
)
