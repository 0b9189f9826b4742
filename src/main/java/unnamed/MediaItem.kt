/*
 * A Gson-mapped media entry keyed by id, url, is_video and from, with defaults for absent fields
 * and a custom toString.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MediaItem(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("is_video")
    val isVideo: Boolean = false,
    @SerializedName("from")
    val from: String? = null
) {
    override fun toString(): String = "Item(id=$id, url=$url, isVideo=$isVideo, from=$from)"
}
