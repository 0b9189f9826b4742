package unnamed

import com.garnenix.us.maga.UiConfig
import java.security.MessageDigest

/** The cache key of a media url: the hex MD5 of the url, "" for a null url. */
object UniqueKeyGenerator {
    fun generate(url: String?): String {
        url ?: return ""
        return UiConfig.toHexString(MessageDigest.getInstance("MD5").digest(url.toByteArray()))
    }
}
