package unnamed

import org.json.JSONObject

/** The playback statistics of one video url, filled while it plays and sent when it ends. */
class VideoStatInfo(val url: String) : JSONObject()

/** The statistics of the videos being played, by url. */
class VideoStatManager private constructor() {
    private val infos = HashMap<String, VideoStatInfo>()

    /** The statistics of [url]: created on first use, null for no url. */
    @Synchronized
    fun getStatInfo(url: String?): VideoStatInfo? {
        if (url.isNullOrEmpty()) return null
        return infos.getOrPut(url) { VideoStatInfo(url) }
    }

    /** Drops the statistics of [url] once they are sent. */
    @Synchronized
    fun remove(url: String?) {
        if (url != null) infos.remove(url)
    }

    companion object {
        val instance: VideoStatManager by lazy { VideoStatManager() }
    }
}
