package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

/** A main-thread handler that hands each message to [onMessage]. */
class DragHandler(private val onMessage: (Message) -> Unit) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        onMessage(msg)
    }
}

/** The floating link of the home page: its image and the page it opens. */
data class LinkConfig(
    @com.google.gson.annotations.SerializedName("image_url") val imageUrl: String? = null,
    @com.google.gson.annotations.SerializedName("link_url") val linkUrl: String? = null,
)
