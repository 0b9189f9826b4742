package unnamed

import com.garnenix.us.maga.api.MediaConfig
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import org.json.JSONArray

/**
 * The list is kept as raw JSON and parsed only on first access.
 */
class ServerConfigResponse {
    @JsonKey("list")
    private var listJson: JSONArray? = null
    /**
     * Excluded from both serialization and deserialization, so it exists only as a parse cache.
     */
    @JvmField
    @JsonDirection(deserialize = false, serialize = false)
    var parsedList: List<FeedItem>? = null

    val list: List<FeedItem>?
        get() {
            // An empty parse result is not cached, so it is re-parsed on every access.
            if (parsedList.isNullOrEmpty()) {
                val l = listJson ?: return null
                parsedList = FeedItemParser.parseList(l)
            }
            return parsedList
        }

    @JsonKey("video_quality_config")
    private var videoQualityConfig: MediaConfig? = null

    @JsonKey("img_quality_config")
    private var imgQualityConfig: MediaConfig? = null

    @JsonKey("interactive")
    private var interactive = false

    @JsonKey("push_pop")
    var pushPop: NotifyOpenPop? = null
        private set
}
