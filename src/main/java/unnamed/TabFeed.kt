package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Recommended topics to follow, a page at a time. */
@Keep
class TabFeed(@SerializedName("list") var list: List<com.garnenix.us.maga.api.entity.Topic>? = null, @SerializedName("more") var more: Int = 0)
