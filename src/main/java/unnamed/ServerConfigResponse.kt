/*
 * A Gson model of server config in which "list" arrives as a raw JSONArray and is turned into
 * FeedItems only when first read, through the list property.
 */
package unnamed

import com.garnenix.us.maga.api.MediaConfig
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONArray

class ServerConfigResponse {
    @SerializedName("list")
    private var listJson: JSONArray? = null
    /**
     * Excluded from Gson in both directions, provided the Gson instance honors Expose.
     */
    @JvmField
    @Expose(deserialize = false, serialize = false)
    var parsedList: List<FeedItem>? = null

    val list: List<FeedItem>?
        get() {
            // The result is cached in parsedList, but because the check is isNullOrEmpty, an empty
            // parse result is parsed again on every read; with no listJson the getter returns
            // null.
            if (parsedList.isNullOrEmpty()) {
                val l = listJson ?: return null
                parsedList = FeedItemParser.parseList(l)
            }
            return parsedList
        }

    @SerializedName("video_quality_config")
    private var videoQualityConfig: MediaConfig? = null

    @SerializedName("img_quality_config")
    private var imgQualityConfig: MediaConfig? = null

    @SerializedName("interactive")
    private var interactive = false

    @SerializedName("push_pop")
    var pushPop: NotifyOpenPop? = null
        private set
}
