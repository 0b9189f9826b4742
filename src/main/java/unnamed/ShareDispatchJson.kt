/*
 * A Gson model with media items under "list" and a "from" string, both nullable.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ShareDispatchJson(
    @SerializedName("list")
    val itemList: List<MediaItem>? = null,
    @SerializedName("from")
    val from: String? = null
)
