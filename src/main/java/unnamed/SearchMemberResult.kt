package unnamed

import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.SerializedName

/** A page of the user search (/search/user): the users, whether more pages exist and the next page's cursor. */
class SearchMemberResult(
    @SerializedName("list") var list: List<Member>? = null,
    @SerializedName("more") var more: Int = 0,
    @SerializedName(value = "next_cb", alternate = ["cursor"]) var nextCb: String? = null
)
