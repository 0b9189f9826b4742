package unnamed

import com.garnenix.us.maga.api.entity.Topic
import com.google.gson.annotations.SerializedName

/** A page of the combined search (/search/search_complex): the topics found, and whether more pages exist. */
class SearchComplexResult(
    @SerializedName("list") var list: List<Topic>? = null,
    @SerializedName("more") var more: Int = 0
)
